/*
 * Holds only the user id; LoginActivity treats a null id as a failed login.
 */
package com.example.woniu.content;

/**
 * 登录用户，由DbUtils保存
 */
public class User {

	private String user_id;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
