/*
 * Fetches a JSON array from the URL given to execute on a worker thread, turns it into
 * Main_Data_second items through JSFirst_secondFragment, and returns the list to a MyResult
 * callback on the UI thread. Errors are printed and swallowed, so the callback receives an empty
 * list rather than null.
 */
package com.example.woniu.task;

import android.os.AsyncTask;

import com.example.woniu.content.Main_Data_second;
import com.example.woniu.json.JSFirst_secondFragment;
import com.example.woniu.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTaskFirst_secondFragment extends AsyncTask<String,Void,ArrayList<Main_Data_second>> {
    private MyResult myResult;

    public MyTaskFirst_secondFragment(MyResult myResult) {
        this.myResult = myResult;
    }

    @Override
    protected ArrayList<Main_Data_second> doInBackground(String... strings) {
        ArrayList<Main_Data_second> list = new ArrayList<>();
        try {
            String js = HttpUtils.httpGet(strings[0]);
            List<Main_Data_second> list2 = JSFirst_secondFragment.getJS(js);
            // Copying into the local list means the returned value is always this ArrayList, even
            // when the parser returns null.
            if (list2 != null && list2.size() != 0) {
                list.addAll(list2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    @Override
    protected void onPostExecute(ArrayList<Main_Data_second> main_data) {
        super.onPostExecute(main_data);
        if (main_data.size() != 0) {
            myResult.getResult(main_data);
        } else {
            myResult.getResult(new ArrayList<Main_Data_second>());
        }

    }

    /**
     * Implemented by the caller; getResult runs on the UI thread once per executed task.
     */
    public interface MyResult {
        void getResult(ArrayList<Main_Data_second> list);
    }
}
