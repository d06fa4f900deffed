/*
 * Lists the topics the signed-in user posted and opens a topic's detail page on tap. initData
 * loads the stored User and builds MineFragmentTopicAdapter over mListTopic. setData fetches the
 * first ten topics for that user into mListTopic. setListener binds the adapter and the handlers.
 * Because the adapter and the click handler both read mListTopic, a row position maps straight to
 * its Topic_Data.
 */
package com.example.woniu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.woniu.adapter.MineFragmentTopicAdapter;
import com.example.woniu.content.MineFragmentTopic;
import com.example.woniu.content.MyTopic_details;
import com.example.woniu.content.Topic_Data;
import com.example.woniu.content.User;
import com.example.woniu.task.MyTaskTopicFragment;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 个人中心话题
 */
public class MineFragmentTopicActivity extends Activity {
	private ArrayList<MineFragmentTopic> mList;
	private MineFragmentTopicAdapter mAdapter;
	private ArrayList<Topic_Data> mListTopic;
	@ViewInject(R.id.iv_minefragmenttopic_back)
	private ImageView mImageView_back;
	@ViewInject(R.id.lv_minefragmenttopic_show)
	private ListView mListView;

	private User user;
	private DbUtils db;
	private String mId;
	private MyTopic_details mTopic_details;
	@ViewInject(R.id.iv_minefragmenttopic_show)
	private ImageView mImageView_show;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_fragment_topic);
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
				Bundle bundle = new Bundle();
				// MyTopicActivity reads this bundle from the "data" extra. Only when "type" is 1
				// does it cast the "data" entry to Topic_Data and load that topic's id, so both
				// keys are required.
				bundle.putSerializable("data", mListTopic.get(position));
				bundle.putInt("type", 1);
				Intent intent = new Intent(MineFragmentTopicActivity.this,
						MyTopicActivity.class);
				intent.putExtra("data", bundle);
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
		// The request path carries the user id with begin 0 and count 10. It relies on initData
		// having set user.
		new MyTaskTopicFragment(new MyTaskTopicFragment.MyResult() {

			@Override
			public void getResult(ArrayList<Topic_Data> list) {
				// A non-empty response replaces all rows. An empty one leaves the list untouched,
				// hides the ListView and shows the mImageView_show image in its place.
				if (list.size() != 0) {
					mListTopic.clear();
					mListTopic.addAll(list);
					mAdapter.notifyDataSetChanged();
				} else {
					mListView.setVisibility(View.INVISIBLE);
					mImageView_show.setVisibility(View.VISIBLE);
				}
			}
		})
				.execute("http://203.0.113.10/User/myTopic/id/"
						+ user.getUser_id() + "/begin/0/count/10");
	}

	private void initData() {
		mList = new ArrayList<MineFragmentTopic>();
		mTopic_details = new MyTopic_details();
		mListTopic = new ArrayList<Topic_Data>();
		mAdapter = new MineFragmentTopicAdapter(mListTopic, this);
		db = DbUtils.create(this);
		try {
			// Takes the first locally stored User. On DbException the error is only printed and
			// user stays unset.
			user = db.findFirst(User.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
