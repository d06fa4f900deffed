/*
 * Parses a JSON array string into a list of Topic_Data objects with fastjson, matching keys to
 * property names.
 */
package com.example.woniu.json;

import com.alibaba.fastjson.JSON;
import com.example.woniu.content.Topic_Data;

import java.util.List;

public class JSTopicFragment {
    public static List<Topic_Data> getJS(String js){
        return JSON.parseArray(js, Topic_Data.class);
    }
}
