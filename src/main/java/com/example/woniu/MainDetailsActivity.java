/*
 * Shows one listed item with its seller details, photos and comment list, and lets the user
 * favourite it, reveal the seller's phone number and post comments. onCreate reads the item fields
 * from the launching Intent. One POST to the getGood URL then fills in the seller badges, the
 * favourite state, the contact toggle and the photo strip, while a MyTaskMain_details run on the
 * same URL fills the comment list. The progress dialog opened in initData is closed by either
 * callback of that POST. Posting a comment clears the input, and the text watcher then reloads the
 * comment list.
 */
package com.example.woniu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.woniu.adapter.MyMainDetailsCommentAdapter;
import com.example.woniu.content.MainDetails;
import com.example.woniu.content.Main_Data;
import com.example.woniu.content.User;
import com.example.woniu.custom.CustomProgressDialog;
import com.example.woniu.task.MyTaskMain_details;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainDetailsActivity extends Activity {

	@ViewInject(R.id.iv_maindetails_back)
	private ImageView mImageView_back;
	@ViewInject(R.id.lv_maindetails_show)
	private ListView mListView;
	@ViewInject(R.id.iv_maindetails_talk)
	private ImageView mImageView_talk;
	@ViewInject(R.id.rl_maindetails_show)
	private RelativeLayout mRelativeLayout_show;
	@ViewInject(R.id.rl_maindetails_bottom_talk)
	private RelativeLayout mRelativeLayout_talk;
	@ViewInject(R.id.et_maindetails_talk)
	private EditText mEditText;
	@ViewInject(R.id.bt_maindetails_talk)
	private Button mButton;

	private Main_Data mMain_Data;
	private MyMainDetailsCommentAdapter mAdapter;
	private ArrayList<MainDetails> mList;

	@ViewInject(R.id.iv_maindetails_verification)
	private ImageView mImageView_verification;
	@ViewInject(R.id.iv_maindetails_collection)
	private ImageView mImageView_collection;
	@ViewInject(R.id.tv_maindetails_contect)
	private TextView mTextView_contect;
	private boolean scrollFlag = false;// 标记是否滑动
	private int lastVisibleItemPosition;// 标记上次滑动位置
	@ViewInject(R.id.iv_maindetails_icon)
	private ImageView mImageView_icon;
	@ViewInject(R.id.tv_maindetails_name)
	private TextView mTextView_name;
	@ViewInject(R.id.tv_maindetails_time)
	private TextView mTextView_time;
	@ViewInject(R.id.tv_maindetails_body)
	private TextView mTextView_body;
	@ViewInject(R.id.tv_maindetails_address)
	private TextView mTextView_address;
	@ViewInject(R.id.tv_maindetails_price)
	private TextView mTextView_price;
	@ViewInject(R.id.tv_maindetails_original_price)
	private TextView mTextView_original_price;
	@ViewInject(R.id.iv_maindetails_sex)
	private ImageView mImageView_sex;
	private int size;
	@ViewInject(R.id.ll_maindetails_hsv)
	private LinearLayout mScrollView;
	private String id;
	private LayoutInflater mInflater;
	private String thumImgFolder;
	private String thumImgName;
	private HttpUtils mHttpUtils;

	private String account;
	private String prime_price;
	private String address;
	private String body;
	private String time;
	private String name;
	private String icon;
	private String price;
	/**
	 * True while the contact view shows its label. Each tap on mTextView_contect flips it,
	 * switching between the seller's phone number and the label.
	 */
	private boolean flag = true;
	private User user;
	private DbUtils db;
	private boolean iscollect;
	/**
	 * Launch mode read from the "data" bundle of the Intent. Only the value 1 fills the screen and
	 * starts the requests.
	 */
	private int type;
	/**
	 * Listing kind chosen by the caller. 2 shows a price and an original price, 1 shows a rent per
	 * unit, and 4 shows a fixed swap label. Any other value leaves both price views as the layout
	 * set them.
	 */
	private int kind;
	private String rent;
	private String rent_unit;
	/**
	 * Created lazily by startProgressDialog and set back to null on dismiss, so a later start
	 * builds a fresh dialog.
	 */
	private CustomProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_details);
		ViewUtils.inject(this);
		// initData has to run before the requests below, because it sets user and mHttpUtils,
		// which they use. It also shows the progress dialog that the getGood callbacks close.
		initData();
		// Listeners attach to views that ViewUtils.inject has already bound, so this call must
		// come after the injection.
		setListener();
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The Intent must carry a "data" bundle. Without one, getBundleExtra returns null and the
		// getInt call fails.
		type = getIntent().getBundleExtra("data").getInt("type");
		if (type == 1) {
			mMain_Data = (Main_Data) getIntent().getBundleExtra("data")
					.getSerializable("data");
			name = getIntent().getStringExtra("name");
			time = getIntent().getStringExtra("time");
			body = getIntent().getStringExtra("body");
			address = getIntent().getStringExtra("address");
			icon = getIntent().getStringExtra("icon");
			price = getIntent().getStringExtra("price");
			account = getIntent().getStringExtra("account");
			prime_price = getIntent().getStringExtra("prime_price");
			id = getIntent().getStringExtra("id");
			size = getIntent().getIntExtra("size", -1);
			thumImgFolder = getIntent().getStringExtra("thumImgFolder");
			thumImgName = getIntent().getStringExtra("thumImgName");
			iscollect = getIntent().getBooleanExtra("iscollcect", false);
			kind = getIntent().getIntExtra("kind", 0);
			rent = getIntent().getStringExtra("rent");
			rent_unit = getIntent().getStringExtra("rent_unit");
			mTextView_name.setText(account);
			mTextView_time.setText(time);
			mTextView_body.setText(body);
			mTextView_address.setText("来自·" + address);
			// Price text depends on kind. For example, kind 2 with price "50" and prime_price "80"
			// shows "¥50" and "¥80". Kind 1 with rent "30" and rent_unit "2" shows "30/周" and
			// hides the original price.
			if (kind == 2) {

				mTextView_price.setText("¥" + price);
				mTextView_original_price.setText("¥" + prime_price);

			} else if (kind == 1) {
				// rent_unit is matched only against "1", "2" and "3" (day, week, month). Any other
				// value keeps the layout text and leaves the original price visible.
				if (rent_unit.equals("1")) {
					mTextView_price.setText(rent + "/天");
					mTextView_original_price.setVisibility(View.GONE);
				} else if (rent_unit.equals("2")) {
					mTextView_price.setText(rent + "/周");
					mTextView_original_price.setVisibility(View.GONE);
				} else if (rent_unit.equals("3")) {
					mTextView_price.setText(rent + "/月");
					mTextView_original_price.setVisibility(View.GONE);
				}

			} else if (kind == 4) {
				mTextView_price.setText("#我是换客#");
				mTextView_original_price.setVisibility(View.GONE);
			}
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.10/" + icon, mImageView_icon);
			// The item id and the stored user id are both embedded in the path, so the server can
			// report the favourite state for this user.
			mHttpUtils.send(
					HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/Good/getGood/id/" + id + "/user/"
							+ user.getUser_id(),
					new RequestCallBack<String>() {

						// Holds the favourite state as the server reports it. The collection click
						// handler reads it to choose operation 1 (add) or 0 (remove), and each
						// successful reply flips it, so it tracks the last request that succeeded.
						private boolean isCollect;

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// Any missing key makes a getX call throw JSONException. That skips
							// every later UI step here, and the catch still closes the dialog.
							try {
								JSONObject jo = new JSONObject(
										responseInfo.result);
								isCollect = jo.getBoolean("isCollect");
								String trader_sex = jo.getString("trader_sex");
								if (trader_sex.equals("1")) {
									mImageView_sex
											.setBackgroundResource(R.drawable.logo_boy);
								} else if (trader_sex.equals("0")) {
									mImageView_sex
											.setBackgroundResource(R.drawable.logo_girl);
								}
								String trader_isAuth = jo
										.getString("trader_isAuth");
								// Only "2" shows the verified icon. "0" and "1" both show the
								// unverified one, and any other value leaves the background as it
								// was.
								if (trader_isAuth.equals("0")) {
									mImageView_verification
											.setBackgroundResource(R.drawable.verification_no);
								} else if (trader_isAuth.equals("1")) {
									mImageView_verification
											.setBackgroundResource(R.drawable.verification_no);
								} else if (trader_isAuth.equals("2")) {
									mImageView_verification
											.setBackgroundResource(R.drawable.verification_ok);
								}
								if (isCollect) {
									mImageView_collection
											.setBackgroundResource(R.drawable.collection_ok);
								} else {
									mImageView_collection
											.setBackgroundResource(R.drawable.collection);
								}
								// The listener is attached only once the response has arrived, so
								// taps on the collection icon before loading finishes do nothing.
								mImageView_collection
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												if (!isCollect) {
													mHttpUtils
															.send(HttpRequest.HttpMethod.POST,
																	"http://203.0.113.10/Good/collect/good/"
																			+ id
																			+ "/user/"
																			+ user.getUser_id()
																			+ "/operation/1",
																	new RequestCallBack<String>() {

																		@Override
																		public void onSuccess(
																				ResponseInfo<String> responseInfo) {
																			Toast.makeText(
																					MainDetailsActivity.this,
																					"收藏成功~~~",
																					Toast.LENGTH_SHORT)
																					.show();
														Log.e("=========",responseInfo.result+"    收藏结果");
																			mImageView_collection
																					.setBackgroundResource(R.drawable.collection_ok);
																			// The icon and the state change only on success. A
																			// failed request leaves both untouched, so the next
																			// tap repeats the same operation.
																			isCollect = true;
																		}

																		@Override
																		public void onFailure(
																				HttpException error,
																				String msg) {
																			Toast.makeText(MainDetailsActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
																		}
																	});
												} else {
													mHttpUtils
															.send(HttpRequest.HttpMethod.POST,
																	"http://203.0.113.10/Good/collect/good/"
																			+ id
																			+ "/user/"
																			+ user.getUser_id()
																			+ "/operation/0",
																	new RequestCallBack<String>() {

																		@Override
																		public void onSuccess(
																				ResponseInfo<String> responseInfo) {
																			Toast.makeText(
																					MainDetailsActivity.this,
																					"取消收藏成功~~~",
																					Toast.LENGTH_SHORT)
																					.show();
																			Log.e("=========",responseInfo.result+"    收藏结果");
																			mImageView_collection
																					.setBackgroundResource(R.drawable.collection);
																			isCollect = false;
																		}

																		@Override
																		public void onFailure(
																				HttpException error,
																				String msg) {
																			Toast.makeText(MainDetailsActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
																		}
																	});
												}
											}
										});

								final String trader_phone = jo
										.getString("trader_phone");
								mTextView_contect
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												// The phone number is captured from this response.
												// Tapping again restores the label, so the number is
												// shown only on alternate taps.
												if (flag) {
													mTextView_contect
															.setText(trader_phone);
													flag = false;
												} else {
													mTextView_contect
															.setText("联系方式");
													flag = true;

												}

											}
										});
								// This local value, not the field read from the Intent, is the
								// folder used for the photo URLs.
								String thumImgFolder = jo
										.getString("thumImgFolder");
								final JSONArray ja = jo
										.getJSONArray("thumImgName");
								for (int i = 0; i < ja.length(); i++) {
									View view = mInflater.inflate(
											R.layout.activity_index_gallery_item,
											null);

									final ImageView img = (ImageView) view
											.findViewById(R.id.id_index_gallery_item_image);
									ImageLoader.getInstance().displayImage(
											"http://203.0.113.10/"
													+ thumImgFolder + "m_"
													+ ja.get(i), img);

									mScrollView.addView(view);
									// This final per-iteration copy lets each click listener keep
									// its own image name.
									final String k = (String) ja.get(i);

									img.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent = new Intent(
													MainDetailsActivity.this,
													ImageActivity.class);
											intent.putExtra("pic",
													"Image/Goods/common/" + k);
											startActivity(intent);
										}
									});
								}
								// The dialog closes only after the whole response has been
								// applied, so the user does not see a half-filled screen.
								stopProgressDialog();
							} catch (JSONException e) {
								stopProgressDialog();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProgressDialog();
							Toast.makeText(MainDetailsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
						}
					});
			// The callback appends to mList and refreshes mAdapter, which is assigned a few lines
			// below. It therefore relies on the result arriving after onCreate has finished.
			new MyTaskMain_details(new MyTaskMain_details.MyResult() {

				@Override
				public void getResult(ArrayList<MainDetails> list) {
					mList.addAll(list);

					mAdapter.notifyDataSetChanged();
				}
			}).execute("http://203.0.113.10/Good/getGood/id/" + id + "/user/"
					+ user.getUser_id());

			// The adapter shares mList, so changes made to the list followed by
			// notifyDataSetChanged appear as rows. It also receives the input field and the bottom
			// bar so it can open the reply input.
			mAdapter = new MyMainDetailsCommentAdapter(mList,
					MainDetailsActivity.this, mEditText, mRelativeLayout_talk);
			mListView.setAdapter(mAdapter);

		}

	}

	private void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				mRelativeLayout_talk.setVisibility(View.VISIBLE);
			}
		});

		// scrollFlag is true only while a finger drags the list, so fling and idle states never
		// update the stored position.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					scrollFlag = true;// 设置标志位
				} else {
					scrollFlag = false;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The current first row is compared with the stored one. For example, stored 3 and
				// first 5 logs an upward scroll and stores 5. Equal values return early, since
				// there is nothing to update.
				if (scrollFlag) {// 手指拖动滑动
					if (firstVisibleItem > lastVisibleItemPosition) {// 上滑
						Log.d("dc", "上滑");
					}
					if (firstVisibleItem < lastVisibleItemPosition) {// 下滑
						Log.d("dc", "下滑");

					}
					if (firstVisibleItem == lastVisibleItemPosition) {

						return;
					}
					lastVisibleItemPosition = firstVisibleItem;

				}
			}
		});

		mImageView_talk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mRelativeLayout_talk.setVisibility(View.VISIBLE);
			}
		});
		// Sends the user id, the typed text and the item id as POST body fields. The text is sent
		// as it is, including when it is empty.
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("user_id", user.getUser_id());
				params.addBodyParameter("content", mEditText.getText()
						.toString());
				params.addBodyParameter("good_id", id);

				mHttpUtils.send(HttpRequest.HttpMethod.POST,
						"http://203.0.113.10/Good/comment", params,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								// Clearing the field fires afterTextChanged, which reloads the
								// comment list so the new comment appears.
								mEditText.setText("");
								Toast.makeText(MainDetailsActivity.this, "评论成功", Toast.LENGTH_SHORT)
										.show();

								mRelativeLayout_talk.setVisibility(View.GONE);
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								Toast.makeText(MainDetailsActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
							}
						});

			}
		});
		// Tapping the content area hides the comment bar again, which undoes the item click and
		// the talk icon.
		mRelativeLayout_show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mRelativeLayout_talk.setVisibility(View.GONE);
			}
		});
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

			@Override
			public void afterTextChanged(Editable s) {
				// Every text change, each keystroke included, starts a new load. Each result
				// replaces the list instead of appending to it, so whichever response arrives last
				// is the one shown.
				new MyTaskMain_details(new MyTaskMain_details.MyResult() {

					@Override
					public void getResult(ArrayList<MainDetails> list) {
						mList.clear();
						mList.addAll(list);

						mAdapter.notifyDataSetChanged();
					}
				}).execute("http://203.0.113.10/Good/getGood/id/" + id
						+ "/user/" + user.getUser_id());
			}
		});

	}

	/**
	 * Sets up the shared helpers used by onCreate and the listeners. user is the first stored User
	 * row, and if DbException is thrown it stays null.
	 */
	private void initData() {
		mInflater = getLayoutInflater();
		mList = new ArrayList<MainDetails>();
		db = DbUtils.create(this);
		try {
			user = db.findFirst(User.class);
		} catch (DbException e) {
			e.printStackTrace();
		}

		mHttpUtils = new HttpUtils();
		// Opened here and closed only by the getGood callbacks in onCreate.
		startProgressDialog();
	}

	/**
	 * Reuses an existing dialog, and creates one only after a stop has cleared the field.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}

	/**
	 * Safe to call more than once, because the null check turns later calls into no-ops.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
