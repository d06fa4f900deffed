/*
 * Fetches one JSON object from the URL given to execute on a background thread, parses it into a
 * Main_poster, and passes it to a MyResult callback on the UI thread.
 */
package com.example.woniu.task;

import android.os.AsyncTask;

import com.example.woniu.content.Main_poster;
import com.example.woniu.json.JSFirstFragment_poster;
import com.example.woniu.utils.HttpUtils;

public class MyTaskFirstFragment_poster extends AsyncTask<String,Void, Main_poster>{
    private MyResult myResult;

    public MyTaskFirstFragment_poster(MyResult myResult) {
        this.myResult = myResult;
    }

    @Override
    protected Main_poster doInBackground(String... strings) {
        String js = null;
        try {
            // A failed request is only printed, and js stays null for the parse below.
            js = HttpUtils.httpGet(strings[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return JSFirstFragment_poster.getJS(js);
    }

    @Override
    protected void onPostExecute(Main_poster result) {
        super.onPostExecute(result);
        if (result != null) {
            myResult.getResult(result);
        } else {
            // When parsing yields null, the callback gets a fresh Main_poster instead, so it never
            // receives null.
            myResult.getResult(new Main_poster());
        }
    }

    public interface MyResult {
        void getResult(Main_poster data);
    }
}
