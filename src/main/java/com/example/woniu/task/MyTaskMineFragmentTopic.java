/*
 * Fetches the JSON array at the URL given to execute on a worker thread, parses it through
 * JSMineFragmentTopic into MineFragmentTopic items, and returns them to a MyResult listener on the
 * UI thread. The listener is fixed at construction, and like any AsyncTask an instance can be
 * executed only once.
 */
package com.example.woniu.task;

import android.os.AsyncTask;

import com.example.woniu.content.MineFragmentTopic;
import com.example.woniu.json.JSMineFragmentTopic;
import com.example.woniu.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTaskMineFragmentTopic extends AsyncTask<String,Void,ArrayList<MineFragmentTopic>> {
    private MyResult myResult;

    public MyTaskMineFragmentTopic(MyResult myResult) {
        this.myResult = myResult;
    }

    @Override
    protected ArrayList<MineFragmentTopic> doInBackground(String... strings) {
        ArrayList<MineFragmentTopic> list = new ArrayList<>();
        try {
            // strings[0] must be present. Calling execute without arguments throws here, inside
            // the try, and yields an empty list.
            String js = HttpUtils.httpGet(strings[0]);
            List<MineFragmentTopic> list2 = JSMineFragmentTopic.getJS(js);
            if (list2 != null && list2.size() != 0) {
                list.addAll(list2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<MineFragmentTopic> result) {
        super.onPostExecute(result);
        // The callback always receives a non-null list, which is empty on failure.
        if (result.size() != 0) {
            myResult.getResult(result);
        } else {
            myResult.getResult(new ArrayList<MineFragmentTopic>());
        }
    }
    /**
     * Callers implement this to receive the loaded topics once the download completes.
     */
    public interface MyResult {
        void getResult(ArrayList<MineFragmentTopic> list);
    }

}
