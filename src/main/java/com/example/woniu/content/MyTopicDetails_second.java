/*
 * Holds one comment as a bean of seven String fields with getters and setters. They carry the
 * comment's id, time and text, the commentator's account, icon and sex, and the targetUserAccount.
 * Nothing is checked or converted; each setter stores its argument as given, null included, so
 * callers see exactly what was parsed. MainDetails extends it with two more fields for goods
 * comments.
 */
package com.example.woniu.content;

/**
 * 圈子的一条评论
 */
public class MyTopicDetails_second {

	private String comment_id;
	private String comment_time;
	private String commentator_account;
	private String commentator_icon;
	private String commentator_sex;
	private String content;
	private String targetUserAccount;

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getComment_time() {
		return comment_time;
	}

	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}

	public String getCommentator_account() {
		return commentator_account;
	}

	public void setCommentator_account(String commentator_account) {
		this.commentator_account = commentator_account;
	}

	public String getCommentator_icon() {
		return commentator_icon;
	}

	public void setCommentator_icon(String commentator_icon) {
		this.commentator_icon = commentator_icon;
	}

	public String getCommentator_sex() {
		return commentator_sex;
	}

	public void setCommentator_sex(String commentator_sex) {
		this.commentator_sex = commentator_sex;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTargetUserAccount() {
		return targetUserAccount;
	}

	public void setTargetUserAccount(String targetUserAccount) {
		this.targetUserAccount = targetUserAccount;
	}
}
