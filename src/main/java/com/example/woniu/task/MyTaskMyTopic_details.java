/*
 * Downloads one JSON object from the URL given to execute on a background thread, parses it into a
 * MyTopic_details through JSMyTopicDetails, and passes it to a MyResult callback on the UI thread.
 * A failed request is only printed, and js stays null.
 */
package com.example.woniu.task;

import android.os.AsyncTask;

import com.example.woniu.content.MyTopic_details;
import com.example.woniu.json.JSMyTopicDetails;
import com.example.woniu.utils.HttpUtils;

public class MyTaskMyTopic_details extends AsyncTask<String,Void, MyTopic_details>{
    private MyResult myResult;

    public MyTaskMyTopic_details(MyResult myResult) {
        this.myResult = myResult;
    }

    @Override
    protected MyTopic_details doInBackground(String... strings) {
        String js = null;
        try {
            js = HttpUtils.httpGet(strings[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyTopic_details list = JSMyTopicDetails.getJS(js);
        return list;
    }

    @Override
    protected void onPostExecute(MyTopic_details result) {
        super.onPostExecute(result);
        if (result != null) {
            myResult.getResult(result);
        } else {
            // When parsing produced null, a fresh MyTopic_details is sent instead, so the callback
            // never receives null.
            myResult.getResult(new MyTopic_details());
        }
    }

    public interface MyResult {
        void getResult(MyTopic_details details);
    }
}
