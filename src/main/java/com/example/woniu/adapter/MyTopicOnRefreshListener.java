/*
 * Reacts to pull-to-refresh gestures on a list view by starting a MyTaskFirstFragment request and
 * handling its reply in a MyResult callback. Both directions fetch the same address, and each
 * callback ends by calling onRefreshComplete on the stored view, which stops the refresh
 * indicator. The list it holds is the caller's own object, so the clear done on pull-down is seen
 * by any adapter that shares that list.
 */
package com.example.woniu.adapter;

import android.util.Log;
import android.widget.ListView;

import com.example.woniu.content.Main_Data;
import com.example.woniu.content.MyTopicDetails_second;
import com.example.woniu.task.MyTaskFirstFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyTopicOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private ArrayList<MyTopicDetails_second> mList;
	//-----------上下拉刷新模块-------------
		private PullToRefreshListView mPullToRefreshListView;
		
	public MyTopicOnRefreshListener(ArrayList<MyTopicDetails_second> mList, PullToRefreshListView mPullToRefreshListView) {
		this.mList = mList;
		this.mPullToRefreshListView = mPullToRefreshListView;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		new MyTaskFirstFragment(new MyTaskFirstFragment.MyResult() {
			
			@Override
			public void getResult(ArrayList<Main_Data> list) {
				//如果list 中查询到的数据为空，就不清空列表；刷新都要结束
				if(list.size()!=0) {
					// Clearing happens only on a non-empty reply, so the old rows stay visible
					// when the server sends nothing back.
					mList.clear();
					Log.e("====", "-------------------------->\ufffd\ufffd\u02e2\ufffd\ufffd");
				}
				mPullToRefreshListView.onRefreshComplete();
				
			}
		}).execute("http://203.0.113.10/index.php/Good/getIndexGoods/begin/0/count/50/type/2");
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		new MyTaskFirstFragment(new MyTaskFirstFragment.MyResult() {
			
			@Override
			public void getResult(ArrayList<Main_Data> list) {
				//无论是否查询到数据，刷新都要结束
				if(list.size()!=0&&!mList.contains(list)) {
					Log.e("====", "-------------------------->\ufffd\ufffd\u02e2\ufffd\ufffd");
				}
				mPullToRefreshListView.onRefreshComplete();
				
			}
		}).execute("http://203.0.113.10/index.php/Good/getIndexGoods/begin/0/count/50/type/2");
		
	}

}
