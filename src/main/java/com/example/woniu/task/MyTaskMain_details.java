/*
 * Loads the comments for a detail page. It fetches JSON from the URL given to execute in the
 * background, lets JSMainDetails extract the good_comment array, and hands the resulting list to a
 * MyResult callback on the UI thread. The callback receives an empty list when nothing could be
 * loaded.
 */
package com.example.woniu.task;

import android.os.AsyncTask;

import com.example.woniu.content.MainDetails;
import com.example.woniu.json.JSMainDetails;
import com.example.woniu.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTaskMain_details extends AsyncTask<String,Void,ArrayList<MainDetails>> {
    private MyResult myResult;

    public MyTaskMain_details(MyResult myResult) {
        this.myResult = myResult;
    }

    @Override
    protected ArrayList<MainDetails> doInBackground(String... strings) {
        ArrayList<MainDetails> list = new ArrayList<>();
        try {
            String js = HttpUtils.httpGet(strings[0]);
            List<MainDetails> list2 = JSMainDetails.getJS(js);
            if (list2 != null && list2.size() != 0) {
                list.addAll(list2);
            }
        } catch (Exception e) {
            // Any exception from the request or from JSMainDetails lands here and leaves list
            // empty. A response without a good_comment array is one such case.
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<MainDetails> mainDetails) {
        super.onPostExecute(mainDetails);
        if (mainDetails.size() != 0) {
            myResult.getResult(mainDetails);
        } else {
            myResult.getResult(new ArrayList<MainDetails>());
        }
    }
    public interface MyResult {
        void getResult(ArrayList<MainDetails> list);
    }

}
