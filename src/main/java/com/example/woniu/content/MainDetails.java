/*
 * Adds a time and the commentator's commentator_isAuth value to the comment fields inherited from
 * MyTopicDetails_second, using plain getters and setters like its parent.
 */
package com.example.woniu.content;

/**
 * 商品的一条评论：圈子评论的字段，加上时间和评论者的认证状态
 */
public class MainDetails extends MyTopicDetails_second {

	private String time;
	private String commentator_isAuth;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCommentator_isAuth() {
		return commentator_isAuth;
	}

	public void setCommentator_isAuth(String commentator_isAuth) {
		this.commentator_isAuth = commentator_isAuth;
	}
}
