/*
 * Converts a JSON array string into a list of Main_Data_second items through fastjson, which maps
 * each element's keys onto properties.
 */
package com.example.woniu.json;

import com.alibaba.fastjson.JSON;
import com.example.woniu.content.Main_Data_second;

import java.util.List;

public class JSFirst_secondFragment {
    public static List<Main_Data_second> getJS(String js){
        return JSON.parseArray(js, Main_Data_second.class);
    }
}
