/*
 * Fills topic list rows, each with a cover image and a description, from a list of Topic_Data. The
 * constructor prepares the image loader with placeholder options. getView reuses recycled rows
 * through a ViewHolder in the tag and binds the item at the given position, also recording that
 * item's topic id in the holder.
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
import com.example.woniu.content.Topic_Data;
import com.example.woniu.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 此适配器用途  ： 圈子的界面   布局  时  用于具体实际值填充
 */

public class Topic_Data_Adapter extends BaseAdapter {

	private Context context;
	private List<Topic_Data> mList_topic;

	public Topic_Data_Adapter(List<Topic_Data> mList_topic, Context context) {

		this.mList_topic = mList_topic;
		this.context = context;
		DisplayImageOptions options = ImageLoaderUtils.getImageOptions565(R.drawable.ic_launcher);
		ImageLoaderUtils.initData(context, options);

	}

	@Override
	public int getCount() {
		return mList_topic.size();
	}

	@Override
	public Object getItem(int position) {
		return mList_topic.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// 填充视图 用于普通的布局
			convertView = LayoutInflater.from(context).inflate(
					R.layout.topic_listview, null);
			// 实例化控件集合
			holder = new ViewHolder();
			// 找控件
			holder.topic_cover = (ImageView) convertView
					.findViewById(R.id.iv_topic_show);
			holder.topic_desc = (TextView) convertView
					.findViewById(R.id.tv_topic_show);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null or empty list binds nothing and returns the row as it was inflated or recycled.
		if (mList_topic != null && mList_topic.size() != 0) {
			//设置  圈子的实体类    中的值
			String id = mList_topic.get(position).getTopic_id();
			//保存  圈子ID
			holder.topic_id = id;
			holder.topic_desc.setText(mList_topic.get(position).getTopic_desc());
			// 判断网路中是否有图片
			if (mList_topic.get(position).getTopic_cover() != null) {
				// 封面需要图片加载
				ImageLoader.getInstance().displayImage(MyConfig.SERVERNAME
						+ mList_topic.get(position).getTopic_cover(),
						holder.topic_cover);
			} else {
				// A missing cover still goes through the loader, with a null address.
				ImageLoader.getInstance().displayImage(null, holder.topic_cover);
			}
		}
		return convertView;
	}

	class ViewHolder {
		/**
		 * Set on each bind, so for a recycled row it names the topic the row shows now, not an
		 * earlier one; code that reads the row's tag can use it to tell which topic was tapped.
		 */
		private String topic_id;
		private ImageView topic_cover;
		private TextView topic_desc;
	}
}
