/*
 * Parses one JSON object string into a MyTopic_details with fastjson, binding keys to its
 * properties.
 */
package com.example.woniu.json;

import com.alibaba.fastjson.JSON;
import com.example.woniu.content.MyTopic_details;

public class JSMyTopicDetails {
    public static MyTopic_details getJS(String js){
        return JSON.parseObject(js, MyTopic_details.class);
    }
}
