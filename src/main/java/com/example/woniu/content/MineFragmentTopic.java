/*
 * Holds one topic from the user's topic list, namely its id, description, status and cover path,
 * all as strings with no checks. It implements Serializable, so it can be passed whole in an
 * Intent or Bundle.
 */
package com.example.woniu.content;

import java.io.Serializable;

public class MineFragmentTopic implements Serializable{
	
	private String topic_id;
	private String topic_desc;
	
	private String topic_status;
	//封面
	private String topic_cover;
	

	public String getTopic_id() {
		return topic_id;
	}
	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}
	public String getTopic_desc() {
		return topic_desc;
	}
	public void setTopic_desc(String topic_desc) {
		this.topic_desc = topic_desc;
	}
	public String getTopic_cover() {
		return topic_cover;
	}
	public void setTopic_cover(String topic_cover) {
		this.topic_cover = topic_cover;
	}
	public String getTopic_status() {
		return topic_status;
	}
	public void setTopic_status(String topic_status) {
		this.topic_status = topic_status;
	}
	
}
