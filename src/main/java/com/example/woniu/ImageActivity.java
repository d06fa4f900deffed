/*
 * Shows one picture full screen in a bare ImageView. The shared ImageLoader loads it from
 * MyConfig.SERVERNAME joined to the server-relative path in the "pic" extra.
 */
package com.example.woniu;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.example.woniu.config.MyConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看大图，"pic"是图片在服务器上的路径
 */
public class ImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		setContentView(imageView);
		// The extra is a relative path, e.g. "Image/Goods/common/bike2.jpg", and it is appended
		// directly after MyConfig.SERVERNAME.
		ImageLoader.getInstance().displayImage(
				MyConfig.SERVERNAME + getIntent().getStringExtra("pic"), imageView);
	}
}
