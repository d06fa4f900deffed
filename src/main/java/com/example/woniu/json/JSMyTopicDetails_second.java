/*
 * Builds a list of MyTopicDetails_second comments from a JSON object by walking its topic_comment
 * array by hand and copying seven string fields, including comment_time, from each element. The
 * list keeps the array's order. MyTaskMyTopic_details_second runs this inside a try block, so an
 * error raised while parsing or reading the array reaches that catch and the task delivers an
 * empty list.
 */
package com.example.woniu.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.woniu.content.MyTopicDetails_second;

import java.util.ArrayList;

public class JSMyTopicDetails_second {
    public static ArrayList<MyTopicDetails_second> getJS(String js){
        ArrayList<MyTopicDetails_second> list = new ArrayList<>();
        JSONObject jsonObject = JSON.parseObject(js);
        // Only topic_comment is read; any other top-level keys are ignored.
        JSONArray ja = jsonObject.getJSONArray("topic_comment");
        for (int i = 0; i < ja.size(); i++) {
            MyTopicDetails_second comment = new MyTopicDetails_second();
            JSONObject jo = ja.getJSONObject(i);
            comment.setComment_id(jo.getString("comment_id"));
            comment.setComment_time(jo.getString("comment_time"));
            comment.setCommentator_account(jo.getString("commentator_account"));
            comment.setCommentator_icon(jo.getString("commentator_icon"));
            comment.setCommentator_sex(jo.getString("commentator_sex"));
            comment.setContent(jo.getString("content"));
            comment.setTargetUserAccount(jo.getString("targetUserAccount"));
            list.add(comment);
        }
        return list;

    }
}
