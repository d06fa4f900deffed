/*
 * Turns a list of MyTopicDetails_second into comment rows that show the time, commenter account,
 * text and commenter icon. getView inflates a row only when no recycled view is passed. It keeps
 * the row's four views in a ViewHolder set as the row's tag and fills them from the item at the
 * given position. Unlike the other adapters here, the constructor does not set up the image
 * loader, so the loader has to be initialised before these rows are drawn.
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
import com.example.woniu.content.MyTopicDetails_second;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 此适配器用途  : 圈子详情的布局适配器
 */

public class MyTopic_detailsCommentAdapter extends BaseAdapter {

	private Context context;
	private List<MyTopicDetails_second> mList_second;
	
	public MyTopic_detailsCommentAdapter(List<MyTopicDetails_second> mList_second,Context context
			) {
		this.mList_second = mList_second;
		this.context = context;
		
	}

	@Override
	public int getCount() {
		return mList_second.size();
	}

	@Override
	public Object getItem(int position) {
		return mList_second.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, not comment ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// 填充视图
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lv_item_mytopic_comment, null);
			// 实例化控件集合 
			holder = new ViewHolder();
			// 找控件
			holder.comment_time = (TextView) convertView
					.findViewById(R.id.tv_mytopic_item_time); 
			holder.commentator_account = (TextView) convertView
					.findViewById(R.id.tv_mytopic_item_name);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_mytopic_item_comment);
			holder.commentator_icon = (ImageView) convertView
					.findViewById(R.id.iv_mytopic_list_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the size is checked, so the list given to the constructor must not be null;
		// getCount calls size too.
		if (mList_second.size() != 0) {
			holder.comment_time.setText(mList_second.get(position).getComment_time());
			holder.commentator_account.setText(mList_second.get(position).getCommentator_account());
			holder.content.setText(mList_second.get(position).getContent());
			// Icon paths are relative and are appended to MyConfig.SERVERNAME; a null path hands
			// null to the loader instead.
			if (mList_second.get(position).getCommentator_icon() != null) {
				// 头像需要图片加载
				ImageLoader.getInstance().displayImage(
						MyConfig.SERVERNAME
								+ mList_second.get(position)
										.getCommentator_icon(),
						holder.commentator_icon);
			} else {
				ImageLoader.getInstance().displayImage(null, holder.commentator_icon);
			}
		}
		return convertView;
	}

	class ViewHolder {
		private TextView commentator_account,comment_id,content,comment_time,commentator_sex,targetUserAccount;
		private ImageView commentator_icon;

	}
}
