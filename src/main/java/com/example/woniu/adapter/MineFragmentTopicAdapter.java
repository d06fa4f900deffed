/*
 * Shows Topic_Data entries as topic_listview rows, each with a description and a cover image
 * loaded from the fixed server prefix. The constructor builds display options through
 * ImageLoaderUtils with the launcher icon and initialises the image loader with them before any
 * row is bound.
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
import com.example.woniu.content.Topic_Data;
import com.example.woniu.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MineFragmentTopicAdapter extends BaseAdapter {
  /**
   * Held by reference. getCount reads its size, so it must be non-null.
   */
  private ArrayList<Topic_Data> mList_topic;
  private Context context;

  public MineFragmentTopicAdapter(ArrayList<Topic_Data> topic, Context context) {
    this.mList_topic = topic;
    this.context = context;
    // Runs on every construction, so each new adapter applies these options again through
    // ImageLoaderUtils.
    DisplayImageOptions options =
        ImageLoaderUtils.getImageOptions565(R.drawable.ic_launcher);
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
    // The position serves as the id.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A row is inflated once and then reused through the ViewHolder stored in its tag.
    if (convertView == null) {
      convertView =
          LayoutInflater.from(context).inflate(R.layout.topic_listview, null);
      holder = new ViewHolder();

      holder.topic_cover =
          (ImageView) convertView.findViewById(R.id.iv_topic_show);
      holder.topic_desc =
          (TextView) convertView.findViewById(R.id.tv_topic_show);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    if (mList_topic != null && mList_topic.size() != 0) {
      holder.topic_desc.setText(mList_topic.get(position).getTopic_desc());
      // A null cover shows the placeholder instead of a recycled row's previous image, and the
      // description is always replaced.
      if (mList_topic.get(position).getTopic_cover() != null) {
        ImageLoader.getInstance().displayImage(
            "http://203.0.113.40/"
                + mList_topic.get(position).getTopic_cover(),
            holder.topic_cover);
      } else {
        ImageLoader.getInstance().displayImage(null, holder.topic_cover);
      }
    }
    return convertView;
  }

  /**
   * Only topic_cover and topic_desc are assigned in getView.
   */
  class ViewHolder {
    private TextView topic_id;
    private TextView topic_desc;
    private ImageView topic_cover;

  }
}
