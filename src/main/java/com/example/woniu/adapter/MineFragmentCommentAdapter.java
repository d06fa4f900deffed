/*
 * Binds a list of MineFragmentComment records to rows of the comment_listview layout. getView
 * inflates each row once and caches its child views in a ViewHolder tag. On every call it rewrites
 * the row's text, price layout, badges and images from the record at that position. Rows with a
 * trader icon also get a click listener that copies the record's fields into an Intent and opens
 * MainDetailsActivity, passing along the Main_Data given at construction. Images load through the
 * ImageLoader singleton, which has to be initialised before any row is shown.
 */
package com.example.woniu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.woniu.MainDetailsActivity;
import com.example.woniu.R;
import com.example.woniu.content.Main_Data;
import com.example.woniu.content.MineFragmentComment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MineFragmentCommentAdapter extends BaseAdapter {
  /**
   * Held by reference, not copied. getCount reads its size directly, so it must be non-null.
   */
  private List<MineFragmentComment> mList;
  private Context context;
  /**
   * Used only to inflate the gallery items; the rows themselves are inflated with
   * LayoutInflater.from(context).
   */
  private LayoutInflater mInflater;
  /**
   * The same object goes into every row's detail Intent under the bundle key data; it is not taken
   * from the row's own record.
   */
  private Main_Data mMain_Data;
  private String MythumImgName;

  public MineFragmentCommentAdapter(List<MineFragmentComment> mList,
      Context context, LayoutInflater mInflater, Main_Data mMain_Data) {
    this.mList = mList;
    this.context = context;
    this.mInflater = mInflater;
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
    // The position doubles as the id, so ids only match records while the list order stays the
    // same.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A new row is inflated and its views are looked up once; recycled rows reuse the holder
    // stored in the tag. Any view not rewritten below keeps the value from the row it last showed.
    if (convertView == null) {
      // With a null parent, the layout root's layout params are not resolved against the list.
      convertView =
          LayoutInflater.from(context).inflate(R.layout.comment_listview, null);
      holder = new ViewHolder();
      holder.good_desc =
          (TextView) convertView
              .findViewById(R.id.tv_comment_listview_content);

      holder.trader_account =
          (TextView) convertView.findViewById(R.id.tv_comment_listview_name);

      holder.good_price =
          (TextView) convertView.findViewById(R.id.tv_comment_listview_price);

      holder.good_prime_price =
          (TextView) convertView
              .findViewById(R.id.tv_comment_listview_original_price);

      holder.good_time =
          (TextView) convertView.findViewById(R.id.tv_comment_listview_time);

      holder.trader_icon =
          (ImageView) convertView.findViewById(R.id.iv_comment_listview_icon);

      holder.show =
          (ImageView) convertView.findViewById(R.id.iv_comment_listview_show);

      holder.targetUserAccount =
          (TextView) convertView.findViewById(R.id.tv_comment_listview_reply);
      holder.comment_content =
          (TextView) convertView
              .findViewById(R.id.tv_comment_listview_reply_content);
      holder.trader_sex = (ImageView) convertView
          .findViewById(R.id.iv_comment_listview_sex);

      holder.trader_isAuth = (ImageView) convertView
          .findViewById(R.id.iv_comment_listview_verification);

      holder.dislodge =  (ImageView) convertView
          .findViewById(R.id.iv_frag_main_comment_list_item_dislodge);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    if (mList != null && mList.size() != 0) {
      holder.good_desc.setText(mList.get(position).getGood_desc());
      holder.trader_account.setText(mList.get(position).getTrader_account());
      holder.good_time.setText(mList.get(position).getComment_time());

      // "2": sale, "1": rental, "4": swap
      if (mList.get(position).getGood_type().equals("2")) {
        // Sale rows turn the original price and the dislodge image visible again, since a recycled
        // rental or swap row may have hidden them.
        holder.good_prime_price.setVisibility(View.VISIBLE);
        holder.dislodge.setVisibility(View.VISIBLE);
        holder.good_price.setText("¥" + mList.get(position).getGood_price());
        holder.good_prime_price.setText("¥"
            + mList.get(position).getGood_prime_price());
      }
      else if (mList.get(position).getGood_type().equals("1")) {
        // Rental text is the rent plus a unit suffix: unit "1" is per day, "2" per week, "3" per
        // month. For example, rent 30 with unit "2" shows ¥30/周. Any other unit leaves the price
        // views as the recycled row had them.
        if (mList.get(position).getGood_rental_unit().equals("1")) {
          holder.good_price.setText("¥" + mList.get(position).getGood_rent()

              + "/天");
          holder.good_prime_price.setVisibility(View.INVISIBLE);
          holder.dislodge.setVisibility(View.INVISIBLE);
        } else if (mList.get(position).getGood_rental_unit().equals("2")) {
          holder.good_price.setText("¥" + mList.get(position).getGood_rent()

              + "/周");
          holder.good_prime_price.setVisibility(View.INVISIBLE);
          holder.dislodge.setVisibility(View.INVISIBLE);
        } else if (mList.get(position).getGood_rental_unit().equals("3")) {
          holder.good_price.setText("¥" + mList.get(position).getGood_rent()

              + "/月");
          holder.good_prime_price.setVisibility(View.INVISIBLE);
          holder.dislodge.setVisibility(View.INVISIBLE);
        }
      }
      else if (mList.get(position).getGood_type().equals("4")) {
        // Swap rows show a fixed label in place of a price.
        holder.good_price.setText("#我是换客#");
        holder.good_prime_price.setVisibility(View.INVISIBLE);
        holder.dislodge.setVisibility(View.INVISIBLE);
      }
      // A null target account means the comment replies to the item itself. Otherwise the account
      // is wrapped, so abc gives 回复 abc:.
      if (mList.get(position).getTargetUserAccount() == null) {
        holder.targetUserAccount.setText("回复商品:");
      }
      else {
        holder.targetUserAccount.setText("回复 "
            + mList.get(position).getTargetUserAccount() + ":");
      }
      holder.comment_content.setText(mList.get(position).getComment_content());

      
      // equals is called on the sex and auth values, so both must be non-null. Codes outside those
      // listed leave the recycled row's badge unchanged.
      if (mList.get(position).getTrader_sex().equals("1")) {
        holder.trader_sex.setBackgroundResource(R.drawable.logo_boy);
      } else if(mList.get(position).getTrader_sex().equals("0")){
        holder.trader_sex.setBackgroundResource(R.drawable.logo_girl);
      }
      
      // Codes "0" and "1" both show the unverified badge; only "2" shows the verified one.
      if (mList.get(position).getTrader_isAuth().equals("0")) {
        holder.trader_isAuth.setBackgroundResource(R.drawable.verification_no);
      } else if (mList.get(position).getTrader_isAuth().equals("1")) {
        holder.trader_isAuth.setBackgroundResource(R.drawable.verification_no);
      } else if (mList.get(position).getTrader_isAuth().equals("2")) {
        holder.trader_isAuth.setBackgroundResource(R.drawable.verification_ok);
      }
      
      // Images and the click listener are bound only when the trader icon is non-null. Entry 0 of
      // the thumbnail names is read without a check, so the list must not be empty. Thumbnail URLs
      // put "s_" before the name, so folder "a/" with name "b.jpg" gives ".../a/s_b.jpg". Without an
      // icon a recycled row is reset to the placeholders and no tap.
      if (mList.get(position).getTrader_icon() != null) {
        ImageLoader.getInstance().displayImage(
            "http://203.0.113.40/"
                + mList.get(position).getTrader_icon(),
            holder.trader_icon);

        ImageLoader
            .getInstance()
            .displayImage(
                "http://203.0.113.40/"
                    + mList.get(position).getThumImgFolder() + "s_"
                    + mList.get(position).getThumImgName().get(0),
                holder.show);
        for (int i = 0; i < mList.get(position).getThumImgName().size(); i++) {
          View view = (View) mInflater.inflate(
              R.layout.activity_index_gallery_item, null);
          ImageView imageView =
              (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
          ImageLoader.getInstance()
              .displayImage(
                  "http://203.0.113.40/"
                      + mList.get(position).getThumImgFolder() + "s_"
                      + mList.get(position).getThumImgName().get(i), imageView);
          MythumImgName = mList.get(position).getThumImgName().get(i);
        }

        // A new listener replaces the old one on every bind. It captures the final position and
        // reads mList only when tapped, so it sends whatever record sits at that index at click
        // time.
        convertView.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {

            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("data", mMain_Data);
            // The bundle carries the constructor's Main_Data plus type 1, and the whole bundle
            // becomes the data extra.
            bundle2.putInt("type", 1);

            Intent intent =
                new Intent(context, MainDetailsActivity.class);

            intent.putExtra("data", bundle2);

            intent.putExtra("name", mList.get(position).getGood_name());

            // Logs the good name at error level on every tap.
            Log.e("==========", mList.get(position).getGood_name()
                + "       --------");
            intent.putExtra("time", mList.get(position).getComment_time());
            intent.putExtra("body", mList.get(position).getGood_desc());
            intent.putExtra("address", mList.get(position)
                .getTrader_university());
            intent.putExtra("icon", mList.get(position).getTrader_icon());
            intent.putExtra("account", mList.get(position).getTrader_account());
            // price and prime_price are put for every type; the sale branch puts the same values
            // again. Rental rows add rent, rent_unit and kind 1.
            intent.putExtra("price", mList.get(position).getGood_price());
            intent.putExtra("prime_price", mList.get(position)
                .getGood_prime_price());
            // kind carries the good type as an int: 2, 1 or 4. Any other type sends no kind.
            if (mList.get(position).getGood_type().equals("2")) {
              intent.putExtra("price", mList.get(position).getGood_price());
              intent.putExtra("prime_price",
                  mList.get(position).getGood_prime_price());
              intent.putExtra("kind", 2);
            } else if (mList.get(position).getGood_type().equals("1")) {
              intent.putExtra("rent", mList.get(position).getGood_rent());
              intent.putExtra("rent_unit", mList.get(position)
                  .getGood_rental_unit());
              intent.putExtra("kind", 1);
            } else if (mList.get(position).getGood_type().equals("4")) {
              intent.putExtra("kind", 4);
            }
            intent.putExtra("id", mList.get(position).getGood_id());
            // Each putExtra with the same key replaces the last one, so thumImgName ends as
            // getImg() at index size-1 of the thumbnail names. getImg() must be at least that
            // long.
            for (int j = 0; j < mList.get(position).getThumImgName().size(); j++) {
              intent.putExtra("thumImgName", mList.get(position).getImg()
                  .get(j));
            }
            intent.putExtra("thumImgFolder", mList.get(position)
                .getThumImgFolder());
            // size carries the number of thumbnail names.
            intent.putExtra("size", mList.get(position).getThumImgName().size());

            context.startActivity(intent);

          }
        });
      } else {
        ImageLoader.getInstance().displayImage(null, holder.trader_icon);
        ImageLoader.getInstance().displayImage(null, holder.show);
        convertView.setOnClickListener(null);
        convertView.setClickable(false);
      }
    }
    return convertView;
  }

  /**
   * Caches a row's child views. Only the fields assigned in getView are ever set; the rest stay
   * null.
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
    private TextView targetUserAccount;
    private TextView comment_content;
    private ImageView trader_sex;
    private ImageView trader_isAuth;
    private ImageView dislodge;
    

  }
}
