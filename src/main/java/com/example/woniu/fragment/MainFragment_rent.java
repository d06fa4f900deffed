/*
 * Builds a list screen: a pull-to-refresh list with a header view added, and a two-page poster
 * pager. When the view is created it shows a progress dialog, builds the empty backing list and
 * adapter, starts one async request for up to 200 items of type 1, and then wires the listeners.
 * The request callback refills the shared list in place and dismisses the dialog. The refresh
 * listener is given that same list, adapter and path.
 */
package com.example.woniu.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.example.woniu.R;
import com.example.woniu.SearchActivity;
import com.example.woniu.adapter.Main_Data_rent_Adapter;
import com.example.woniu.adapter.MyFirstOnRefreshListener_rent;
import com.example.woniu.content.Main_Data;
import com.example.woniu.content.Main_Data_rent;
import com.example.woniu.content.Main_Data_second;
import com.example.woniu.custom.CustomProgressDialog;
import com.example.woniu.pulltorefreshListView.PullRefreshListView;
import com.example.woniu.task.MyTaskFirstFragment_rent;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MainFragment_rent extends Fragment {
	private PullToRefreshListView mPullRefreshListView;
	private LayoutInflater mInflater;
	private ViewPager mViewpager;
	
	private Main_Data_rent_Adapter mAdapter;
	/**
	 * Created once in initData and afterwards only cleared and refilled, because the adapter and
	 * the refresh listener were handed this same instance.
	 */
	private ArrayList<Main_Data_rent> mListMain;

	private Main_Data mMain_Data;
	private ArrayList<Main_Data_second> mList;
	private SharedPreferences pref;
	/**
	 * Value of "fir2" in preferences "first2", true when the key is unset; read once per
	 * onCreateView and passed to the adapter.
	 */
	private boolean flag;
	// 自定义进度条
	private CustomProgressDialog progressDialog = null;

	int[] images = { R.drawable.poster1, R.drawable.poster2 };
	/**
	 * The pager's pages, inflated in initData; MyWelcomeAdapter indexes this list, so there are
	 * two pages, one per entry of images.
	 */
	ArrayList<View> list = new ArrayList<View>();
	/**
	 * Stays null when the no-argument constructor is used; setListener passes it to the refresh
	 * listener.
	 */
	private String mPATH;

	public MainFragment_rent() {
	}

	public MainFragment_rent(String mPath, int n) {
		this.mPATH = mPath;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Preferences are read before initData because the adapter is built with pref and flag.
		pref = getActivity().getSharedPreferences("first2", Context.MODE_PRIVATE);
		flag = pref.getBoolean("fir2", true);

		View v = inflater.inflate(R.layout.fragment_main_sell, null);
		mPullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.lv_mainftagment_sell);

		// Must be set before initData, which inflates the poster pages with it.
		mInflater = LayoutInflater.from(getActivity());

		View header = View.inflate(getActivity(), R.layout.stick_header, null);

		mPullRefreshListView.getRefreshableView().addHeaderView(header);

		mViewpager = (ViewPager) v.findViewById(R.id.vp_mainfragment_show);
		// Order matters: initData creates mListMain and mAdapter, which setData's callback and
		// setListener's refresh listener both use. The dialog shown here is dismissed by setData's
		// callback.
		startProgressDialog();
		initData();
		setData();
		setListener();
		return v;
	}

	private void setListener() {

		mPullRefreshListView
				.setOnRefreshListener(new MyFirstOnRefreshListener_rent(mListMain,
						mPullRefreshListView, mPATH, mAdapter));
		// Every item click opens SearchActivity; the position is not read.
		mPullRefreshListView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Log.e("====", "asdasdasd");
						startActivity(new Intent(getActivity(),SearchActivity.class));
						
					}
				});
		mPullRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		mViewpager.setAdapter(new MyWelcomeAdapter());
	}

	private void setData() {

		// The task returns its list through MyResult.getResult. A non-empty result replaces
		// mListMain's contents, ends the refresh state and notifies the adapter. An empty one only
		// dismisses the dialog, so earlier items stay shown.
		new MyTaskFirstFragment_rent(new MyTaskFirstFragment_rent.MyResult() {

			@Override
			public void getResult(ArrayList<Main_Data_rent> list) {
				if (list.size() != 0) {
					stopProgressDialog();
					mListMain.clear();
					mListMain.addAll(list);
					mPullRefreshListView.onRefreshComplete();
					mAdapter.notifyDataSetChanged();
				} else {
					stopProgressDialog();
				}
			}
		}).execute("http://203.0.113.10/index.php/Good/getIndexGoods/begin/0/count/200/type/1");

	}

	private void initData() {
		
		mListMain = new ArrayList<Main_Data_rent>();
		mMain_Data = new Main_Data();
		list.clear();
		// Two iterations, one per entry of images; each page is a separately inflated view holding
		// one poster.
		for (int i = 0; i < 2; i++) {

			View view = mInflater.inflate(R.layout.pager_item, null);
			ImageView iv = (ImageView) view
					.findViewById(R.id.iv_welcome_show);
			iv.setImageResource(images[i]);
			list.add(view);
		}
		new PullRefreshListView(mPullRefreshListView).initData();
		mAdapter = new Main_Data_rent_Adapter(mListMain, getActivity(),
				mPullRefreshListView, mList, mInflater, mMain_Data, pref, flag);
		mPullRefreshListView.setAdapter(mAdapter);
	}

	/**
	 * 启动对话框
	 */
	private void startProgressDialog() {
		// Reuses a dialog that is still held. After stopProgressDialog clears the field, the next
		// call builds a new one.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog
					.createDialog(getActivity());
		}
		progressDialog.show();
	}
	/**
	 * The pages are the prebuilt views in list. instantiateItem adds one to the container and
	 * returns that view as its page key, which is why isViewFromObject compares by identity and
	 * destroyItem removes the same view.
	 */
	class MyWelcomeAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(list.get(position));
			list.size();
			return list.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list.get(position));
		}

	}

	/**
	 * 关闭dialog
	 */
	private void stopProgressDialog() {
		// The null check makes a repeated stop, or a stop before any start, do nothing. Clearing
		// the field lets startProgressDialog create a fresh dialog later.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

	}
}
