/*
 * Parses a JSON array string into a list of MineFragmentUsed objects with fastjson, matching keys
 * to property names.
 */
package com.example.woniu.json;

import com.alibaba.fastjson.JSON;
import com.example.woniu.content.MineFragmentUsed;

import java.util.List;

public class JSMineFragmentUsed {
    public static List<MineFragmentUsed> getJS(String js){
        return JSON.parseArray(js,MineFragmentUsed.class);
    }
}
