/*
 * Hosts the home screen: a RadioGroup of tabs where every checked change builds a fresh fragment
 * and replaces whatever sits in fl_main_content. No fragment is kept between switches, so each tab
 * reloads when chosen again.
 */
package com.example.woniu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

import com.example.woniu.fragment.MainFragment_rent;
import com.example.woniu.fragment.MainFragment_sell;
import com.example.woniu.fragment.MineFragment;
import com.example.woniu.fragment.TopicFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 首页：出售、出租、换客、圈子、我的，每个标签一个Fragment
 */
public class MainActivity extends FragmentActivity {
	@ViewInject(R.id.rg_main_tab)
	private RadioGroup mRadioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewUtils.inject(this);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Fragment fragment;
				if (checkedId == R.id.rb_main_rent) {
					fragment = new MainFragment_rent();
				} else if (checkedId == R.id.rb_main_barter) {
					// The barter tab reuses the sell fragment, built with null and 4; any id not
					// listed, the sell tab included, falls to the plain MainFragment_sell.
					fragment = new MainFragment_sell(null, 4);
				} else if (checkedId == R.id.rb_main_topic) {
					fragment = new TopicFragment();
				} else if (checkedId == R.id.rb_main_mine) {
					fragment = new MineFragment();
				} else {
					fragment = new MainFragment_sell();
				}
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.fl_main_content, fragment).commit();
			}
		});
		// Checking after the listener is set fires it once, so the sell fragment appears on start;
		// checking earlier would leave the content empty.
		mRadioGroup.check(R.id.rb_main_sell);
	}
}
