/*
 * Builds a list of MainDetails comments from a JSON object by walking its good_comment array by
 * hand and copying eight string fields from each element into a new MainDetails. The list keeps
 * the array's order. MyTaskMain_details calls this inside a try block, so an error raised while
 * parsing or reading the array reaches that catch and the task delivers an empty list.
 */
package com.example.woniu.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.woniu.content.MainDetails;

import java.util.ArrayList;

public class JSMainDetails {
    public static ArrayList<MainDetails> getJS(String js){
        ArrayList<MainDetails> list = new ArrayList<>();
        JSONObject jsonObject = JSON.parseObject(js);
        // Only the good_comment array is read; any other top-level keys in the response are
        // ignored.
        JSONArray ja = jsonObject.getJSONArray("good_comment");
        for (int i = 0; i < ja.size(); i++) {
            MainDetails comment = new MainDetails();
            JSONObject jo = ja.getJSONObject(i);
            comment.setComment_id(jo.getString("comment_id"));
            comment.setCommentator_account(jo.getString("commentator_account"));
            comment.setCommentator_icon(jo.getString("commentator_icon"));
            comment.setCommentator_sex(jo.getString("commentator_sex"));
            comment.setContent(jo.getString("content"));
            comment.setTargetUserAccount(jo.getString("targetUserAccount"));
            comment.setTime(jo.getString("time"));
            comment.setCommentator_isAuth(jo.getString("commentator_isAuth"));
            list.add(comment);
        }
        return list;

    }
}
