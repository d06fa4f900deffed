/*
 * Shows a topic list. initView creates the backing list and adapter, setData requests the first
 * ten topics asynchronously and refills that list in place, and setListener attaches the adapter
 * and opens MyTopicActivity for a tapped topic. initView must run before setData and setListener,
 * since both use the list and adapter it creates.
 */
package com.example.woniu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.woniu.MyTopicActivity;
import com.example.woniu.R;
import com.example.woniu.adapter.Topic_Data_Adapter;
import com.example.woniu.content.MyTopic_details;
import com.example.woniu.content.Topic_Data;
import com.example.woniu.task.MyTaskTopicFragment;

import java.util.ArrayList;

public class TopicFragment extends Fragment {
	private View v;
	private ListView mListView;
	private Topic_Data_Adapter mAdapter;
	private ArrayList<Topic_Data> mListTopic;
	private ArrayList<String> mId;
	private ArrayList<MyTopic_details> mList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_topic, null);
		initView();
		initData();
		setData();
		setListener();
		return v;
	}

	/**
	 * Only allocates mId and mList; nothing else in this class reads them.
	 */
	private void initData() {
		mId = new ArrayList<String>();
		mList = new ArrayList<MyTopic_details>();
	}


	/**
	 * Requests begin 0, count 10. An empty result leaves the current list untouched, with no
	 * adapter notification.
	 */
	private void setData() {
		new MyTaskTopicFragment(new MyTaskTopicFragment.MyResult() {

			@Override
			public void getResult(ArrayList<Topic_Data> list) {
				if (list.size() != 0) {
					mListTopic.clear();
					mListTopic.addAll(list);
					mAdapter.notifyDataSetChanged();
				}
			}
		}).execute("http://203.0.113.10/index.php/Topic/getTopics/begin/0/count/10");
	}

	private void setListener() {
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle extras = new Bundle();
				// The list has no header, so position indexes mListTopic directly. The receiver
				// reads the Bundle extra "data", then "data" and "type" inside it.
				extras.putSerializable("data", mListTopic.get(position));
				// Type 1 travels with the topic in the same nested Bundle.
				extras.putInt("type", 1);
				Intent intent = new Intent(getActivity(),
						MyTopicActivity.class);
				intent.putExtra("data", extras);
				startActivity(intent);
			}
		});
	}

	private void initView() {
		mListView = (ListView) v.findViewById(R.id.lv_topic_show);
		mListTopic = new ArrayList<Topic_Data>();
		mAdapter = new Topic_Data_Adapter(mListTopic, getActivity());

	}

}
