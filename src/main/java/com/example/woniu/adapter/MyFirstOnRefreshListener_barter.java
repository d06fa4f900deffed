/*
 * Drives refreshes of a PullToRefreshListView whose rows come from a background
 * MyTaskFirstFragment request with type 4. A pull down fetches from row 0 and replaces the shared
 * list, while a pull up fetches from the current list size and appends. In both paths getResult
 * edits the list that the caller handed in, notifies the adapter and ends the refresh.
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

public class MyFirstOnRefreshListener_barter implements PullToRefreshBase.OnRefreshListener2<ListView>{
	/**
	 * Shared with the adapter passed in. Both handlers change it in place and never reassign it.
	 */
	private ArrayList<Main_Data> mList;
	private PullToRefreshListView mPullToRefreshListView;
	private String mPATH;
	private BaseAdapter mAdapter;
	private int i = 0;

	public MyFirstOnRefreshListener_barter(ArrayList<Main_Data> mList,
			PullToRefreshListView mPullToRefreshListView, String mPATH, BaseAdapter mAdapter) {
		this.mList = mList;
		this.mPullToRefreshListView = mPullToRefreshListView;
		this.mPATH = mPATH;
		this.mAdapter = mAdapter;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Only a non-empty reply clears the list. An empty one keeps the old rows on screen; both
		// end the refresh.
		new MyTaskFirstFragment(new MyTaskFirstFragment.MyResult() {
			@Override
			public void getResult(ArrayList<Main_Data> list) {
				if (list.size() != 0) {
					mList.clear();
					mList.addAll(list);
					Log.e("====", "-------------------------->\ufffd\ufffd\u02e2\ufffd\ufffd");
					// i counts non-empty replies from either pull direction; nothing reads it.
					i++;
					// Tells the ListView to rebuild its rows from the list that was just refilled.
					mAdapter.notifyDataSetChanged();
				}
				mPullToRefreshListView.onRefreshComplete();
			}
		}).execute("http://203.0.113.10/index.php/Good/getIndexGoods/begin/0/count/200/type/4");
	}

	/**
	 * The offset is taken from mList.size() when the pull starts. For example, 35 rows shown gives
	 * begin 35, and the reply is added after them without clearing.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		new MyTaskFirstFragment(new MyTaskFirstFragment.MyResult() {
			@Override
			public void getResult(ArrayList<Main_Data> list) {
				if (list.size() != 0) {
					if (!mList.contains(list)) {
						mList.addAll(list);
						Log.e("====", "-------------------------->\ufffd\ufffd\u02e2\ufffd\ufffd");
						i++;
						mAdapter.notifyDataSetChanged();
					}
				}
				// Called even when nothing was added, so the pull-up indicator stops once the task
				// reports back.
				mPullToRefreshListView.onRefreshComplete();
			}
		}).execute("http://203.0.113.10/index.php/Good/getIndexGoods/begin/" + mList.size() + "/count/200/type/4");
	}

}
