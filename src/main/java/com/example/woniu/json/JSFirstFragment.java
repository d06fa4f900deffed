/*
 * Parses a JSON array string into a list of Main_Data objects with fastjson, binding each
 * element's keys to properties.
 */
package com.example.woniu.json;

import com.alibaba.fastjson.JSON;
import com.example.woniu.content.Main_Data;

import java.util.List;

public class JSFirstFragment {
    public static List<Main_Data> getJS(String js){
        return JSON.parseArray(js, Main_Data.class);
    }
}
