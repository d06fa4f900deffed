/*
 * Builds image display options and sets up the global ImageLoader. initData has to run before any
 * displayImage call, and the options passed to it become the defaults for every image.
 */
package com.example.woniu.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * ImageLoader的配置
 */
public class ImageLoaderUtils {

	/** 用RGB_565解码，加载中、无地址和失败时都显示resId */
	public static DisplayImageOptions getImageOptions565(int resId) {
		// Memory and disk caching let repeated views of one image skip a new download; RGB_565
		// uses 2 bytes per pixel instead of the 4 of ARGB_8888.
		return new DisplayImageOptions.Builder().showImageOnLoading(resId)
				.showImageForEmptyUri(resId).showImageOnFail(resId)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/** 第一次调用时初始化ImageLoader，以后的调用不再改变它 */
	public static void initData(Context context, DisplayImageOptions options) {
		// Apart from the default display options, the configuration keeps the library defaults.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
					.defaultDisplayImageOptions(options).build());
		}
	}
}
