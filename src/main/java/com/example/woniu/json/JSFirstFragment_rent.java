/*
 * Converts a JSON array string into a list of Main_Data_rent items through fastjson, which maps
 * each element's keys onto properties.
 */
package com.example.woniu.json;

import com.alibaba.fastjson.JSON;
import com.example.woniu.content.Main_Data_rent;

import java.util.List;

public class JSFirstFragment_rent {
    public static List<Main_Data_rent> getJS(String js){
        return JSON.parseArray(js, Main_Data_rent.class);
    }
}
