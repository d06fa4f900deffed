/*
 * Searches goods by keyword. The button runs MyTaskFirstFragment on the search URL, and its result
 * replaces the contents of the list that MySearchAdapter shows. The adapter is built in onCreate
 * with that list, the "fir2" flag (default true) and the preferences, so click needs onCreate
 * first.
 */
package com.example.woniu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.woniu.adapter.MySearchAdapter;
import com.example.woniu.config.MyConfig;
import com.example.woniu.content.Main_Data;
import com.example.woniu.task.MyTaskFirstFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 搜索商品
 */
public class SearchActivity extends Activity {
	@ViewInject(R.id.et_search_key)
	private EditText mEditText;
	@ViewInject(R.id.lv_search_show)
	private ListView mListView;
	/**
	 * One list shared with the adapter; it is cleared and refilled in place, never reassigned, so
	 * the adapter keeps seeing the current results.
	 */
	private ArrayList<Main_Data> mList;
	private MySearchAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ViewUtils.inject(this);
		SharedPreferences pref = getSharedPreferences("first2", Context.MODE_PRIVATE);
		mList = new ArrayList<Main_Data>();
		mAdapter = new MySearchAdapter(mList, this, pref.getBoolean("fir2", true),
				new Main_Data(), pref, getLayoutInflater());
		mListView.setAdapter(mAdapter);
	}

	public void click(View v) {
		String key = mEditText.getText().toString();
		// An empty keyword does nothing, leaving the previous results shown.
		if (key.equals("")) {
			return;
		}
		// The key is escaped by Uri.encode before being appended to MyConfig.SEARCHGOOD, so spaces
		// and non-ASCII text stay valid in the URL.
		new MyTaskFirstFragment(new MyTaskFirstFragment.MyResult() {

			@Override
			public void getResult(ArrayList<Main_Data> list) {
				mList.clear();
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
			}
		}).execute(MyConfig.SEARCHGOOD + Uri.encode(key));
	}
}
