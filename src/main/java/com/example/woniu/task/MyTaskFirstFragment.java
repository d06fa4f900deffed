/*
 * Downloads a JSON array from the URL passed to execute, parses it into Main_Data items on a
 * background thread, and delivers the list to a MyResult callback on the UI thread. Request or
 * parse failures are caught and printed, leaving the list empty, so the callback always receives a
 * non-null list.
 */
package com.example.woniu.task;

import android.os.AsyncTask;

import com.example.woniu.content.Main_Data;
import com.example.woniu.json.JSFirstFragment;
import com.example.woniu.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTaskFirstFragment extends AsyncTask<String,Void, ArrayList<Main_Data>> {
    private MyResult myResult;

    public MyTaskFirstFragment(MyResult myResult) {
        this.myResult = myResult;
    }

    @Override
    protected ArrayList<Main_Data> doInBackground(String... strings) {
        ArrayList<Main_Data> list = new ArrayList<>();
        try {
            // Only the first argument given to execute is used as the URL; any others are ignored.
            String js = HttpUtils.httpGet(strings[0]);
            List<Main_Data> list2 = JSFirstFragment.getJS(js);
            if (list2 != null && list2.size() != 0) {
                list.addAll(list2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<Main_Data> main_data) {
        super.onPostExecute(main_data);
        if (main_data.size() != 0) {
            myResult.getResult(main_data);
        } else {
            myResult.getResult(new ArrayList<Main_Data>());
        }

    }

    public interface MyResult {
        void getResult(ArrayList<Main_Data> list);
    }
}
