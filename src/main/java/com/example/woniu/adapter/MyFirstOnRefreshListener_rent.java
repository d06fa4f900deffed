/*
 * Refreshes a PullToRefreshListView that holds Main_Data_rent rows, which are fetched through
 * MyTaskFirstFragment_rent with type 1. A pull down requests rows from begin 0 and replaces the
 * shared list. A pull up requests rows from the current row count and appends them. Each reply
 * callback updates the caller's list and adapter, then ends the refresh whether or not rows
 * arrived.
 */
package com.example.woniu.adapter;

import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.example.woniu.content.Main_Data_rent;
import com.example.woniu.task.MyTaskFirstFragment_rent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyFirstOnRefreshListener_rent implements PullToRefreshBase.OnRefreshListener2<ListView>{
	/**
	 * Same object the adapter renders; the handlers only clear and add to it.
	 */
	private ArrayList<Main_Data_rent> mList;
	private PullToRefreshListView mPullToRefreshListView;
	private String mPATH;
	private BaseAdapter mAdapter;
	
	public MyFirstOnRefreshListener_rent(ArrayList<Main_Data_rent>mList, PullToRefreshListView mPullToRefreshListView, String mPATH, BaseAdapter mAdapter) {
		this.mList = mList;
		this.mPullToRefreshListView = mPullToRefreshListView;
		this.mPATH = mPATH;
		this.mAdapter = mAdapter;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clear then addAll keeps the same list object, so an adapter bound to it stays bound. An
		// empty reply changes nothing but still ends the refresh.
		new MyTaskFirstFragment_rent(new MyTaskFirstFragment_rent.MyResult() {
			@Override
			public void getResult(ArrayList<Main_Data_rent> list) {
				if (list.size() != 0) {
					mList.clear();
					mList.addAll(list);
					Log.e("====", "-------------------------->\ufffd\ufffd\u02e2\ufffd\ufffd");
					// After the clear and add, this makes the ListView re-read the count and rows
					// instead of drawing from the old contents.
					mAdapter.notifyDataSetChanged();
				}
				mPullToRefreshListView.onRefreshComplete();
			}
		}).execute("http://203.0.113.10/index.php/Good/getIndexGoods/begin/0/count/200/type/1");
	}

	/**
	 * begin is mList.size() at the moment of the pull. With 200 rows loaded, the request starts at
	 * 200 and asks for 200 more.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Appends the rows after those shown without clearing.
		new MyTaskFirstFragment_rent(new MyTaskFirstFragment_rent.MyResult() {
			@Override
			public void getResult(ArrayList<Main_Data_rent> list) {
				if (list.size() != 0) {
					if (!mList.contains(list)) {
						mList.addAll(list);
						Log.e("====", "-------------------------->\ufffd\ufffd\u02e2\ufffd\ufffd");
						mAdapter.notifyDataSetChanged();
					}
				}
				// Sits outside the ifs, so an empty page from the server still closes the footer.
				mPullToRefreshListView.onRefreshComplete();
			}
		}).execute("http://203.0.113.10/index.php/Good/getIndexGoods/begin/" + mList.size() + "/count/200/type/1");
	}
		
}
