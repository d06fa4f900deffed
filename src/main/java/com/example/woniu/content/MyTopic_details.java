/*
 * Bean for one topic's details: title, time, content, image path and a list of comments, each with
 * a getter and setter.
 */
package com.example.woniu.content;

import java.util.ArrayList;

/**
 * 圈子详情
 */
public class MyTopic_details {

	private String topic_title;
	private String topic_time;
	private String topic_content;
	private String topic_imgPath;
	/**
	 * Comments are plain strings here, not MyTopicDetails_second objects. The setter keeps the
	 * given list itself, so later changes made by the caller show through the getter.
	 */
	private ArrayList<String> topic_comment;

	public String getTopic_title() {
		return topic_title;
	}

	public void setTopic_title(String topic_title) {
		this.topic_title = topic_title;
	}

	public String getTopic_time() {
		return topic_time;
	}

	public void setTopic_time(String topic_time) {
		this.topic_time = topic_time;
	}

	public String getTopic_content() {
		return topic_content;
	}

	public void setTopic_content(String topic_content) {
		this.topic_content = topic_content;
	}

	public String getTopic_imgPath() {
		return topic_imgPath;
	}

	public void setTopic_imgPath(String topic_imgPath) {
		this.topic_imgPath = topic_imgPath;
	}

	public ArrayList<String> getTopic_comment() {
		return topic_comment;
	}

	public void setTopic_comment(ArrayList<String> topic_comment) {
		this.topic_comment = topic_comment;
	}
}
