/*
 * Shows the user's profile screen and gates its entries on a login flag. onCreateView reads that
 * flag ("fir2" in preferences "first2", true when unset). initView finds the views, loads the
 * first stored User and shows a progress dialog. On each onResume with the flag false, it posts
 * for that user's base info and fills the account name and avatar from the JSON reply. With the
 * flag true, it shows the login prompt. Click handlers test the same flag: true shows a toast,
 * false opens the matching activity.
 */
package com.example.woniu.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.woniu.LoginActivity;
import com.example.woniu.MineFragmentCollectionActivity;
import com.example.woniu.MineFragmentCommentActivity;
import com.example.woniu.MineFragmentTopicActivity;
import com.example.woniu.MineFragmentUsedActivity;
import com.example.woniu.MyProfileActivity;
import com.example.woniu.R;
import com.example.woniu.SetActivity;
import com.example.woniu.content.User;
import com.example.woniu.custom.CustomProgressDialog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Fragment {
	private View mView;
	private ImageView mImageView_Login, mImageView_icon;
	private TextView mTextView_minetopic, mTextView_mineused, mTextView_mineset,
			mTextView_collection, mTextView_comment, mTextView_account,
			mTextView_login, mTextView_show;
	private RelativeLayout mRelativeLayout_login;
	public SharedPreferences pref;
	/**
	 * True takes every not-logged-in branch in this class. It is cached in onCreateView, so
	 * onResume and the click handlers use that value until the view is created again.
	 */
	private boolean flag;
	private DbUtils db;
	/**
	 * First row of the local User table, loaded in initView; onResume builds the request path from
	 * its user id.
	 */
	private User user;
	private HttpUtils mHttpUtils;
	// 自定义的进度条
	private CustomProgressDialog progressDialog = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pref = getActivity().getSharedPreferences("first2",
				Context.MODE_PRIVATE);
		flag = pref.getBoolean("fir2", true);
		mView = inflater.inflate(R.layout.fragment_mine, null);
		initView();
		setListener();
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// If initView's dialog is still open, this reuses that same instance because the field is
		// still set. Every branch below dismisses it.
		startProgressDialog();
		if (!flag) {
			// The user id is the last path segment; for example, id 7 requests
			// ".../User/baseInfo/uid/7".
			mHttpUtils.send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/User/baseInfo/uid/"
							+ user.getUser_id(),
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								// The dialog is dismissed before parsing, so a JSONException still
								// leaves no dialog open.
								stopProgressDialog();
								JSONObject jo = new JSONObject(
										responseInfo.result);
								// A missing "account" or "icon" key throws here, before any view
								// changes, so the screen keeps its previous state.
								String account = jo.getString("account");
								String icon = jo.getString("icon");
								mTextView_account.setText(account);
								// Hides the login prompt and shows the account name and the line
								// beneath it instead.
								mImageView_Login.setVisibility(View.INVISIBLE);
								mTextView_login.setVisibility(View.INVISIBLE);
								mTextView_account.setTextSize(20);
								mTextView_account.setVisibility(View.VISIBLE);
								mTextView_show.setTextSize(12);
								mTextView_show.setVisibility(View.VISIBLE);
								// The icon value is treated as a path under the server root and
								// appended to the base URL.
								ImageLoader.getInstance().displayImage(
										"http://203.0.113.10/" + icon,
										mImageView_icon);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// On failure only the dialog is dismissed; the views keep what they
							// showed.
							stopProgressDialog();
						}
					});
		} else {
			// Not logged in: no request is made, and the prompt and default head image are shown.
			stopProgressDialog();
			mImageView_Login.setVisibility(View.VISIBLE);
			mTextView_login.setText("你还没有登录哦");
			mImageView_icon.setBackgroundResource(R.drawable.head);
		}
	}

	private void setListener() {
		// The login image opens LoginActivity whatever flag holds; every other handler below
		// checks flag first.
		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		};
		mImageView_Login.setOnClickListener(l);
		mTextView_minetopic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag) {
					Toast.makeText(getActivity(), "同学，你还没有登录哦！",
							Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(getActivity(),
							MineFragmentTopicActivity.class));
				}
			}
		});
		mTextView_mineused.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag) {
					Toast.makeText(getActivity(), "同学，你还没有登录哦！",
							Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(getActivity(),
							MineFragmentUsedActivity.class));
				}
			}
		});
		mTextView_mineset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag) {
					Toast.makeText(getActivity(), "同学，你还没有登录哦！",
							Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(getActivity(), SetActivity.class));
				}
			}
		});
		// The icon and the login row both open MyProfileActivity when the user is logged in.
		mImageView_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag) {
					Toast.makeText(getActivity(), "同学，你还没有登录哦！",
							Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(getActivity(),
							MyProfileActivity.class));
				}
			}
		});
		mTextView_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag) {
					Toast.makeText(getActivity(), "同学，你还没有登录哦！",
							Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(getActivity(),
							MineFragmentCollectionActivity.class));
				}
			}
		});
		mTextView_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag) {
					Toast.makeText(getActivity(), "同学，你还没有登录哦！",
							Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(getActivity(),
							MineFragmentCommentActivity.class));
				}
			}
		});
		mRelativeLayout_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag) {
					Toast.makeText(getActivity(), "同学，你还没有登录哦！",
							Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(getActivity(),
							MyProfileActivity.class));
				}
			}
		});

	}

	private void initView() {

		mImageView_Login = (ImageView) mView
				.findViewById(R.id.iv_minefragment_login);

		mTextView_minetopic = (TextView) mView
				.findViewById(R.id.tv_minefragment_minetopic);
		mTextView_mineused = (TextView) mView
				.findViewById(R.id.tv_minefragment_myused);
		mTextView_mineset = (TextView) mView
				.findViewById(R.id.tv_minefragment_set);
		mImageView_icon = (ImageView) mView
				.findViewById(R.id.iv_minefragment_icon);
		mTextView_collection = (TextView) mView
				.findViewById(R.id.tv_minefragment_collection);
		mTextView_comment = (TextView) mView
				.findViewById(R.id.tv_minefragment_comment);
		mTextView_account = (TextView) mView
				.findViewById(R.id.tv_minefragment_account);
		mRelativeLayout_login = (RelativeLayout) mView.findViewById(R.id.rl_minefragment_login);
		mTextView_login = (TextView) mView
				.findViewById(R.id.tv_minefragment_login);
		mTextView_show = (TextView) mView
				.findViewById(R.id.tv_minefragment_show);
		db = DbUtils.create(getActivity());
		try {
			// Takes the first stored User. On a DbException the error is printed and user stays
			// unset.
			user = db.findFirst(User.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		mHttpUtils = new HttpUtils();
		// Shown here first; the onResume that follows view creation dismisses it on every path.
		startProgressDialog();
	}

	/**
	 * 启动对话框
	 */
	private void startProgressDialog() {
		// Reuses the dialog while the field is set; after stopProgressDialog clears it, a new one
		// is built.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
		}
		progressDialog.show();
	}

	/**
	 * 关闭dialog
	 */
	private void stopProgressDialog() {
		// The null check makes repeated calls harmless; clearing the field lets the next start
		// create a fresh dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

	}
}
