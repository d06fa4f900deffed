/*
 * Registers an account for a phone number handed in by the starting Intent. Three text watchers
 * recolour the finish button whenever a field changes. click first asks the server whether the
 * number is free. If it is and both password fields match, click posts account, password and
 * number to the register endpoint. A successful register opens MainActivity and closes this
 * screen. If the number check does not report true, the user is told they are already registered
 * and the screen closes.
 */
package com.example.woniu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 注册页面
 */
public class RegisterActivity extends Activity {
	@ViewInject(R.id.iv_register_back)
	private ImageView mImageView_back;
	@ViewInject(R.id.et_register_account)
	private EditText mEditText_account;
	@ViewInject(R.id.et_register_password)
	private EditText mEditText_password;
	@ViewInject(R.id.et_register_check)
	private EditText mEditText_password_check;
	@ViewInject(R.id.bt_register_finish)
	private Button mButton;
	private HttpUtils mHttpUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks for the soft keyboard to be shown when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		setContentView(R.layout.activity_register);
		ViewUtils.inject(this);
		initData();
		setListener();
	}

	private void setListener() {
		mImageView_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mEditText_account.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// All three fields share this pattern, so after any keystroke setButton
				// re-evaluates every field, not just the one edited.
				setButton();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mEditText_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setButton();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mEditText_password_check.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setButton();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void initData() {
		mHttpUtils = new HttpUtils();
	}

	public void click(View v) {
		if (v != null) {
			// The "number" extra from the starting Intent is appended unchanged to the check path,
			// and later sent again as phoneNumber.
			mHttpUtils.send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.10/User/checkPhoneNumber/phoneNumber/"
							+ getIntent().getExtras().get("number"),
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// The check passes when the response body contains the text true
							// anywhere in it. Any other body counts as an already registered
							// number.
							if (responseInfo.result.contains("true")) {
								// If the two passwords differ or the first is empty, nothing is
								// sent and no message appears. The account field is not checked at
								// this point.
								if (mEditText_password.getText().toString()
										.equals(mEditText_password_check
												.getText().toString())
										&& !mEditText_password.getText()
												.toString().equals("")
										&& !mEditText_password_check.getText()
												.equals("")) {
									RequestParams p = new RequestParams();
									p.addBodyParameter("account",
											mEditText_account.getText()
													.toString());
									p.addBodyParameter("pw",
											mEditText_password.getText()
													.toString());
									p.addBodyParameter("phoneNumber", ""
											+ getIntent().getExtras()
													.get("number"));
									mHttpUtils
											.send(HttpRequest.HttpMethod.POST,
													"http://203.0.113.10/User/register",
													p,
													new RequestCallBack<String>() {

														@Override
														public void onSuccess(
																ResponseInfo<String> responseInfo) {
															// After a successful register MainActivity starts,
															// and finish removes this screen so Back does not
															// return to it.
															startActivity(new Intent(
																	RegisterActivity.this,
																	MainActivity.class));
															finish();
														}

														@Override
														public void onFailure(
																HttpException error,
																String msg) {
															Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
														}
													});
								}
							} else {
								// A number that fails the check ends the flow here: the toast
								// shows and the screen closes without registering.
								Toast.makeText(RegisterActivity.this,
										"您已经注册过啦~~~", Toast.LENGTH_LONG)
										.show();
								finish();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// A failed number-check request shows the same failure toast as a
							// failed register request.
							Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	private void setButton() {
		// Only the background changes. Each field is trimmed first, so input of spaces alone
		// counts as empty; e.g. an account of "  " keeps the plain login_bg.
		if (!TextUtils.isEmpty(mEditText_account.getText().toString().trim())
				&& !TextUtils.isEmpty(mEditText_password.getText().toString()
						.trim())
				&& !TextUtils.isEmpty(mEditText_password_check.getText()
						.toString().trim())) {
			mButton.setBackgroundResource(R.drawable.login_bg_yellow);
		} else {
			mButton.setBackgroundResource(R.drawable.login_bg);
		}
	}
}
