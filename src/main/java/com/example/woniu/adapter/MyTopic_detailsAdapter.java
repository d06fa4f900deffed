/*
 * Turns a list of MyTopic_details into list-view rows that show a topic's time, body, title and
 * image. The constructor sets up the image loader once with placeholder options. getView then
 * reuses recycled rows through a ViewHolder kept in each row's tag and fills it from the item at
 * the given position. It builds the image address from MyConfig.SERVERNAME plus the item's
 * relative path.
 */
package com.example.woniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.woniu.R;
import com.example.woniu.config.MyConfig;
import com.example.woniu.content.MyTopic_details;
import com.example.woniu.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 此适配器用途  : 圈子详情的布局适配器
 * 此顶部的信息是由已经获得的  信息填充
 */
public class MyTopic_detailsAdapter extends BaseAdapter {

	private Context context;
	private List<MyTopic_details> mList_details;
	
	public MyTopic_detailsAdapter(List<MyTopic_details> mList_details,Context context) {
		
		this.mList_details = mList_details;
		this.context = context;
		//初始化图片加载
		DisplayImageOptions options = ImageLoaderUtils.getImageOptions565(R.drawable.ic_launcher);
		// Done here so the loader is ready before getView calls ImageLoader.getInstance() for the
		// first row.
		ImageLoaderUtils.initData(context, options);
	}

	@Override
	public int getCount() {
		return mList_details.size();
	}

	@Override
	public Object getItem(int position) {
		return mList_details.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// No recycled view is available, so a fresh row is inflated and its views are looked up
		// once.
		if (convertView == null) {
			// 填充视图
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lv_item_mytopic_comment, null);
			// 实例化控件集合
			holder = new ViewHolder();
			// 找控件
			holder.topic_time = (TextView) convertView
					.findViewById(R.id.tv_mytopic_time);
			holder.topic_content = (TextView) convertView
					.findViewById(R.id.tv_mytopic_body);
			holder.topic_title = (TextView) convertView
					.findViewById(R.id.tv_mytopic_title);
			holder.topic_imgPath = (ImageView) convertView
					.findViewById(R.id.iv_mytopic_show);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getCount bounds position, so with a non-empty list the index is valid.
		if (mList_details != null && mList_details.size() != 0) {
			
			holder.topic_time.setText(mList_details.get(position).getTopic_time());
			holder.topic_content.setText(mList_details.get(position).getTopic_content());
			holder.topic_title.setText(mList_details.get(position).getTopic_title());
			//为空 的时候 没有某个值的时候
			if(mList_details.get(position).getTopic_imgPath()!=null) {
				//网络图片
				ImageLoader.getInstance().displayImage(MyConfig.SERVERNAME+mList_details.get(position).getTopic_imgPath(), holder.topic_imgPath);
			} else {
				// The loader is still called, with a null address, so it decides what a recycled
				// row shows for an item without an image instead of leaving the earlier picture in
				// place.
				ImageLoader.getInstance().displayImage(null, holder.topic_imgPath);
			}
		}
		return convertView;
	}

	class ViewHolder {
		private TextView  topic_comment,topic_content,topic_time,topic_title;
		//用于加载网络图片的显示
		private ImageView topic_imgPath;

	}
}
