/*
 * Fills comment rows from a list of MainDetails: time, commentator name, text, a sex badge, a
 * verification badge, and an avatar loaded by URL through the universal image loader. Rows are
 * recycled through a ViewHolder kept in the view tag, so each call overwrites what an earlier row
 * left. Rows whose commentator has an icon get a tap handler that opens the reply bar and hint
 * owned by the caller. Rows without one have their handler removed.
 */
package com.example.woniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.woniu.R;
import com.example.woniu.content.MainDetails;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter for a comment list. Tapping a row shows mRelativeLayout_talk and sets the reply hint
 * in mEditText, so both views must outlive the adapter's rows.
 */
public class MyMainDetailsCommentAdapter extends BaseAdapter {
	private Context context;
	private List<MainDetails> mList;
	private EditText mEditText;
	private RelativeLayout mRelativeLayout_talk;

	public MyMainDetailsCommentAdapter(List<MainDetails> mList, Context context, EditText mEditText, RelativeLayout mRelativeLayout_talk) {
		this.mList = mList;
		this.context = context;
		this.mEditText = mEditText;
		this.mRelativeLayout_talk = mRelativeLayout_talk;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id follows the index rather than the comment
		// when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and looked up. Inflating with a null parent ignores the
		// layout params on the layout's root.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_mytopic_comment, null);
			holder = new ViewHolder();
			holder.comment_time = (TextView) convertView.findViewById(R.id.tv_mytopic_item_time);
			holder.commentator_account = (TextView) convertView.findViewById(R.id.tv_mytopic_item_name);
			holder.content = (TextView) convertView.findViewById(R.id.tv_mytopic_item_comment);
			holder.commentator_icon = (ImageView) convertView.findViewById(R.id.iv_mytopic_list_item_icon);
			holder.commentator_isAuth = (ImageView) convertView.findViewById(R.id.iv_mytopic_item_verification);
			holder.commentator_sex = (ImageView) convertView.findViewById(R.id.iv_mytopic_item_sex);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(mList.size()!=0){
			holder.comment_time.setText(mList.get(position).getTime());
			holder.commentator_account.setText(mList.get(position).getCommentator_account());
			holder.content.setText(mList.get(position).getContent());
			//设置性别
			if (mList.get(position).getCommentator_sex().equals("1")) {
				// Sex codes other than "1" and "0" set nothing, so a recycled row keeps its
				// previous badge.
				holder.commentator_sex.setBackgroundResource(R.drawable.logo_boy);
			} else if (mList.get(position).getCommentator_sex().equals("0")) {
				holder.commentator_sex.setBackgroundResource(R.drawable.logo_girl);
			}
			//设置是否实名认证
			if (mList.get(position).getCommentator_isAuth().equals("0")) {// 未认证
				// Both "0" and "1" show the unverified badge, and only "2" shows the verified one.
				// An unknown code keeps whatever badge the recycled row last showed.
				holder.commentator_isAuth.setBackgroundResource(R.drawable.verification_no);
			} else if (mList.get(position).getCommentator_isAuth().equals("1")) {// 认证中
				holder.commentator_isAuth.setBackgroundResource(R.drawable.verification_no);
			} else if (mList.get(position).getCommentator_isAuth().equals("2")) {// 已认证
				holder.commentator_isAuth.setBackgroundResource(R.drawable.verification_ok);
			}
			//设置头像
			if(mList.get(position).getCommentator_icon()!=null){
				// The stored icon is a relative path joined to the server root before loading.
				ImageLoader.getInstance().displayImage("http://203.0.113.10/"+mList.get(position).getCommentator_icon(), holder.commentator_icon);	
				// The listener captures position and reads the list when tapped. The hint is "回复"
				// followed by the account at that index at tap time.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mRelativeLayout_talk.setVisibility(View.VISIBLE);
						mEditText.setHint("回复"+mList.get(position).getCommentator_account());
					}
				});
			}else{
				// Without an icon a recycled row goes back to the placeholder and no row tap.
				ImageLoader.getInstance().displayImage(null, holder.commentator_icon);
				convertView.setOnClickListener(null);
				convertView.setClickable(false);
			}
			
		}
		
		return convertView;
	}

/**
 * Caches the row's child views so findViewById runs only when a row is first inflated.
 */
class ViewHolder {
	private TextView comment_time;
	private TextView commentator_account;
	private TextView comment_id;
	private TextView targetUserAccount;
	private TextView content;
	private ImageView commentator_icon;
	private ImageView commentator_isAuth;
	private ImageView commentator_sex;
	
}
}
