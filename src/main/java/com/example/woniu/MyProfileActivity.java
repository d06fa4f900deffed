/*
 * Shows the logged-in user's profile. It reads the stored User id from the local database, fetches
 * that user's info with a GET, and fills account, university and icon from the JSON answer on the
 * main thread.
 */
package com.example.woniu;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.woniu.config.MyConfig;
import com.example.woniu.content.User;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料
 */
public class MyProfileActivity extends Activity {
	@ViewInject(R.id.iv_myprofile_icon)
	private ImageView mImageView_icon;
	@ViewInject(R.id.tv_myprofile_account)
	private TextView mTextView_account;
	@ViewInject(R.id.tv_myprofile_university)
	private TextView mTextView_university;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_profile);
		ViewUtils.inject(this);
		User user = null;
		try {
			// Reads the single User row that LoginActivity stores; user stays null if the read
			// throws or no row exists.
			user = DbUtils.create(this).findFirst(User.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The id is appended directly, e.g. id "2" gives MyConfig.GETUSERINFO + "2".
		new HttpUtils().send(HttpRequest.HttpMethod.GET,
				MyConfig.GETUSERINFO + user.getUser_id(),
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// The answer must hold string keys account, university and icon. A
							// missing key throws JSONException, which is printed; fields set
							// before it keep their new text and later ones are skipped.
							JSONObject jo = new JSONObject(responseInfo.result);
							mTextView_account.setText(jo.getString("account"));
							mTextView_university.setText(jo.getString("university"));
							ImageLoader.getInstance().displayImage(
									MyConfig.SERVERNAME + jo.getString("icon"), mImageView_icon);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// On a network failure the views keep their layout text and no message is
					// shown.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
}
