/*
 * Lists the stored user's favourited items and opens MainDetailsActivity for the one tapped.
 * onCreate reads a boolean from the "first2" preferences and then calls three setup methods in
 * order. initData loads the user and builds the adapter, setData fetches the first ten favourites
 * into the shared list, and setListener attaches the adapter and the click handlers. The order
 * matters because setData and setListener both use the user and the adapter that initData creates.
 */
package com.example.woniu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.woniu.adapter.MineFragmentCollectionAdapter;
import com.example.woniu.content.MainDetails;
import com.example.woniu.content.Main_Data;
import com.example.woniu.content.MineFragmentUsed;
import com.example.woniu.content.User;
import com.example.woniu.task.MyTaskMineFragmentUsed;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class MineFragmentCollectionActivity extends Activity {
	private ArrayList<MineFragmentUsed> mList;
	private LayoutInflater mInflater;
	@ViewInject(R.id.lv_minefragmentcollection_show)
	private ListView mListView;
	private MineFragmentCollectionAdapter mAdapter;
	@ViewInject(R.id.iv_minefragmentcollection_back)
	private ImageView mImageView_back;
	private User user;
	private HttpUtils mHttpUtils;
	private DbUtils db;
	private Main_Data mMain_Data;
	private String mId;
	private boolean flag;
	private ArrayList<MainDetails> mList2;
	public SharedPreferences pref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pref=this.getSharedPreferences("first2", Context.MODE_PRIVATE);
		// Defaults to true when the "fir2" key is absent. The value is passed unchanged into the
		// adapter's constructor.
		flag=this.pref.getBoolean("fir2",true);
		setContentView(R.layout.activity_mine_fragment_collection);
		ViewUtils.inject(this);
		initData();
		setData();
		setListener();
	}

	private void setListener() {
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The bundle marks type 1, the only mode in which MainDetailsActivity fills its
				// screen. The "id" extra is what that activity reads to build its request URLs.
				mId = mList.get(position).getGood_id();
				Bundle bundle=new Bundle();
				bundle.putSerializable("data", mList.get(position));
				bundle.putInt("type", 1);
				bundle.putSerializable("data2", mId);
				Intent intent=new Intent(MineFragmentCollectionActivity.this,MainDetailsActivity.class);
			
				intent.putExtra("data", bundle);
				intent.putExtra("data2", bundle);
				intent.putExtra("id", mId);
				startActivity(intent);
			}
		});
		mImageView_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setData() {

		// The result replaces the list rather than appending to it, and the adapter shares mList,
		// so notifyDataSetChanged shows exactly the fetched rows.
		new MyTaskMineFragmentUsed(new MyTaskMineFragmentUsed.MyResult() {

			@Override
			public void getResult(ArrayList<MineFragmentUsed> list) {
				mList.clear();
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
			}
		})
				.execute("http://203.0.113.10/User/myCollects/id/"
						+ user.getUser_id() + "/begin/" + 0 + "/count/" + 10);

	}

	private void initData() {
		mList = new ArrayList<MineFragmentUsed>();
		mList2=new ArrayList<MainDetails>();
		mInflater = LayoutInflater.from(this);
		mHttpUtils = new HttpUtils();
		mMain_Data = new Main_Data();
		db = DbUtils.create(this);
		try {
			user = db.findFirst(User.class);
			Log.e("============",user.getUser_id()+"          gfr");
		} catch (DbException e) {
			e.printStackTrace();
		}
		mAdapter = new MineFragmentCollectionAdapter(mList, this, mInflater,
				mMain_Data, mHttpUtils, db, user,flag);

	}
}
