/*
 * Forwards straight to MainActivity and finishes itself, so this screen never stays on the back
 * stack.
 */
package com.example.woniu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 点击推送通知后打开，转到首页
 */
public class AlwaysActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
