/*
 * Builds goods rows for a search result list: trader info, sex and verification badges, a price
 * line that depends on the good type, a horizontal strip of thumbnails, and the trader avatar.
 * getView reads the row's Main_Data for each field, and the type code chooses how the price area
 * looks. Each thumbnail opens its full image through MyAdapterListener. A row with images opens
 * MainDetailsActivity with the row's fields as extras when flag is false, and shows a login toast
 * otherwise. Views are recycled through a ViewHolder in the tag, so getView clears the strip,
 * avatar and row tap before filling a row.
 */
package com.example.woniu.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.woniu.ImageActivity;
import com.example.woniu.MainDetailsActivity;
import com.example.woniu.R;
import com.example.woniu.content.Main_Data;
import com.example.woniu.custom.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

	public class MySearchAdapter extends BaseAdapter {
		private List<Main_Data> mList;
		private Context context;
	    private String MythumImgName;
		private LinearLayout mScrollview;
	    /**
	     * Read when a row is tapped: false opens the details screen, true shows the login toast
	     * instead.
	     */
	    private boolean flag;
	    private Main_Data mMain_Data;
		/**
		 * Used to inflate each thumbnail item; the rows themselves are inflated from context.
		 */
		private LayoutInflater mInflater;
		public SharedPreferences pref;

		public MySearchAdapter(List<Main_Data> mList, Context context, boolean flag, Main_Data mMain_Data, SharedPreferences pref, LayoutInflater mInflater) {
			this.mList = mList;
			this.context = context;
			this.flag=flag;
			this.mMain_Data = mMain_Data;
			this.pref =pref;
			this.mInflater = mInflater;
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
			// The position serves as the id, so ids follow the index, not the good.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Inflating with a null parent ignores the layout params on the layout's root. The
				// holder lookups below run only for new rows.
				convertView = LayoutInflater.from(context).inflate(R.layout.frag_main_sell_list_item, null);
				holder = new ViewHolder();
				holder.trader_icon = (CircleImageView) convertView.findViewById(R.id.iv_frag_main_sell_list_item_icon);
				holder.good_time = (TextView) convertView.findViewById(R.id.tv_frag_main_sell_list_item_time);
				holder.trader_name = (TextView) convertView.findViewById(R.id.tv_frag_main_sell_list_item_name);
				holder.trader_university = (TextView) convertView.findViewById(R.id.tv_frag_main_sell_list_item_address);
				// Same id as trader_name, so both holder fields point to one TextView. Both are
				// set to the trader account below, and the later call wins.
				holder.trader_account = (TextView) convertView.findViewById(R.id.tv_frag_main_sell_list_item_name);
				holder.trader_sex = (ImageView) convertView.findViewById(R.id.iv_tv_frag_main_sell_list_item_sex);
				holder.trader_isAuth = (ImageView) convertView.findViewById(R.id.iv_tv_frag_main_sell_list_item_verification);
				holder.good_price = (TextView) convertView.findViewById(R.id.tv_frag_main_sell_list_item_price);
				holder.good_prime_price = (TextView) convertView.findViewById(R.id.tv_frag_main_sell_list_item_prime_price);
				holder.good_desc = (TextView) convertView.findViewById(R.id.tv_frag_main_sell_list_item_desc);
				holder.mScrollview = (LinearLayout) convertView.findViewById(R.id.ll_frag_main_sell_list_item_hsv);
				holder.dislodge = (ImageView) convertView.findViewById(R.id.iv_frag_main_sell_list_item_dislodge);
	            convertView.setTag(holder);
			} else {
				// A recycled row still carries the previous row's thumbnails, badges, visibility
				// and listeners until the steps below reset or overwrite them.
				holder = (ViewHolder) convertView.getTag();
			}
			// add into the scroll_view after clearing the view
			holder.mScrollview.removeAllViews();
			// A null or empty list leaves the row as inflated or recycled, with only the thumbnail
			// strip cleared.
			if ( mList==null||mList.size()==0) {
			} else {
	            //设置时间
				holder.good_time.setText(mList.get(position).getGood_time());
				//设置trader_account信息
				holder.trader_account.setText(mList.get(position).getTrader_account());
				//设置trader_university信息
				holder.trader_university.setText("来自·"+mList.get(position).getTrader_university());
				//设置good_type=买卖时特有的信息
				if (mList.get(position).getGood_type().equals("2")) {
                    // Rent and barter rows hide the prime price and its strike line, so a recycled
                    // view must make them visible again for type "2".
                    holder.good_prime_price.setVisibility(View.VISIBLE);
                    holder.dislodge.setVisibility(View.VISIBLE);
                    //设置good_price信息
    				holder.good_price.setText("¥" + mList.get(position).getGood_price());
					//设置good_prime_price信息
					holder.good_prime_price.setText("¥"+ mList.get(position).getGood_prime_price());
				}
				//设置good_type=出租时特有的信息
				else if (mList.get(position).getGood_type().equals("1")) {
						// The rental unit picks the suffix: "1" gives "/天", "2" gives "/周" and "3"
						// gives "/月". For example, rent 20 with unit "2" shows "¥20/周". Any other
						// unit leaves the price text and visibility that the recycled row had.
						if (mList.get(position).getGood_rental_unit().equals("1")) {//单位是天，隐藏价格标签
							holder.good_price.setText("¥" + mList.get(position).getGood_rent()+"/天");
							holder.good_prime_price.setVisibility(View.INVISIBLE);
							holder.dislodge.setVisibility(View.INVISIBLE);
						} else if (mList.get(position).getGood_rental_unit().equals("2")) {//单位是周，隐藏价格标签
							holder.good_price.setText("¥" + mList.get(position).getGood_rent()+"/周");
							holder.good_prime_price.setVisibility(View.INVISIBLE);
							holder.dislodge.setVisibility(View.INVISIBLE);
						} else if (mList.get(position).getGood_rental_unit().equals("3")) {//单位是月，隐藏价格标签
							holder.good_price.setText("¥" + mList.get(position).getGood_rent()+"/月");
							holder.good_prime_price.setVisibility(View.INVISIBLE);
							holder.dislodge.setVisibility(View.INVISIBLE);
						}
					}
				else if (mList.get(position).getGood_type().equals("4")){//设置good_type=换物时特有的信息
					// Barter rows show fixed text in place of a price and hide the prime price and
					// its strike line.
					holder.good_price.setText("#我是换客#");
					holder.good_prime_price.setVisibility(View.INVISIBLE);
					holder.dislodge.setVisibility(View.INVISIBLE);					
				}
				// 设置Good_desc
				holder.good_desc.setText(mList.get(position).getGood_desc());
				// 设置trader_account信息
			    holder.trader_name.setText(mList.get(position).getTrader_account());
				// 设置性别
				if (mList.get(position).getTrader_sex().equals("1")) {
					// Sex codes other than "1" and "0" change nothing, so a recycled row keeps its
					// old badge.
					holder.trader_sex.setBackgroundResource(R.drawable.logo_boy);
				} else if (mList.get(position).getTrader_sex().equals("0")) {
					holder.trader_sex.setBackgroundResource(R.drawable.logo_girl);
				}
				//设置是否实名认证
				if (mList.get(position).getTrader_isAuth().equals("0")) {// 未认证
					// Both "0" and "1" map to the unverified badge, and only "2" maps to the
					// verified one. Other codes keep the recycled badge.
					holder.trader_isAuth.setBackgroundResource(R.drawable.verification_no);
				} else if (mList.get(position).getTrader_isAuth().equals("1")) {// 认证中
					holder.trader_isAuth.setBackgroundResource(R.drawable.verification_no);
				} else if (mList.get(position).getTrader_isAuth().equals("2")) {// 已认证
					holder.trader_isAuth.setBackgroundResource(R.drawable.verification_ok);
					}
				// A recycled row first goes back to the placeholder avatar and no row tap.
				ImageLoader.getInstance().displayImage(null, holder.trader_icon);
				convertView.setOnClickListener(null);
				convertView.setClickable(false);
				// 判断图片是否为空
				if(mList.get(position).getImg()!=null){
					// Only rows with a non-empty image list get the avatar, thumbnails and row
					// tap. Other rows keep the placeholder and stay untappable from the reset
					// above.
					if ( mList.get(position).getImg().size()!=0) {
					// The trader icon is a relative path joined to the server root.
					ImageLoader.getInstance().displayImage("http://203.0.113.10/" +mList.get(position).getTrader_icon(), holder.trader_icon);
					// Thumbnail names and full-size images are read with the same index i, so
					// getImg must hold at least as many entries as getThumImgName.
					for (int i = 0; i < mList.get(position).getThumImgName().size(); i++) {
							View view = mInflater.inflate(R.layout.activity_index_gallery_item, null);
							ImageView img = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
							// The small image URL is the server root, then thumImgFolder, then
							// "s_" and the name. For example, folder "a/" and name "b.jpg" load
							// root + "a/s_b.jpg".
							ImageLoader.getInstance().displayImage("http://203.0.113.10/" +mList.get(position).getThumImgFolder() + "s_" + mList.get(position).getThumImgName().get(i), img);// 小图
							MythumImgName=mList.get(position).getImg().get(i);//getImg大图
							holder.mScrollview.addView(view);
							// Each thumbnail gets its own listener holding this row's position and
							// image index, so a tap opens that exact full image.
							img.setOnClickListener(new MyAdapterListener(position,i));
					}
					//设置子布局的点击事件
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//判断是否已经登陆
							if(flag==false){
								Bundle mBundle = new Bundle();
								// mMain_Data comes from the constructor and is the same object for
								// every row.
								mBundle.putSerializable("data", mMain_Data);
								// The remaining extras all come from the tapped row via position,
								// read from the list at tap time.
								mBundle.putInt("type", 1);

								Intent mIntent_good_details = new Intent(context,MainDetailsActivity.class);
								
								mIntent_good_details.putExtra("data", mBundle);
								mIntent_good_details.putExtra("id", mList.get(position).getGood_id());
								mIntent_good_details.putExtra("name", mList.get(position).getGood_name());
								mIntent_good_details.putExtra("account", mList.get(position).getTrader_account());
								mIntent_good_details.putExtra("time", mList.get(position).getGood_time());
								mIntent_good_details.putExtra("body", mList.get(position).getGood_desc());
								mIntent_good_details.putExtra("address", mList.get(position).getTrader_university());
								mIntent_good_details.putExtra("icon", mList.get(position).getTrader_icon());
								mIntent_good_details.putExtra("price", mList.get(position).getGood_price());
								mIntent_good_details.putExtra("prime_price", mList.get(position).getGood_prime_price());
								mIntent_good_details.putExtra("iscollcect", mList.get(position).getIsCollect());
									//判断商品的类型
									if (mList.get(position).getGood_type().equals("2")) {//买卖信息的传输
											// kind mirrors the good type as an int: "2" gives 2,
											// "1" gives 1 and "4" gives 4. Any other type sends no
											// kind extra. Putting price and prime_price again
											// overwrites the same keys with the same values.
											mIntent_good_details.putExtra("price", mList.get(position).getGood_price());
											mIntent_good_details.putExtra("prime_price", mList.get(position).getGood_prime_price());
											mIntent_good_details.putExtra("kind", 2);
									}
									else if (mList.get(position).getGood_type().equals("1")) {//租赁信息
											mIntent_good_details.putExtra("rent", mList.get(position).getGood_rent());
											mIntent_good_details.putExtra("rent_unit", mList.get(position).getGood_rental_unit());
											mIntent_good_details.putExtra("kind", 1);
									} else if (mList.get(position).getGood_type().equals("4")){//换的信息
										mIntent_good_details.putExtra("kind", 4);
									} 
									
									// 将大图传输
									for (int i = 0; i < mList.get(position).getThumImgName().size(); i++) {
										mIntent_good_details.putExtra("thumImgName", mList.get(position).getImg().get(i));
									}
									mIntent_good_details.putExtra("thumImgFolder", mList.get(position).getThumImgFolder());
									// size carries this row's thumbnail count.
									mIntent_good_details.putExtra("size", mList.get(position).getThumImgName().size());
								context.startActivity(mIntent_good_details);	
							}else{
								// Reached when flag is true.
								Toast.makeText(context, "同学，请先登录哦！", Toast.LENGTH_SHORT).show();
							}
						}
					});

						
			}}}
       return convertView;
		}
	/**
	 * Opens ImageActivity with the full-size image at index i of the row at position. The image is
	 * read from the list on tap, so the list must still hold that row and image then.
	 */
	class MyAdapterListener implements View.OnClickListener {
			private int position;
			private int i;

			public MyAdapterListener(int pos, int i) {
				position = pos;
				this.i=i;
			}
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(context, ImageActivity.class);
				mIntent.putExtra("pic", mList.get(position).getImg().get(i));
				context.startActivity(mIntent);
			}
		}
	/**
	 * Caches the child views looked up on first inflation so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		private ImageView trader_sex;
		private CircleImageView trader_icon;
		private TextView trader_account;
		private int trader_id;
		private ImageView trader_isAuth;
		private TextView trader_name;
		private TextView trader_university;
		private TextView good_time;
		private int good_id;
		private TextView good_name;
		private TextView good_price;
		private TextView good_prime_price;
		private TextView good_desc;
		private ArrayList<String> thumImgName;
		private String thumImgFolder;
		private TextView good_comment;
		private LinearLayout mScrollview;
		private ImageView dislodge;

		private ImageView Img_second;
		private ImageView thumImgName_second;
		private ImageView img;
	}
}
