/*
 * Shows one topic's header and comment list, and posts new comments to it. onCreate reads a
 * preference into flag and builds the list and HTTP client in initData. When the incoming bundle
 * has type 1, it starts two loads on the same topic-detail path: one fills title, time, body and
 * image, the other fills the comment list. Editing the comment box reloads the comments, and click
 * posts the box's text for the stored user. The whole layout stays hidden behind a progress dialog
 * until the header load returns.
 */
package com.example.woniu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.woniu.adapter.MyTopic_detailsAdapter;
import com.example.woniu.adapter.MyTopic_detailsCommentAdapter;
import com.example.woniu.content.MyTopicDetails_second;
import com.example.woniu.content.MyTopic_details;
import com.example.woniu.content.Topic_Data;
import com.example.woniu.content.User;
import com.example.woniu.custom.CustomProgressDialog;
import com.example.woniu.task.MyTaskMyTopic_details;
import com.example.woniu.task.MyTaskMyTopic_details_second;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 话题详情页
 */
public class MyTopicActivity extends Activity {
	@ViewInject(R.id.iv_mytopic_back)
	private ImageView mImageView_back;
	@ViewInject(R.id.lv_mytopic_comment)
	private PullToRefreshListView mListView;
	private ArrayList<MyTopicDetails_second> mList;
	private MyTopic_detailsAdapter mAdapter;
	private MyTopic_detailsCommentAdapter mAdapter_comment;
	@ViewInject(R.id.iv_mytopic_show)
	private ImageView mImageView_show;
	@ViewInject(R.id.tv_mytopic_title)
	private TextView mTextView_title;
	@ViewInject(R.id.tv_mytopic_time)
	private TextView mTextView_time;
	@ViewInject(R.id.tv_mytopic_body)
	private TextView mTextView_body;
	private Topic_Data mTopic_Data;
	private String mPATH;
	private User user;
	private DbUtils db;
	@ViewInject(R.id.et_mytopic_comment)
	private EditText mEditText;
	private ArrayList<String> mList_details;
	private String id;
	private HttpUtils mHttpUtils;
	public SharedPreferences pref;
	private boolean flag;
	private int type;
	@ViewInject(R.id.rl_mytopic_all)
	private RelativeLayout mRelativeLayout_all;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pref = getSharedPreferences("first2", Context.MODE_PRIVATE);
		// flag falls back to true when "fir2" was never stored. click treats true as not signed in
		// and refuses to post.
		flag = pref.getBoolean("fir2", true);
		setContentView(R.layout.activity_my_topic);
		ViewUtils.inject(this);
		initData();
		setListener();
		// The starting Intent must carry a "data" bundle. For any type other than 1 no request is
		// made, so the header callback that dismisses the dialog and reveals the layout never
		// runs.
		type = getIntent().getBundleExtra("data").getInt("type");
		if (type == 1) {
			mTopic_Data = (Topic_Data) getIntent().getBundleExtra("data")
					.getSerializable("data");
			id = mTopic_Data.getTopic_id();
			new MyTaskMyTopic_details(new MyTaskMyTopic_details.MyResult() {

				@Override
				public void getResult(MyTopic_details list) {
					// Dismisses the dialog started in initData and shows the layout hidden there.
					// The image path from the response is appended to the server's base address.
					stopProgressDialog();
					mRelativeLayout_all.setVisibility(View.VISIBLE);
					mList_details = list.getTopic_comment();
					mTextView_title.setText(list.getTopic_title());
					mTextView_time.setText(list.getTopic_time());
					mTextView_body.setText(list.getTopic_content());
					ImageLoader.getInstance().displayImage(
							"http://203.0.113.10/" + list.getTopic_imgPath(),
							mImageView_show);
				}
			}).execute("http://203.0.113.10/Topic/getDetail/id/" + id);
			new MyTaskMyTopic_details_second(new MyTaskMyTopic_details_second.MyResult() {

				@Override
				public void getResult(ArrayList<MyTopicDetails_second> list) {
					// The first load appends to the empty mList. onRefreshComplete ends any
					// pull-to-refresh still showing on the list.
					mList.addAll(list);
					mAdapter_comment.notifyDataSetChanged();
					mListView.onRefreshComplete();
				}
			}).execute("http://203.0.113.10/Topic/getDetail/id/" + id);
			// The comment adapter is built over mList, the same list both comment-load callbacks
			// fill.
			mAdapter_comment = new MyTopic_detailsCommentAdapter(mList, this);
			mListView.setAdapter(mAdapter_comment);
		}
	}

	private void setListener() {
		mImageView_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			// 输入内容变化时重新加载评论列表
			@Override
			public void afterTextChanged(Editable s) {
				new MyTaskMyTopic_details_second(new MyTaskMyTopic_details_second.MyResult() {
					
					@Override
					public void getResult(ArrayList<MyTopicDetails_second> list) {
						// Clearing first makes each reload replace the comments. This reload also
						// runs after a successful post, because setText("") in onSuccess fires
						// this watcher, so the new comment is fetched.
						mList.clear();
						mList.addAll(list);
						mAdapter_comment.notifyDataSetChanged();
						mListView.onRefreshComplete();
					}
				}).execute("http://203.0.113.10/Topic/getDetail/id/" + id);
			}
		});
	}

	private void initData() {
		mList = new ArrayList<MyTopicDetails_second>();
		mHttpUtils = new HttpUtils();
		db = DbUtils.create(this);
		try {
			user = db.findFirst(User.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The dialog is shown before any request starts. mRelativeLayout_all is hidden here, which
		// needs ViewUtils.inject to have run already in onCreate.
		startProgressDialog();
		mRelativeLayout_all.setVisibility(View.INVISIBLE);
	}

	public void click(View v) {
		// Checks run in order: not signed in, then non-empty text, then a prompt to write
		// something. Text is not trimmed, so spaces alone count as content.
		if (flag) {
			Toast.makeText(this, "同学，你还没有登录哦！", Toast.LENGTH_SHORT).show();
		} else if (!mEditText.getText().toString().equals("")) {
			RequestParams p = new RequestParams();
			// user comes from initData, and id is set only in the type 1 branch of onCreate. The
			// POST body sends user_id, content and topic_id.
			p.addBodyParameter("user_id", user.getUser_id());
			Log.e("========", user.getUser_id() + "   brdt");
			p.addBodyParameter("content", mEditText.getText().toString());
			p.addBodyParameter("topic_id", id);
			Log.e("========", id + "   lalala");
			mHttpUtils.send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/Topic/comment", p,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(MyTopicActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("====", responseInfo.result);
							// Clearing the box both empties the input and, through the
							// TextWatcher, triggers a reload of the comment list.
							mEditText.setText("");
							Toast.makeText(MyTopicActivity.this, "评论成功", Toast.LENGTH_SHORT)
									.show();
						}
					});
		} else {
			Toast.makeText(this, "说点什么呗~", Toast.LENGTH_SHORT).show();
		}
	}

	private CustomProgressDialog progressDialog = null;

	private void startProgressDialog() {
		// An existing dialog is reused; one is created only when none is held.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Dropping the reference means a later start builds a fresh dialog, and a second stop
			// does nothing.
			progressDialog = null;
		}
	}
}
