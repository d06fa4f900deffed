/*
 * Parses a JSON array string into a list of MineFragmentComment objects with fastjson, matching
 * keys to property names.
 */
package com.example.woniu.json;

import com.alibaba.fastjson.JSON;
import com.example.woniu.content.MineFragmentComment;

import java.util.List;

public class JSMineFragmentComment {
    public static List<MineFragmentComment> getJS(String js){
        return JSON.parseArray(js,MineFragmentComment.class);
    }


}
