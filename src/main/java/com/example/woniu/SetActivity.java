/*
 * Logs out on click: it deletes the stored User rows, sets "fir2" back to true and returns to
 * MainActivity with CLEAR_TOP before finishing.
 */
package com.example.woniu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.woniu.content.User;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * 设置页面：退出登录
 */
public class SetActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
	}

	public void click(View v) {
		try {
			DbUtils.create(this).deleteAll(User.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Together with the emptied User table, this undoes what LoginActivity writes on a
		// successful login.
		getSharedPreferences("first2", Context.MODE_PRIVATE).edit()
				.putBoolean("fir2", true).commit();
		startActivity(new Intent(this, MainActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}
}
