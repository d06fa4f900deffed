/*
 * Shows the signed-in user's own comments in a list and opens the goods detail screen for a tapped
 * row. onCreate runs initData, setData and setListener in that order. initData loads the first
 * stored User and builds the adapter over mList. setData requests that user's comments and refills
 * mList in its callback. setListener binds the adapter and the click handlers, so a row position
 * indexes mList directly.
 */
package com.example.woniu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.woniu.adapter.MineFragmentCommentAdapter;
import com.example.woniu.content.Main_Data;
import com.example.woniu.content.MineFragmentComment;
import com.example.woniu.content.User;
import com.example.woniu.task.MyTaskMineFragmentComment;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 个人中心评论
 */
public class MineFragmentCommentActivity extends Activity {
	private LayoutInflater mInflater;
	private ArrayList<MineFragmentComment> mList;
	private MineFragmentCommentAdapter mAdapter;
	@ViewInject(R.id.iv_minefragmentcomment_back)
	private ImageView mImageView_back;
	@ViewInject(R.id.lv_minefragmentcomment_show)
	private ListView mListView;
	private Main_Data mMain_Data;
	private DbUtils db;
	private User user;
	private String mId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_fragment_comment);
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
				// The tapped row's good id travels three ways: as the "id" extra, and inside the
				// bundle as "data2". The same bundle is attached under both the "data" and "data2"
				// extras, with type 1.
				mId = mList.get(position).getGood_id();
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", mMain_Data);
				bundle.putInt("type", 1);
				bundle.putSerializable("data2", mId);
				Intent intent = new Intent(MineFragmentCommentActivity.this,
						MainDetailsActivity.class);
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
		// The request path holds the user id, begin 0 and count 10, so at most the first ten
		// comments are asked for. user is read here, so initData must run first.
		new MyTaskMineFragmentComment(new MyTaskMineFragmentComment.MyResult() {

			@Override
			public void getResult(ArrayList<MineFragmentComment> list) {
				// Old rows are dropped first, so each response replaces the list rather than
				// appending to it.
				mList.clear();
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
			}
		})
				.execute("http://203.0.113.10/User/myComment/id/"
						+ user.getUser_id() + "/begin/0/count/10");
	}

	private void initData() {
		mList = new ArrayList<MineFragmentComment>();
		mInflater = LayoutInflater.from(this);
		db = DbUtils.create(this);
		try {
			// findFirst returns the first User row stored locally. A DbException is only printed,
			// which leaves user unset.
			user = db.findFirst(User.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		mAdapter = new MineFragmentCommentAdapter(mList, this, mInflater,
				mMain_Data);
		mMain_Data = new Main_Data();
	}

}
