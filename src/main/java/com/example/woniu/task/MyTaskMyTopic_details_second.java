/*
 * Loads the comment list for a topic. It fetches JSON from the URL given to execute on a worker
 * thread, extracts the topic_comment array through JSMyTopicDetails_second, and hands the list to
 * a MyResult callback on the UI thread. Request or parse errors are printed and leave the list
 * empty, so the callback always receives a non-null list.
 */
package com.example.woniu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.example.woniu.content.MyTopicDetails_second;
import com.example.woniu.json.JSMyTopicDetails_second;
import com.example.woniu.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTaskMyTopic_details_second extends AsyncTask<String,Void,ArrayList<MyTopicDetails_second>>{
    private MyResult myResult;

    public MyTaskMyTopic_details_second(MyResult myResult) {
        this.myResult = myResult;
    }

    @Override
    protected ArrayList<MyTopicDetails_second> doInBackground(String... strings) {
        ArrayList<MyTopicDetails_second> list = new ArrayList<>();
        try {
            String js = HttpUtils.httpGet(strings[0]);
            // Writes the raw response to the log at error level before parsing.
            Log.e("==========",js);
            List<MyTopicDetails_second> list2 = JSMyTopicDetails_second.getJS(js);
            if (list2 != null && list2.size() != 0) {
                list.addAll(list2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<MyTopicDetails_second> result) {
        super.onPostExecute(result);
        if (result.size() != 0) {
            // The log markers 1 and 2 show whether the non-empty or the empty branch ran.
            Log.e("==========","1");
            myResult.getResult(result);
        } else {
            Log.e("==========","2");
            myResult.getResult(new ArrayList<MyTopicDetails_second>());
        }
    }
    public interface MyResult {
        void getResult(ArrayList<MyTopicDetails_second> list);
    }

}
