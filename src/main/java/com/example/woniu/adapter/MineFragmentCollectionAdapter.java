/*
 * Backs the user's collection list, whose rows may be sale, rental or swap goods as told by
 * getGood_type. getView reuses rows through a ViewHolder tag and fills the text, the price layout
 * for that type and the status icons from the MineFragmentUsed at that position. It loads the
 * avatar and first thumbnail through ImageLoader. Each row's collection icon posts an add or
 * remove request through the shared HttpUtils. On success it swaps the icon and records the new
 * state for that position in flags; positions never toggled fall back to the constructor's flag.
 * Tapping the row opens MainDetailsActivity with the good's fields and a kind extra matching its
 * type.
 */
package com.example.woniu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.woniu.MainDetailsActivity;
import com.example.woniu.R;
import com.example.woniu.content.Main_Data;
import com.example.woniu.content.MineFragmentUsed;
import com.example.woniu.content.User;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 收藏适配器
 */
public class MineFragmentCollectionAdapter extends BaseAdapter {

    /**
     * Rows to show. getCount reads its size, and every listener looks its item up here by position
     * when tapped.
     */
    private List<MineFragmentUsed> mList;
    private Context context;
    private LayoutInflater mInflater;
    private Main_Data mMain_Data;
    /**
     * Shared client that sends the add and remove requests; the row's icon and flags entry change
     * only from its success callbacks.
     */
    private HttpUtils mHttpUtils;
    private DbUtils db;
    /**
     * Its user id goes into every collect URL, so it must be non-null before any collection icon
     * is tapped.
     */
    public User user;
    private boolean flag;
    /**
     * Per-position collection state, where a missing key reads as flag. true shows the
     * "collection" icon, and a tap adds; false shows "collection_ok", and a tap removes. Keys are
     * list positions, not good ids, so an entry applies to whichever good is at that position.
     */
    private SparseBooleanArray flags = new SparseBooleanArray();
    private int thumCount;
    private String MythumImgName;

