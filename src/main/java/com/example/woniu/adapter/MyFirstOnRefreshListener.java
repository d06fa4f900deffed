/*
 * Handles both pull gestures of a PullToRefreshListView by fetching goods rows with type 2 through
 * a background MyTaskFirstFragment and writing them into a list that the caller shares with its
 * adapter. A pull down asks for rows from begin 0 and replaces the list contents. A pull up asks
 * for rows starting at the current list size and appends them. Each reply runs getResult, which
 * edits the shared list, notifies the adapter and then ends the refresh indicator.
 */
package com.example.woniu.adapter;

import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.example.woniu.content.Main_Data;
import com.example.woniu.task.MyTaskFirstFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyFirstOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Owned by the caller and read by mAdapter; both handlers only clear and add to it, so the
	 * adapter keeps drawing from the same object.
	 */
	private ArrayList<Main_Data> mList;
	private PullToRefreshListView mPullToRefreshListView;
	private String mPATH;
	private BaseAdapter mAdapter;
	private int i=0;
	
	public MyFirstOnRefreshListener(ArrayList<Main_Data>mList, PullToRefreshListView mPullToRefreshListView, String mPATH, BaseAdapter mAdapter) {
		this.mList = mList;
		this.mPullToRefreshListView = mPullToRefreshListView;
		this.mPATH = mPATH;
		this.mAdapter = mAdapter;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The reply replaces the list contents. An empty reply leaves the rows untouched; either
		// way the refresh ends.
		new MyTaskFirstFragment(new MyTaskFirstFragment.MyResult() {
			@Override
			public void getResult(ArrayList<Main_Data> list) {
				if (list.size() != 0) {
					mList.clear();
					mList.addAll(list);
					Log.e("====", "-------------------------->\ufffd\ufffd\u02e2\ufffd\ufffd");
					// Must follow the list edit so the ListView re-reads getCount and its rows
					// from the new contents.
					mAdapter.notifyDataSetChanged();
				}
				mPullToRefreshListView.onRefreshComplete();
			}
		}).execute("http://203.0.113.10/index.php/Good/getIndexGoods/begin/0/count/200/type/2");
	}

	/**
	 * The begin offset is mList.size() when the pull starts. With 200 rows shown the request asks
	 * for begin 200 and count 200, and whatever comes back goes after the existing rows.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Asks for the rows after those shown and appends them instead of clearing first.
		new MyTaskFirstFragment(new MyTaskFirstFragment.MyResult() {
			@Override
			public void getResult(ArrayList<Main_Data> list) {
				if (list.size() != 0) {
					if (!mList.contains(list)) {
						mList.addAll(list);
						Log.e("====", "-------------------------->\ufffd\ufffd\u02e2\ufffd\ufffd");
						mAdapter.notifyDataSetChanged();
					}
				}
				// Outside both ifs, so an empty or skipped reply still stops the footer indicator.
				mPullToRefreshListView.onRefreshComplete();
			}
		}).execute("http://203.0.113.10/index.php/Good/getIndexGoods/begin/" + mList.size() + "/count/200/type/2");
	}
		
}
