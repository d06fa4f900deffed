/*
 * Binds a list of Main_Data sale items to list rows. Each row shows the trader's avatar, name,
 * school, sex and verification icons, the price and original price, the description and a
 * horizontal strip of thumbnails. Rows are recycled through a ViewHolder kept in the view's tag,
 * so every bind first empties the thumbnail strip and then rewrites the fields. Tapping a
 * thumbnail opens ImageActivity with that image's name. Tapping the row opens MainDetailsActivity
 * with the item's fields as extras, unless the flag given at construction is true, in which case
 * only a login prompt is shown.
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
import com.example.woniu.content.Main_Data_second;
import com.example.woniu.custom.CircleImageView;
import com.example.woniu.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Main_Data_Adapter extends BaseAdapter{

    /**
     * Backing list for every adapter method; the click listeners read it when tapped, not when
     * bound, so changing the list after binding changes what a tap opens.
     */
    private List<Main_Data> mList;
    private List<Main_Data_second> mList1;
    private Context context;
    private String MythumImgName;
    private LinearLayout mScrollview;
    private LayoutInflater mInflater;
    private Main_Data mMain_Data;
    public SharedPreferences pref;
    /**
     * When true, a row tap only shows the login toast; it is set once in the constructor and never
     * changed.
     */
    private boolean flag;
    
    /**
     * Stores the references as given, then passes display options built with the ic_launcher
     * drawable to ImageLoaderUtils.initData before any row is bound, since getView calls
     * ImageLoader.getInstance(); this runs again for each adapter created.
     */
    public Main_Data_Adapter(List<Main_Data> list, Context c,LinearLayout m,List<Main_Data_second> list1,LayoutInflater i,Main_Data mMain_Data,SharedPreferences p,boolean f){
        this.mList = list;
        this.context = c;
        this.mScrollview=m;
        this.mList1 = list1;
        this.mInflater=i;
        this.mMain_Data=mMain_Data;
        this.pref = p;
        this.flag = f;
        //初始化imageloader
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
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
       
        // Only a fresh row inflates the layout and looks up its views; a recycled row reuses the
        // ViewHolder stored in its tag.
        if (convertView == null) {			
			convertView = LayoutInflater.from(context).inflate(R.layout.frag_main_sell_list_item, null);
			holder = new ViewHolder();
			holder.trader_icon = (CircleImageView) convertView
					.findViewById(R.id.iv_frag_main_sell_list_item_icon);
			holder.good_time = (TextView)convertView
					.findViewById(R.id.tv_frag_main_sell_list_item_time);
			holder.trader_name = (TextView)convertView
					.findViewById(R.id.tv_frag_main_sell_list_item_name);
			holder.trader_university = (TextView)convertView
					.findViewById(R.id.tv_frag_main_sell_list_item_address);
			holder.trader_account = (TextView)convertView
					.findViewById(R.id.tv_frag_main_sell_list_item_name);
			holder.trader_sex = (ImageView)convertView
					.findViewById(R.id.iv_tv_frag_main_sell_list_item_sex);
			holder.trader_isAuth = (ImageView)convertView
					.findViewById(R.id.iv_tv_frag_main_sell_list_item_verification);
			holder.good_price = (TextView)convertView
					.findViewById(R.id.tv_frag_main_sell_list_item_price);
			holder.good_prime_price = (TextView)convertView
					.findViewById(R.id.tv_frag_main_sell_list_item_prime_price);
			holder.good_desc = (TextView)convertView
					.findViewById(R.id.tv_frag_main_sell_list_item_desc);
			holder.mScrollview = (LinearLayout) convertView.findViewById(R.id.ll_frag_main_sell_list_item_hsv);

			convertView.setTag(holder);

		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled row still holds the previous item's thumbnails; without clearing them the
		// strip would grow with every rebind.
		holder.mScrollview.removeAllViews();
       
        if (mList != null && mList.size() != 0){
        	
        	holder.good_time.setText(mList.get(position).getGood_time());
        	
        	holder.trader_account.setText(mList.get(position).getTrader_account());
        	
        	// Values are shown with a fixed prefix, e.g. school "X" appears as "来自·X" and price
        	// "12" as "¥12".
        	holder.trader_university.setText("来自·" + mList.get(position).getTrader_university());
        	holder.good_price.setText("¥" + mList.get(position).getGood_price());
        	holder.good_prime_price.setText("¥" + mList.get(position).getGood_prime_price());
        	holder.good_desc.setText(mList.get(position).getGood_desc());
        	holder.trader_name.setText(mList.get(position).getTrader_account());
        	
        	//设置性别图标
        	if (mList.get(position).getTrader_sex().equals("1")){
        		holder.trader_sex.setBackgroundResource(R.drawable.logo_boy);
        	}else if (mList.get(position).getTrader_sex().equals("0")){
        		holder.trader_sex.setBackgroundResource(R.drawable.logo_girl);
        	}
        	 // Both "0" and "1" show the unverified badge; only "2" shows the verified one.
        	 if (mList.get(position).getTrader_isAuth().equals("0")){
        		 holder.trader_isAuth.setBackgroundResource(R.drawable.verification_no );
        	}
        	else  if (mList.get(position).getTrader_isAuth().equals("1")){
        		holder.trader_isAuth.setBackgroundResource(R.drawable.verification_no );
        	}
        	else  if (mList.get(position).getTrader_isAuth().equals("2")){
        		holder.trader_isAuth.setBackgroundResource(R.drawable.verification_ok );
        	}

         
            // Avatar, thumbnails and the row tap are only bound for items with at least one entry
            // in getImg(); a recycled row for any other item is reset to the placeholder and no tap.
            if (mList.get(position).getImg() != null && mList.get(position).getImg().size() != 0) {
            	// The avatar URL is the fixed host prefix followed by the stored icon path.
            	ImageLoader.getInstance().displayImage(
                		"http://203.0.113.1/"+ mList.get(position).getTrader_icon(),holder.trader_icon);

              // One gallery item is inflated per thumbnail name; the URL inserts "s_" before the
              // name inside the item's folder, so folder "u/3/" and name "a.jpg" load the host
              // prefix plus "u/3/s_a.jpg".
              for(int i =0;i<mList.get(position).getThumImgName().size();i++){
            	  View view = mInflater.inflate(R.layout.activity_index_gallery_item,
  						null);
            	  ImageView img = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);//设置图片
            	  
            	  ImageLoader.getInstance().displayImage(
  						"http://203.0.113.1/"+mList.get(position).getThumImgFolder() + "s_"
  						+ mList.get(position).getThumImgName().get(i),img);
            	  
          		final int num = i;
          		MythumImgName = mList.get(position).getImg().get(i);
          		// The thumbnail listener gets the row position and index i, so a tap opens the
          		// getImg() entry at the same index as this thumbnail.
          		holder.mScrollview.addView(view);
          		//设置监听，跳转到原图
          		img.setOnClickListener(new MyAdapterListener(position,num));
            	  
              }
            
            //进入商品的详情页面
            convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// flag is read at tap time, but it is fixed per adapter, so every row of this
					// adapter behaves the same way.
					if(flag){
						Toast.makeText(context,"同学，请先登录哦！" ,Toast.LENGTH_SHORT).show();
					}
					else{
					Bundle bundle = new Bundle();
					// mMain_Data is the same object for every row; per-item values travel as separate
					// extras.
					bundle.putSerializable("data", mMain_Data);
					// The type value travels inside the "data" bundle, not as a top-level extra,
					// so the receiver must read it from that bundle.
					bundle.putInt("type", 1);
			        Intent intent = new Intent(context, MainDetailsActivity.class);
					intent.putExtra("data", bundle);
                    // Each item field goes as its own top-level extra; the key names, including
                    // the spelling "iscollcect", must match wherever MainDetailsActivity reads
                    // them.
                    intent.putExtra("id", mList.get(position).getGood_id());
                    intent.putExtra("name", mList.get(position).getGood_name());
                	intent.putExtra("account", mList.get(position).getTrader_account());
        			intent.putExtra("time", mList.get(position).getGood_time());
        			intent.putExtra("body", mList.get(position).getGood_desc());
        			intent.putExtra("address", mList.get(position).getTrader_university());
        			intent.putExtra("icon", mList.get(position).getTrader_icon());//传递头像
        			intent.putExtra("price", mList.get(position).getGood_price());
        			intent.putExtra("prime_price", mList.get(position).getGood_prime_price());
        			intent.putExtra("iscollcect", mList.get(position).getIsCollect());
                    // kind is 2 for this sale list, while the barter adapter sends 4 to the same
                    // activity.
                    intent.putExtra("kind", 2);         			
        			 
        			for(int i =0;i<mList.get(position).getThumImgName().size();i++){
        				intent.putExtra("thumImgName", mList.get(position).getImg().get(i));//传递图片
              		}
        			intent.putExtra("thumImgFolder", mList.get(position).getThumImgFolder());
        			// size is the number of thumbnail names, e.g. 3 for an item with three
        			// thumbnails.
        			intent.putExtra("size", mList.get(position).getThumImgName().size());
                    context.startActivity(intent);
					}

				}
			});
            } else {
            	// A null URI clears the avatar an earlier item loaded into this recycled row,
            	// through ImageLoader's empty-URI handling.
            	ImageLoader.getInstance().displayImage(null, holder.trader_icon);
            	convertView.setOnClickListener(null);
            	// setOnClickListener makes a view clickable even when given null, so
            	// setClickable(false) must come after it for the row to ignore taps.
            	convertView.setClickable(false);
            }
        }
        return convertView;
    }
    //点击图片之后放大显示
  	class MyAdapterListener implements View.OnClickListener{
  		/**
  		 * Row position and thumbnail index captured at bind time; the image name is looked up in
  		 * mList only when the thumbnail is tapped.
  		 */
  		private int position;
  		private int i;
  		
  		public MyAdapterListener(int pos,int i){
  			position=pos;
  			this.i=i;
  		}
  		@Override
  		public void onClick(View v) {
  			// ImageActivity receives the full image name from getImg(), not the "s_" thumbnail
  			// name used in the strip.
  			Intent intent = new Intent(context, ImageActivity.class);
  			intent.putExtra("pic", mList.get(position).getImg().get(i));//传递图片
  			context.startActivity(intent);
  		}
  		
  	}
	/**
	 * Cached views of one row, created when the row is first inflated and reused through its tag.
	 */
	class ViewHolder{
		private CircleImageView trader_icon;
		private TextView good_time,good_name,trader_name,trader_university,trader_account,good_price,
		good_prime_price,good_comment,good_desc;
		private ImageView trader_sex,trader_isAuth,img,Img_second,thumImgName_second;
		private LinearLayout mScrollview;
		private ArrayList<String>thumImgName;
		private int good_id,trader_id;
		private String thumImgFolder;
	}
}
