/*
 * Parses a single JSON object string into one Main_poster with fastjson, binding keys to its
 * properties.
 */
package com.example.woniu.json;

import com.alibaba.fastjson.JSON;
import com.example.woniu.content.Main_poster;

public class JSFirstFragment_poster {
    public static Main_poster getJS(String js){
        return JSON.parseObject(js, Main_poster.class);
    }
}