    /**
     * flag picks the request a row's collection icon sends first: true adds the good to the
     * collection and false removes it. Each row's successful request flips that row's own value in
     * flags.
     */
    public MineFragmentCollectionAdapter(List<MineFragmentUsed> mList, Context context, LayoutInflater mInflater, Main_Data mMain_Data, HttpUtils mHttpUtils, DbUtils db, User user, boolean flag) {
        this.mList = mList;
        this.context = context;
        this.mInflater = mInflater;
        this.mMain_Data = mMain_Data;
        this.mHttpUtils = mHttpUtils;
        this.db = db;
        this.user = user;
        this.flag = flag;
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
        // the tag so a recycled row skips the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.collection_listview, null);
            holder = new ViewHolder();

            holder.good_desc = (TextView) convertView
                    .findViewById(R.id.tv_collection_listview_content);
            holder.trader_account = (TextView) convertView
                    .findViewById(R.id.tv_collection_listview_name);
            holder.good_price = (TextView) convertView
                    .findViewById(R.id.tv_collection_listview_price);
            holder.good_prime_price = (TextView) convertView
                    .findViewById(R.id.tv_collection_listview_original_price);
            holder.good_time = (TextView) convertView
                    .findViewById(R.id.tv_collection_listview_time);
            holder.trader_icon = (ImageView) convertView
                    .findViewById(R.id.iv_collection_listview_icon);
            holder.show = (ImageView) convertView
                    .findViewById(R.id.iv_collection_listview_show);
            holder.collection = (ImageView) convertView
                    .findViewById(R.id.iv_collection_listview_collection);
            holder.trader_sex = (ImageView) convertView
                    .findViewById(R.id.iv_collection_listview_sex);
            holder.trader_isAuth = (ImageView) convertView
                    .findViewById(R.id.iv_collection_listview_verification);
            holder.dislodge = (ImageView) convertView
                    .findViewById(R.id.iv_frag_main_collection_list_item_dislodge);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mList == null || mList.size() == 0) {

        } else {
            holder.good_desc.setText(mList.get(position).getGood_desc());
            holder.trader_account.setText(mList.get(position).getTrader_account());
            holder.good_time.setText(mList.get(position).getGood_time());

            // Type "2" is a sale good showing price and original price. Type "1" is a rental
            // showing rent with a unit suffix. Type "4" is a swap showing a fixed label. For
            // example, a rental with rent 5 and unit "3" shows "¥5/月".
            if (mList.get(position).getGood_type().equals("2")) {
                // These are made visible again because rental and swap rows hide them, and this view
                // may be a recycled one of those rows.
                holder.good_prime_price.setVisibility(View.VISIBLE);
                holder.dislodge.setVisibility(View.VISIBLE);
                holder.good_price.setText("¥" + mList.get(position).getGood_price());
                holder.good_prime_price.setText("¥" + mList.get(position).getGood_prime_price());
            } else if (mList.get(position).getGood_type().equals("1")) {
                // Unit "1" is per day, "2" per week and "3" per month; any other unit sets no
                // price text.
                if (mList.get(position).getGood_rental_unit().equals("1")) {
                    holder.good_price.setText("¥" + mList.get(position).getGood_rent() + "/天");
                    //没有删除线
                    holder.good_prime_price.setVisibility(View.INVISIBLE);
                    holder.dislodge.setVisibility(View.INVISIBLE);
                } else if (mList.get(position).getGood_rental_unit().equals("2")) {
                    holder.good_price.setText("¥" + mList.get(position).getGood_rent() + "/周");
                    holder.good_prime_price.setVisibility(View.INVISIBLE);
                    holder.dislodge.setVisibility(View.INVISIBLE);
                } else if (mList.get(position).getGood_rental_unit().equals("3")) {
                    holder.good_price.setText("¥" + mList.get(position).getGood_rent() + "/月");
                    holder.good_prime_price.setVisibility(View.INVISIBLE);
                    holder.dislodge.setVisibility(View.INVISIBLE);
                }
            } else if (mList.get(position).getGood_type().equals("4")) {
                // A swap good has no price, so the label "#以物换物#" takes its place.
                holder.good_price.setText("#以物换物#");
                holder.good_prime_price.setVisibility(View.INVISIBLE);
                holder.dislodge.setVisibility(View.INVISIBLE);
            }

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

            // The images, the collection listener and the row listener are set only when the
            // trader icon is non-null; otherwise a recycled row is reset to the placeholders and no
            // tap. In that case getThumImgName needs at least one entry, because index 0 is loaded
            // into the show image.
            if (mList.get(position).getTrader_icon() != null) {
                // Avatar and first thumbnail URLs are built like the rent list's: the server root
                // plus the path, with "s_" before the thumbnail name.
                ImageLoader.getInstance().displayImage("http://203.0.113.1/" + mList.get(position).getTrader_icon(), holder.trader_icon);
                thumCount = mList.get(position).getThumImgName().size();
                ImageLoader.getInstance().displayImage("http://203.0.113.1/" + mList.get(position).getThumImgFolder() + "s_" + mList.get(position).getThumImgName().get(0), holder.show);
                for (int i = 0; i < mList.get(position).getThumImgName().size(); i++) {
                    View view = mInflater.inflate(
                            R.layout.activity_index_gallery_item, null);
                    ImageView img = (ImageView) view
                            .findViewById(R.id.id_index_gallery_item_image);
                    ImageLoader.getInstance().displayImage("http://203.0.113.1/" + mList.get(position).getThumImgFolder() + "s_" + mList.get(position).getThumImgName().get(i), img);
                    MythumImgName = mList.get(position).getThumImgName().get(i);
                }

                // Set on every bind, because a recycled icon may still show another position's
                // state. It reads flags with flag as the default, so an untoggled row starts from
                // the constructor's choice.
                holder.collection.setImageResource(flags.get(position, flag) ? R.drawable.collection : R.drawable.collection_ok);
                holder.collection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (flags.get(position, flag)) {
                            // The URL carries good id, user id and operation. For example, good 12
                            // and user 5 give ".../Good/collect/good/12/user/5/operation/1", where
                            // 1 adds to the collection and 0 removes. The icon and the row's flag
                            // change only in onSuccess, and onFailure only tells the user, so a
                            // failed request leaves both as they were.
                            mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/Good/collect/good/" + mList.get(position).getGood_id() + "/user/" + user.getUser_id() + "/operation/1", new RequestCallBack<String>() {

                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    Toast.makeText(context, "收藏成功~~~", Toast.LENGTH_SHORT).show();
                                    Log.e("=========", responseInfo.result + "    收藏结果");
                                    ((ImageView) v).setImageResource(R.drawable.collection_ok);
                                    // Stored as false, so the next tap on this position sends the
                                    // remove request.
                                    flags.put(position, false);
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // Same URL as the add request but with operation 0, which removes the
                            // good from the user's collection.
                            mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/Good/collect/good/" + mList.get(position).getGood_id() + "/user/" + user.getUser_id() + "/operation/0", new RequestCallBack<String>() {

                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    Toast.makeText(context, "取消收藏成功~~~", Toast.LENGTH_SHORT).show();
                                    Log.e("=========", responseInfo.result + "    收藏结果");
                                    ((ImageView) v).setImageResource(R.drawable.collection);
                                    // Stored as true, so the next tap on this position adds the
                                    // good again.
                                    flags.put(position, true);
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    Toast.makeText(context, "取消收藏失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });

                // The row listener captures position and reads the item at that index when tapped.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle data = new Bundle();
                        // The details screen gets the shared Main_Data under type 1 in a nested
                        // bundle, with the good's own fields as top-level extras.
                        data.putSerializable("data", mMain_Data);
                        data.putInt("type", 1);
                        Intent intent = new Intent(context, MainDetailsActivity.class);
                        intent.putExtra("data", data);
                        intent.putExtra("name", mList.get(position).getGood_name());
                        intent.putExtra("time", mList.get(position).getGood_time());
                        intent.putExtra("body", mList.get(position).getGood_desc());
                        intent.putExtra("address", mList.get(position).getTrader_university());
                        intent.putExtra("icon", mList.get(position).getTrader_icon());
                        intent.putExtra("account", mList.get(position).getTrader_account());
                        intent.putExtra("price", mList.get(position).getGood_price());
                        intent.putExtra("prime_price", mList.get(position).getGood_prime_price());
                        intent.putExtra("id", mList.get(position).getGood_id());
                        // kind tells the details screen the good's type: 2 for sale, 1 for rental
                        // along with rent and unit, and 4 for swap. Any other type sends no kind
                        // at all.
                        if (mList.get(position).getGood_type().equals("2")) {
                            intent.putExtra("price", mList.get(position).getGood_price());
                            intent.putExtra("prime_price", mList.get(position).getGood_prime_price());
                            intent.putExtra("kind", 2);
                        } else if (mList.get(position).getGood_type().equals("1")) {
                            intent.putExtra("rent", mList.get(position).getGood_rent());
                            intent.putExtra("rent_unit", mList.get(position).getGood_rental_unit());
                            intent.putExtra("kind", 1);
                        } else if (mList.get(position).getGood_type().equals("4")) {
                            intent.putExtra("kind", 4);
                        }
                        for (int i = 0; i < mList.get(position).getThumImgName().size(); i++) {
                            intent.putExtra("thumImgName", mList.get(position).getImg().get(i));
                        }
                        intent.putExtra("thumImgFolder", mList.get(position).getThumImgFolder());
                        // size carries the number of thumbnail names, so the receiver knows how
                        // many images the good has.
                        intent.putExtra("size", mList.get(position).getThumImgName().size());
                        context.startActivity(intent);
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage(null, holder.trader_icon);
                ImageLoader.getInstance().displayImage(null, holder.show);
                holder.collection.setOnClickListener(null);
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views and is stored as the row's tag, so rebinding a recycled row
     * only sets values.
     */
    class ViewHolder {
        private ImageView trader_icon;
        private TextView trader_account;
        private TextView trader_university;
        private TextView good_desc;
        private TextView good_id;
        private TextView good_time;
        private TextView good_status;
        private TextView good_price;
        private TextView good_name;
        private TextView good_type;
        private TextView good_rent;
        private ImageView trader_sex;
        private ImageView trader_isAuth;
        private TextView img;
        private TextView thumImgName;
        private TextView thumImgFolder;
        private TextView good_prime_price;
        private TextView good_rental_unit;
        private ImageView collection;
        private ImageView show;
        private ImageView dislodge;
    }
}
