/*
 * Loads rental listings: fetches a JSON array from the URL given to execute on a background
 * thread, parses it through JSFirstFragment_rent, and hands the list to a MyResult callback on the
 * UI thread. Any exception in the request or the parse is printed and leaves the list empty, so
 * the callback always gets a non-null list.
 */
package com.example.woniu.task;

import android.os.AsyncTask;

import com.example.woniu.content.Main_Data_rent;
import com.example.woniu.json.JSFirstFragment_rent;
import com.example.woniu.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTaskFirstFragment_rent extends AsyncTask<String,Void, ArrayList<Main_Data_rent>> {
    private MyResult myResult;

    public MyTaskFirstFragment_rent(MyResult myResult) {
        this.myResult = myResult;
    }

    @Override
    protected ArrayList<Main_Data_rent> doInBackground(String... strings) {
        ArrayList<Main_Data_rent> list = new ArrayList<>();
        try {
            String js = HttpUtils.httpGet(strings[0]);
            List<Main_Data_rent> list2 = JSFirstFragment_rent.getJS(js);
            // A null or empty parse result leaves list empty, and onPostExecute then passes on a
            // new empty list.
            if (list2 != null && list2.size() != 0) {
                list.addAll(list2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
}

    @Override
    protected void onPostExecute(ArrayList<Main_Data_rent> main_data) {
        super.onPostExecute(main_data);
        if (main_data.size() != 0) {
            myResult.getResult(main_data);
        } else {
            myResult.getResult(new ArrayList<Main_Data_rent>());
        }

    }

    public interface MyResult {
        void getResult(ArrayList<Main_Data_rent> list);
    }
}
