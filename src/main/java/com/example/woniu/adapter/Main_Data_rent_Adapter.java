/*
 * Backs a scrolling list of rental goods. getView inflates a row or reuses a recycled one through
 * a ViewHolder kept in the view's tag. It fills the row's text and status icons from the
 * Main_Data_rent at that position and rebuilds a strip of thumbnails inside the row. Images load
 * asynchronously through the shared ImageLoader, which the constructor configures before any row
 * is drawn. Tapping a thumbnail opens ImageActivity with that image. Tapping elsewhere on the row
 * either opens MainDetailsActivity with the good's fields as extras or only shows a toast,
 * depending on flag.
 */
package com.example.woniu.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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
import com.example.woniu.content.Main_Data_rent;
import com.example.woniu.content.Main_Data_second;
import com.example.woniu.custom.CircleImageView;
import com.example.woniu.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Main_Data_rent_Adapter extends BaseAdapter {

    /**
     * Rows to show. getCount returns its size, so the list must be non-null by the time the list
     * view asks for rows, and every listener below reads it by position when tapped.
     */
    private List<Main_Data_rent> mList;
    private Context context;
    private LinearLayout mScrollview;
    private List<Main_Data_second> mList1;
    /**
     * Used to inflate the thumbnail items added to each row's strip; rows themselves are inflated
     * from context.
     */
    private LayoutInflater mInflater;
    private Main_Data mMain_Data;
    public SharedPreferences pref;
    private int thumCount;
    private boolean flag;
    private String MythumImgName;

    /**
     * When flag is true, a row click shows a login prompt instead of opening the details screen.
     * mMain_Data is passed to the details screen unchanged.
     */
    public Main_Data_rent_Adapter(List<Main_Data_rent> mList, Context context, LinearLayout mScrollview, List<Main_Data_second> mList1, LayoutInflater mInflater, Main_Data mMain_Data, SharedPreferences pref, boolean flag) {
        this.mList = mList;
        this.context = context;
        this.mScrollview = mScrollview;
        this.mList1 = mList1;
        this.mInflater = mInflater;
        this.mMain_Data = mMain_Data;
        this.pref = pref;
        this.flag = flag;
        // Sets up the process-wide ImageLoader with ic_launcher as the placeholder image; every
        // displayImage call in getView depends on this having run first.
        DisplayImageOptions options = ImageLoaderUtils.getImageOptions565(R.drawable.ic_launcher);
        ImageLoaderUtils.initData(context, options);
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A fresh row is inflated and its child views are looked up once; the holder is stored as
        // the tag so a recycled row can skip every findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.frag_main_rent_list_item, null);
            holder = new ViewHolder();
            holder.trader_icon = (CircleImageView) convertView
                    .findViewById(R.id.iv_frag_main_rent_list_item_icon);
            holder.trader_university = (TextView) convertView
                    .findViewById(R.id.tv_frag_main_rent_list_item_address);
            holder.good_time = (TextView) convertView
                    .findViewById(R.id.tv_frag_main_rent_list_item_time);
            holder.trader_sex = (ImageView) convertView
                    .findViewById(R.id.iv_tv_frag_main_rent_list_item_sex);
            holder.trader_isAuth = (ImageView) convertView
                    .findViewById(R.id.iv_tv_frag_main_rent_list_item_verification);
            holder.good_rent = (TextView) convertView
                    .findViewById(R.id.tv_frag_main_rent_list_item_price);
            holder.good_rental_unit = (TextView) convertView
                    .findViewById(R.id.tv_frag_main_rent_list_item_prime_price);
            holder.good_desc = (TextView) convertView
                    .findViewById(R.id.tv_frag_main_rent_list_item_desc);
            holder.mScrollview = (LinearLayout) convertView.findViewById(R.id.ll_frag_main_rent_list_item_hsv);
            holder.trade_name = (TextView) convertView.findViewById(R.id.tv_frag_main_rent_list_item_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row still holds the previous item's thumbnails, so the strip is emptied
        // first; without this, images would pile up as the user scrolls.
        holder.mScrollview.removeAllViews();

        if (mList == null || mList.size() == 0) {

        } else {
            holder.good_time.setText(mList.get(position).getGood_time());
            holder.trader_university.setText("来自·" + mList.get(position).getTrader_university());
            holder.good_rent.setText("¥" + mList.get(position).getGood_rent());
            holder.trade_name.setText(mList.get(position).getTrader_account());
            // Maps the unit code to a suffix: "1" per day, "2" per week, "3" per month. For
            // example, rent 30 with unit "2" shows "¥30" and "/周". Any other code sets nothing
            // here.
            if (mList.get(position).getGood_rental_unit().equals("2")) {
                holder.good_rental_unit.setText("/周");
            } else if (mList.get(position).getGood_rental_unit().equals("1")) {
                holder.good_rental_unit.setText("/天");
            } else if (mList.get(position).getGood_rental_unit().equals("3")) {
                holder.good_rental_unit.setText("/月");
            }
            holder.good_desc.setText(mList.get(position).getGood_desc());
            // Sex code "1" shows the boy logo and "0" shows the girl logo.
            if (mList.get(position).getTrader_sex().equals("1")) {
                holder.trader_sex.setBackgroundResource(R.drawable.logo_boy);
            } else if (mList.get(position).getTrader_sex().equals("0")) {
                holder.trader_sex.setBackgroundResource(R.drawable.logo_girl);
            }
            // Only "2" shows the verified badge; "0" and "1" both show the unverified one.
            if (mList.get(position).getTrader_isAuth().equals("0")) {
                holder.trader_isAuth.setBackgroundResource(R.drawable.verification_no);
            } else if (mList.get(position).getTrader_isAuth().equals("1")) {
                holder.trader_isAuth.setBackgroundResource(R.drawable.verification_no);
            } else if (mList.get(position).getTrader_isAuth().equals("2")) {
                holder.trader_isAuth.setBackgroundResource(R.drawable.verification_ok);
            }

            // With no images, neither the avatar nor the row click listener is set, so a recycled
            // row is reset to the placeholder and no tap.
            if (mList.get(position).getImg() == null || mList.get(position).getImg().size() == 0) {
                ImageLoader.getInstance().displayImage(null, holder.trader_icon);
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
            } else {
                // The avatar path is appended to the server root; the image list only decides
                // whether this runs.
                ImageLoader.getInstance().displayImage("http://203.0.113.1/" + mList.get(position).getTrader_icon(), holder.trader_icon);
                thumCount = mList.get(position).getThumImgName().size();
                // Adds one gallery item per thumbnail name. Each URL is the folder plus "s_" plus
                // the name, so folder "a/" and name "b.jpg" load ".../a/s_b.jpg".
                for (int i = 0; i < mList.get(position).getThumImgName().size(); i++) {
                    View view = mInflater.inflate(
                            R.layout.activity_index_gallery_item, null);
                    ImageView img = (ImageView) view
                            .findViewById(R.id.id_index_gallery_item_image);
                    ImageLoader.getInstance().displayImage("http://203.0.113.1/" + mList.get(position).getThumImgFolder() + "s_" + mList.get(position).getThumImgName().get(i), img);
                    Log.e("====", "http://203.0.113.1/" + mList.get(position).getThumImgFolder() + "s_" + mList.get(position).getThumImgName().get(i));
                    MythumImgName = mList.get(position).getImg().get(i);
                    holder.mScrollview.addView(view);
                    //添加图片的OnClickListener，点击该图片跳转到ImageActivity
                    img.setOnClickListener(new MyAdapterListener(position,i));
                }

                // The listener captures position, so it reads whichever item sits at that index in
                // mList when tapped.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!flag) {
                            Bundle data = new Bundle();
                            // The details screen gets the shared Main_Data under type 1, plus kind
                            // 1, the same kind value the collection adapter sends for rental
                            // goods.
                            data.putSerializable("data", mMain_Data);
                            data.putInt("type", 1);
                            Intent intent = new Intent(context, MainDetailsActivity.class);
                            intent.putExtra("data", data);
                            intent.putExtra("id", mList.get(position).getGood_id());
                            intent.putExtra("account", mList.get(position).getTrader_account());
                            intent.putExtra("name", mList.get(position).getGood_name());
                            intent.putExtra("time", mList.get(position).getGood_time());
                            intent.putExtra("body", mList.get(position).getGood_desc());
                            intent.putExtra("address", mList.get(position).getTrader_university());
                            intent.putExtra("icon", mList.get(position).getTrader_icon());
                            intent.putExtra("kind", 1);
                            intent.putExtra("rent", mList.get(position).getGood_rent());
                            intent.putExtra("rent_unit", mList.get(position).getGood_rental_unit());
                            intent.putExtra("iscollcect", mList.get(position).getIsCollect());
                            for (int i = 0; i < mList.get(position).getThumImgName().size(); i++) {
                                intent.putExtra("thumImgName", mList.get(position).getImg().get(i));
                            }
                            intent.putExtra("thumImgFolder", mList.get(position).getThumImgFolder());
                            intent.putExtra("size", mList.get(position).getThumImgName().size());
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "同学，请先登录哦！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views, stored as the row's tag so rebinding a recycled row only sets
     * values.
     */
    class ViewHolder {
        private CircleImageView trader_icon;
        private TextView trader_university;
        private TextView good_desc;
        private TextView good_time;
        private ImageView trader_isAuth;
        private ImageView trader_sex;
        private ImageView Img_second;
        private TextView good_comment;
        private String trader_account;
        private ArrayList<String> thumImgName;
        private String thumImgFolder;
        private TextView good_name;
        private TextView good_rent;
        private int good_id;
        private int trader_id;
        private TextView good_rental_unit;
        private ImageView thumImgName_second;
        private ImageView img;
        private TextView trade_name;
        private LinearLayout mScrollview;
    }

    /**
     * Keeps its own copies of the row position and thumbnail index, because each listener made in
     * the loop needs the index it was created with.
     */
    class MyAdapterListener implements View.OnClickListener {

        private int position;
        private int i;

        public MyAdapterListener(int pos,int i) {
            position = pos;
            this.i=i;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ImageActivity.class);
            // Sends the full image name from getImg at the same index, not the "s_" thumbnail name
            // shown in the strip, so getImg must have at least as many entries as getThumImgName.
            intent.putExtra("pic", mList.get(position).getImg().get(i));
            context.startActivity(intent);
        }

    }
}
