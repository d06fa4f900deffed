/*
 * Parses a JSON array string into a list of MineFragmentTopic objects with fastjson, matching keys
 * to property names.
 */
package com.example.woniu.json;

import com.alibaba.fastjson.JSON;
import com.example.woniu.content.MineFragmentTopic;

import java.util.List;

public class JSMineFragmentTopic {
    public static List<MineFragmentTopic> getJS(String js){
        return JSON.parseArray(js,MineFragmentTopic.class);
    }
}
