/*
 * Shows the goods the signed-in user listed (the myGoods request) and opens MainDetailsActivity
 * for a tapped item. As on the comment screen, initData loads the stored User and builds the
 * adapter over mList. setData fetches the first ten items and refills mList. setListener then
 * binds the adapter and handlers. Unlike the comment screen, the tapped MineFragmentUsed row
 * object itself goes into the bundle as "data", not a Main_Data.
 */
package com.example.woniu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.woniu.adapter.MineFragmentUsedAdapter;
import com.example.woniu.content.MainDetails;
import com.example.woniu.content.Main_Data;
import com.example.woniu.content.MineFragmentUsed;
import com.example.woniu.content.User;
import com.example.woniu.task.MyTaskMineFragmentUsed;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 个人中心闲置
 */
public class MineFragmentUsedActivity extends Activity {
	private LayoutInflater mInflater;
	private ArrayList<MineFragmentUsed> mList;
	private MineFragmentUsedAdapter mAdapter;
	@ViewInject(R.id.iv_minefragmentused_back)
	private ImageView mImageView_back;
	@ViewInject(R.id.lv_minefragmentused_show)
	private ListView mListView;
	private Main_Data mMain_Data;
	private DbUtils db;
	private User user;
	private ArrayList<MainDetails> mList2;
	private String mId;
	private LinearLayout mScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_fragment_used);
		ViewUtils.inject(this);
		initData();
		setData();
		setListener();
	}

	private void setListener() {
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// mId comes from the same row at the same position, so the bundled object and the
				// "id" extra always describe one item.
				mId = mList.get(position).getGood_id();
				Bundle bundle = new Bundle();
				// putSerializable compiles here only because MineFragmentUsed is Serializable.
				bundle.putSerializable("data", mList.get(position));
				bundle.putInt("type", 1);
				bundle.putSerializable("data2", mId);
				Intent intent = new Intent(MineFragmentUsedActivity.this,
						MainDetailsActivity.class);
				intent.putExtra("data", bundle);
				// One bundle object is attached under both extra keys, so the receiver finds the
				// same data whichever key it reads.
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
		// The request asks for items from offset 0, count 10, for the loaded user's id. user must
		// already be set by initData.
		new MyTaskMineFragmentUsed(new MyTaskMineFragmentUsed.MyResult() {

			@Override
			public void getResult(ArrayList<MineFragmentUsed> list) {
				// Clearing before adding makes each response replace the rows instead of stacking
				// on earlier ones.
				mList.clear();
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
			}
		}).execute("http://203.0.113.10/User/myGoods/id/" + user.getUser_id()
				+ "/begin/0/count/10");
	}

	private void initData() {
		mList = new ArrayList<MineFragmentUsed>();
		mList2 = new ArrayList<MainDetails>();
		mInflater = LayoutInflater.from(this);
		mAdapter = new MineFragmentUsedAdapter(mList, this, mInflater,
				mMain_Data);
		mMain_Data = new Main_Data();
		db = DbUtils.create(this);
		try {
			// Reads the first User row from the local database. A DbException is printed and user
			// remains unset.
			user = db.findFirst(User.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
