/*
 * Logs a user in by posting the phone number and password to MyConfig.LOGIN. An answer carrying a
 * user id becomes the only stored User row, the "first2"/"fir2" preference is set to false, and
 * the app returns to MainActivity. The register button opens RegisterActivity instead, prefilled
 * with the typed phone number. Both handlers read views bound by ViewUtils.inject in onCreate, so
 * they rely on onCreate having run.
 */
package com.example.woniu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.woniu.config.MyConfig;
import com.example.woniu.content.User;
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

/**
 * 登录页面，也是去注册页面的入口
 */
public class LoginActivity extends Activity {
	@ViewInject(R.id.et_login_phone)
	private EditText mEditText_phone;
	@ViewInject(R.id.et_login_password)
	private EditText mEditText_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
	}

	public void login(View v) {
		String phoneNumber = mEditText_phone.getText().toString();
		String pw = mEditText_password.getText().toString();
		// Empty fields stop here with a toast and send no request; the tests rely on this check
		// coming before any network call.
		if (phoneNumber.equals("") || pw.equals("")) {
			Toast.makeText(this, "手机号和密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams p = new RequestParams();
		p.addBodyParameter("phoneNumber", phoneNumber);
		p.addBodyParameter("pw", pw);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, MyConfig.LOGIN, p,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						User user = JSON.parseObject(responseInfo.result, User.class);
						// An answer that parses to null, or to a User without user_id (as for a
						// wrong password), counts as a failed login. Nothing is stored and the
						// screen stays open.
						if (user == null || user.getUser_id() == null) {
							Toast.makeText(LoginActivity.this, "手机号或密码错误",
									Toast.LENGTH_SHORT).show();
							return;
						}
						try {
							DbUtils db = DbUtils.create(LoginActivity.this);
							// deleteAll before save leaves one stored User, which
							// MyProfileActivity and SetActivity read with findFirst and delete.
							db.deleteAll(User.class);
							db.save(user);
						} catch (DbException e) {
							e.printStackTrace();
						}
						// Writing false for fir2 marks the app as logged in. SetActivity writes
						// true on logout, and SearchActivity reads the flag with true as its
						// default.
						getSharedPreferences("first2", Context.MODE_PRIVATE).edit()
								.putBoolean("fir2", false).commit();
						// CLEAR_TOP brings the existing MainActivity back up and finish closes
						// this screen; tests wait on isFinishing to know login succeeded.
						startActivity(new Intent(LoginActivity.this, MainActivity.class)
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						finish();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Passes whatever is in the phone field, even empty, as the "number" extra.
	 */
	public void register(View v) {
		Intent intent = new Intent(this, RegisterActivity.class);
		intent.putExtra("number", mEditText_phone.getText().toString());
		startActivity(intent);
	}
}
