/*
 * Fetches topic data as a JSON array from the URL given to execute on a background thread, parses
 * it through JSTopicFragment into Topic_Data items, and delivers the list to a MyResult callback
 * on the UI thread. Any exception is printed and leaves the list empty, so the callback always
 * receives a non-null list.
 */
package com.example.woniu.task;

import android.os.AsyncTask;
import android.util.Log;

import com.example.woniu.content.Topic_Data;
import com.example.woniu.json.JSTopicFragment;
import com.example.woniu.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTaskTopicFragment extends AsyncTask<String,Void,ArrayList<Topic_Data>> {
    private MyResult myResult;

    public MyTaskTopicFragment(MyResult myResult) {
        this.myResult = myResult;
    }

    @Override
    protected ArrayList<Topic_Data> doInBackground(String... strings) {
        ArrayList<Topic_Data> list = new ArrayList<>();
        try {
            String js = HttpUtils.httpGet(strings[0]);
            // Logs the raw response at error level before it is parsed.
            Log.e("====","------------->"+js);
            List<Topic_Data> list2 = JSTopicFragment.getJS(js);
            if (list2 != null&&list2.size() != 0) {
                list.addAll(list2);
            }
            // Logs how many items were kept, which is 0 when the parser returned null or an empty
            // list.
            Log.e("====","------------->"+list.size());
        } catch (Exception e) {

            e.printStackTrace();

        }
        return list;
    }


    @Override
    protected void onPostExecute(ArrayList<Topic_Data> topic_data) {
        super.onPostExecute(topic_data);
        if (topic_data.size() != 0) {
            myResult.getResult(topic_data);
        } else {
            // A fresh empty list is passed instead of the returned one; either way the callback
            // receives no items here.
            myResult.getResult(new ArrayList<Topic_Data>());
        }
    }
    public interface MyResult {
        void getResult(ArrayList<Topic_Data> list);
    }
}
