/*
 * Shows the item list with a poster pager and picks its variant from type. Only type 4 gets the
 * barter adapter and the barter refresh listener; every other value gets the default pair. type is
 * also the last path segment of the initial request. onCreateView reads preferences and shows a
 * dialog. Then initData builds the shared list and adapter, setData starts the one async load that
 * refills that list, and setListener hands the same list, adapter and path to the refresh
 * listener.
 */
package com.example.woniu.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.woniu.R;
import com.example.woniu.SearchActivity;
import com.example.woniu.adapter.Main_Data_Adapter;
import com.example.woniu.adapter.Main_Data_barter_Adapter;
import com.example.woniu.adapter.MyFirstOnRefreshListener;
import com.example.woniu.adapter.MyFirstOnRefreshListener_barter;
import com.example.woniu.content.Main_Data;
import com.example.woniu.content.Main_Data_second;
import com.example.woniu.custom.CustomProgressDialog;
import com.example.woniu.custom.DepthPageTransformer;
import com.example.woniu.pulltorefreshListView.PullRefreshListView;
import com.example.woniu.task.MyTaskFirstFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Sell tab: the same layout as the rent tab, filled once on creation with up to 200 items of type
 * 2, and with a page transformer on the poster pager. Made with type 4, it is the barter tab.
 */
public class MainFragment_sell extends Fragment {
	private PullToRefreshListView mPullRefreshListView;
	private LayoutInflater mInflater;
	private ViewPager mViewpager;

	/**
	 * Declared as BaseAdapter so it can hold either adapter chosen in initData; the refresh
	 * listener gets this same reference.
	 */
	private BaseAdapter mAdapter;
	/**
	 * Created once in initData and then only cleared and refilled, since the adapter and the
	 * refresh listener were given this instance.
	 */
	private ArrayList<Main_Data> mListMain;

	private Main_Data mMain_Data;
	private ArrayList<Main_Data_second> mList;
	private SharedPreferences pref;
	/**
	 * Value of "fir2" in preferences "first2", true when unset; read once per onCreateView and
	 * passed to the adapter.
	 */
	private boolean flag;
	// 自定义进度条
	private CustomProgressDialog progressDialog = null;

	int[] images = { R.drawable.poster1, R.drawable.poster2 };
	ArrayList<View> list = new ArrayList<View>();
	private String mPATH;
	/**
	 * The no-argument constructor keeps this at 2, so that instance loads type 2, uses the default
	 * adapter and passes a null mPATH.
	 */
	private int type = 2;

	public MainFragment_sell() {
	}

	/**
	 * setListener hands mPath to the refresh listener; type is the good_type listed, 2 or 4.
	 */
	public MainFragment_sell(String mPath, int type) {
		this.mPATH = mPath;
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pref = getActivity().getSharedPreferences("first2",
				Context.MODE_PRIVATE);
		flag = pref.getBoolean("fir2", true);

		View v = inflater.inflate(R.layout.fragment_main_sell, null);
		mPullRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.lv_mainftagment_sell);

		mInflater = LayoutInflater.from(getActivity());

		View header = View.inflate(getActivity(), R.layout.stick_header, null);

		mPullRefreshListView.getRefreshableView().addHeaderView(header);

		mViewpager = (ViewPager) v.findViewById(R.id.vp_mainfragment_show);
		// initData must come before setData and setListener, because both use the mListMain and
		// mAdapter it creates. Otherwise setListener would pass nulls to the refresh listener.
		startProgressDialog();
		initData();
		setData();
		setListener();
		return v;
	}

	private void setListener() {

		// Same test as in initData, so type 4 pairs the barter listener with the barter adapter,
		// and any other type pairs the default ones.
		mPullRefreshListView.setOnRefreshListener(type == 4
				? new MyFirstOnRefreshListener_barter(mListMain, mPullRefreshListView, mPATH, mAdapter)
				: new MyFirstOnRefreshListener(mListMain, mPullRefreshListView, mPATH, mAdapter));
		mPullRefreshListView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Each item click opens SearchActivity, whatever its position.
						startActivity(new Intent(getActivity(),
								SearchActivity.class));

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
		// The true argument makes ViewPager draw its pages in reverse order while the transformer
		// animates them.
		mViewpager.setPageTransformer(true, new DepthPageTransformer());
		
	}

	private void setData() {

		// For example, type 4 requests begin 0, count 200, type 4. A non-empty result replaces the
		// list and notifies the adapter; an empty one only dismisses the dialog.
		new MyTaskFirstFragment(new MyTaskFirstFragment.MyResult() {

			@Override
			public void getResult(ArrayList<Main_Data> list) {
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
		}).execute("http://203.0.113.10/index.php/Good/getIndexGoods/begin/0/count/200/type/" + type);

	}

	private void initData() {
		mListMain = new ArrayList<Main_Data>();
		mMain_Data = new Main_Data();
		list.clear();
		// One page per poster in images, two in all; MyWelcomeAdapter serves these views.
		for (int i = 0; i < 2; i++) {

			View view = mInflater.inflate(R.layout.pager_item, null);
			ImageView iv = (ImageView) view.findViewById(R.id.iv_welcome_show);
			iv.setImageResource(images[i]);
			list.add(view);
		}
		new PullRefreshListView(mPullRefreshListView).initData();
		// new MainFragment_sell(path, 4) yields Main_Data_barter_Adapter; new MainFragment_sell()
		// keeps type 2 and yields Main_Data_Adapter.
		mAdapter = type == 4
				? new Main_Data_barter_Adapter(mListMain, getActivity(),
						mPullRefreshListView, mList, mInflater, mMain_Data, pref, flag)
				: new Main_Data_Adapter(mListMain, getActivity(),
						mPullRefreshListView, mList, mInflater, mMain_Data, pref, flag);
		mPullRefreshListView.setAdapter(mAdapter);
	}

	/**
	 * 启动对话框
	 */
	private void startProgressDialog() {
		// An existing dialog is reused; once stopProgressDialog has cleared the field, a new one
		// is created.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
		}
		progressDialog.show();
	}

	/**
	 * 关闭dialog
	 */
	private void stopProgressDialog() {
		// Safe to call twice: the second call sees null and does nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

	}

	/**
	 * instantiateItem returns the page view itself as its key, so isViewFromObject can compare by
	 * identity, and destroyItem removes that same prebuilt view.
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
			return list.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list.get(position));
		}

	}
}
