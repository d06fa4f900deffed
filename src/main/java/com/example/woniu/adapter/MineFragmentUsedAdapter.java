/*
 * Binds MineFragmentUsed listings to used_listview rows, showing seller, school, time, a price
 * layout chosen by listing type, badges and images. It follows the same scheme as the comment
 * adapter: a ViewHolder cached on each inflated row, every field rebound on each getView, and a
 * click listener that opens MainDetailsActivity with the row's fields and the shared Main_Data.
 * Image loading and the click listener are set up only for rows whose trader icon is non-null.
 */
package com.example.woniu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.woniu.MainDetailsActivity;
import com.example.woniu.R;
import com.example.woniu.content.Main_Data;
import com.example.woniu.content.MineFragmentUsed;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MineFragmentUsedAdapter extends BaseAdapter {
	/**
	 * Held by reference. getCount reads its size, so it must be non-null.
	 */
	private List<MineFragmentUsed> mList;
	private Context context;
	private LayoutInflater mInflater ;
	/**
	 * The same object goes into every row's detail Intent as the bundle's data entry.
	 */
	private Main_Data mMain_Data;
	private String MythumImgName;

	public MineFragmentUsedAdapter(List<MineFragmentUsed> mList,
			Context context,LayoutInflater mInflater,Main_Data mMain_Data) {
		this.mList = mList;
		this.context = context;
		this.mInflater=mInflater;
		this.mMain_Data = mMain_Data;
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
		// The position serves as the id, so ids only hold while the list order stays the same.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views looked up once; a recycled row reuses the tagged
		// holder and keeps any value not rewritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.used_listview, null);
			holder = new ViewHolder();
			holder.good_desc = (TextView) convertView
					.findViewById(R.id.tv_used_listview_content);
			holder.trader_account = (TextView) convertView
					.findViewById(R.id.tv_used_listview_name);
			
			holder.trader_university = (TextView) convertView
					.findViewById(R.id.tv_used_listview_address);
			holder.good_price = (TextView) convertView
					.findViewById(R.id.tv_used_listview_price);
			holder.good_prime_price = (TextView) convertView
					.findViewById(R.id.tv_used_listview_original_price);
			holder.good_time = (TextView) convertView
					.findViewById(R.id.tv_used_listview_time);
			holder.trader_icon = (ImageView)convertView
					.findViewById(R.id.iv_used_listview_icon);
			holder.show = (ImageView)convertView
					.findViewById(R.id.iv_used_listview_show);
			holder.dislodge =(ImageView)convertView
					.findViewById(R.id.iv_frag_main_used_list_item_dislodge);
			holder.trader_sex = (ImageView)convertView
					.findViewById(R.id.iv_used_listview_sex);
			holder.trader_isAuth = (ImageView)convertView
					.findViewById(R.id.iv_used_listview_verification);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mList != null && mList.size() != 0) {
			holder.good_desc.setText(mList.get(position).getGood_desc());
			holder.trader_account.setText(mList.get(position)
					.getTrader_account());
			// The school is shown after a fixed prefix, so university X appears as 来自·X.
			holder.trader_university.setText("来自·"
					+ mList.get(position).getTrader_university());
			holder.good_time.setText(mList.get(position).getGood_time());

			// "2": sale, "1": rental, "4": swap
			if (mList.get(position).getGood_type().equals("2")) {
				// Sale rows make the original price and the dislodge image visible again after a
				// recycled rental or swap row hid them.
				holder.good_prime_price.setVisibility(View.VISIBLE);
				holder.dislodge.setVisibility(View.VISIBLE);
				holder.good_price.setText("¥" + mList.get(position).getGood_price());
				holder.good_prime_price.setText("¥"
						+ mList.get(position).getGood_prime_price());
			} else if (mList.get(position).getGood_type().equals("1")) {
				// Rent gets a suffix by unit: "1" per day, "2" per week, "3" per month. For
				// example, rent 10 with unit "3" shows ¥10/月. Any other unit leaves the recycled
				// row's price views unchanged.
				if (mList.get(position).getGood_rental_unit().equals("1")) {
					holder.good_price.setText("¥" + mList.get(position).getGood_rent()

					+ "/天");
					holder.good_prime_price.setVisibility(View.INVISIBLE);
					holder.dislodge.setVisibility(View.INVISIBLE);
				}
				else if (mList.get(position).getGood_rental_unit().equals("2")) {
					holder.good_price.setText("¥" + mList.get(position).getGood_rent()

					+ "/周");
					holder.good_prime_price.setVisibility(View.INVISIBLE);
					holder.dislodge.setVisibility(View.INVISIBLE);
				}
				else if (mList.get(position).getGood_rental_unit().equals("3")) {
					holder.good_price.setText("¥" + mList.get(position).getGood_rent()

					+ "/月");
					holder.good_prime_price.setVisibility(View.INVISIBLE);
					holder.dislodge.setVisibility(View.INVISIBLE);
				}
			} else if (mList.get(position).getGood_type().equals("4")) {
				// Swap rows show a fixed label in place of a price.
				holder.good_price
						.setText("#我是换客#"
						);
				holder.good_prime_price.setVisibility(View.INVISIBLE);
				holder.dislodge.setVisibility(View.INVISIBLE);
			}

			// getTrader_sex and getTrader_isAuth must be non-null for equals. Unknown codes keep
			// the recycled row's badge.
			if (mList.get(position).getTrader_sex().equals("1")) {
				holder.trader_sex.setBackgroundResource(R.drawable.logo_boy);
			} else if (mList.get(position).getTrader_sex().equals("0")) {
				holder.trader_sex.setBackgroundResource(R.drawable.logo_girl);
			}

			// Codes "0" and "1" share the unverified badge; only "2" shows the verified one.
			if (mList.get(position).getTrader_isAuth().equals("0")) {
				holder.trader_isAuth
						.setBackgroundResource(R.drawable.verification_no);
			} else if (mList.get(position).getTrader_isAuth().equals("1")) {
				holder.trader_isAuth
						.setBackgroundResource(R.drawable.verification_no);
			} else if (mList.get(position).getTrader_isAuth().equals("2")) {
				holder.trader_isAuth
						.setBackgroundResource(R.drawable.verification_ok);
			}
			// Images and the click listener depend on a non-null trader icon. The first thumbnail
			// name is read without a check, so getThumImgName() must hold at least one entry. The
			// "s_" prefix goes before the file name, so folder "a/" with name "b.jpg" gives
			// ".../a/s_b.jpg". Without an icon a recycled row is reset to the placeholder and no tap.
			if (mList.get(position).getTrader_icon() != null) {
				ImageLoader.getInstance().displayImage("http://203.0.113.40/"+ mList.get(position).getTrader_icon(), holder.trader_icon);
				
				ImageLoader.getInstance()
						.displayImage(
								"http://203.0.113.40/"
										+ mList.get(position).getThumImgFolder()
										+ "s_"
										+ mList.get(position).getThumImgName()
												.get(0), holder.show);
				for (int i = 0; i < mList.get(position).getThumImgName().size(); i++) {
					View view = (View) mInflater.inflate(R.layout.activity_index_gallery_item, null);
					ImageView imageView= (ImageView)view.findViewById(R.id.id_index_gallery_item_image);
					ImageLoader.getInstance()
					.displayImage(
							"http://203.0.113.40/"
							+ mList.get(position).getThumImgFolder()
							+ "s_"
							+ mList.get(position)
							.getThumImgName()
							.get(i), imageView);
					MythumImgName = mList.get(position).getThumImgName().get(i);
					
				}
				

				// The listener is replaced on each bind. It reads mList at the captured position
				// when tapped, not when bound.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						Bundle bundle2 = new Bundle();
						bundle2.putSerializable("data", mMain_Data);
						bundle2.putInt("type", 1);

						Intent intent = new Intent(context,
								MainDetailsActivity.class);

						// The bundle holds the shared Main_Data and type 1.
						intent.putExtra("data", bundle2);

						intent.putExtra("name", mList.get(position).getGood_name());

						intent.putExtra("time", mList.get(position).getGood_time());
						intent.putExtra("body", mList.get(position).getGood_desc());
						intent.putExtra("address", mList.get(position)
								.getTrader_university());
						intent.putExtra("icon", mList.get(position).getTrader_icon());
						intent.putExtra("account", mList.get(position)
								.getTrader_account());
						// Unlike the comment adapter, id is put before the type branch, and price
						// and prime_price are only sent for sale rows.
						intent.putExtra("id", mList.get(position).getGood_id());
						// kind is 2, 1 or 4 to match the good type. Any other type sends no kind
						// and no price fields.
						if (mList.get(position).getGood_type().equals("2")) {
							intent.putExtra("price", mList.get(position)
									.getGood_price());
							intent.putExtra("prime_price", mList.get(position)
									.getGood_prime_price());
							intent.putExtra("kind", 2);
						} else if (mList.get(position).getGood_type().equals("1")) {
							intent.putExtra("rent", mList.get(position).getGood_rent());
							intent.putExtra("rent_unit", mList.get(position)
									.getGood_rental_unit());
							intent.putExtra("kind", 1);
						} else if (mList.get(position).getGood_type().equals("4")) {
							intent.putExtra("kind", 4);
						}
						// Repeated puts under thumImgName overwrite each other, so only getImg()
						// at the last thumbnail index remains. getImg() must have at least as many
						// entries as getThumImgName().
						for (int j = 0; j < mList.get(position).getThumImgName()
								.size(); j++) {
							intent.putExtra("thumImgName", mList.get(position)
									.getImg().get(j));
						}
						intent.putExtra("thumImgFolder", mList.get(position)
								.getThumImgFolder());
						// size carries the thumbnail name count.
						intent.putExtra("size", mList.get(position).getThumImgName().size());
						context.startActivity(intent);

					}
				});
			} else {
				// The placeholders and a cleared, non-clickable row keep a recycled view from
				// showing or opening a previous listing.
				ImageLoader.getInstance().displayImage(null, holder.trader_icon);
				ImageLoader.getInstance().displayImage(null, holder.show);
				convertView.setOnClickListener(null);
				convertView.setClickable(false);
			}
		}
		return convertView;
	}

	/**
	 * Caches row views. Fields not assigned in getView remain null.
	 */
	class ViewHolder {

		private TextView good_name;
		private TextView good_desc;
		private TextView trader_account;
		private TextView good_price;
		private TextView good_prime_price;
		private TextView thumImgName;
		private TextView thumImgFolder;
		private TextView good_type;
		private TextView good_rent;
		private TextView good_rental_unit;
		private ImageView trader_icon;
		private ImageView show;
		private TextView good_time;
		private TextView good_id;
		private TextView good_status;
		private TextView trader_university;
		private TextView img;
		private LinearLayout mScrollview;
		private ImageView trader_sex;
		private ImageView trader_isAuth;
		private ImageView dislodge;

	}
}
