/*
 * Holds one goods item: the item's own fields, the trader's profile fields, its image names,
 * whether the current user has collected it, its comment count and its type. Every value is kept
 * as text rather than as a number, so prices and counts must be parsed before any arithmetic. It
 * implements Serializable, and all its fields are Strings, ArrayLists of String or a Boolean, so
 * it can be put into an Intent or Bundle as a whole.
 */
package com.example.woniu.content;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 此类用途 ： 适配器数据的封装
 */

public class Main_Data implements Serializable {

	private String good_id;
	private String good_name;
	private String good_desc;
	private String good_time;
	/**
	 * Kept as a String; parse it before comparing or adding prices.
	 */
	private String good_price;
	private String good_prime_price;
	/**
	 * Rent and its unit are separate strings and have to be read together.
	 */
	private String good_rent;
	private String good_rental_unit;
	
	private String trader_account;
	private String trader_id;
	private String trader_icon;
	private String trader_sex;
	/**
	 * Authentication state is stored as text, not as a boolean.
	 */
	private String trader_isAuth;
	private String trader_university;
	
	//放商品图片名
	private ArrayList<String> img;
	
	//代表商品在服务器存储的文件夹名
	private String thumImgFolder;
	
	//代表商品在文件夹中的图片名字
	private ArrayList<String> thumImgName;
	
	//商品是否被当前用户被收藏
	private Boolean isCollect;
	
	//代表商品的评论数量
	private String good_comment;
	//第一页  fragment  类型
	private String good_type;

	
	public String getGood_id() {
		return good_id;
	}

	public void setGood_id(String good_id) {
		this.good_id = good_id;
	}

	public String getGood_name() {
		return good_name;
	}

	public void setGood_name(String good_name) {
		this.good_name = good_name;
	}

	public String getGood_desc() {
		return good_desc;
	}

	public void setGood_desc(String good_desc) {
		this.good_desc = good_desc;
	}

	public String getGood_time() {
		return good_time;
	}

	public void setGood_time(String good_time) {
		this.good_time = good_time;
	}

	public String getGood_price() {
		return good_price;
	}

	public void setGood_price(String good_price) {
		this.good_price = good_price;
	}

	public String getGood_prime_price() {
		return good_prime_price;
	}

	public void setGood_prime_price(String good_prime_price) {
		this.good_prime_price = good_prime_price;
	}

	public String getTrader_account() {
		return trader_account;
	}

	public void setTrader_account(String trader_account) {
		this.trader_account = trader_account;
	}

	public String getTrader_id() {
		return trader_id;
	}

	public void setTrader_id(String trader_id) {
		this.trader_id = trader_id;
	}

	public String getTrader_icon() {
		return trader_icon;
	}

	public void setTrader_icon(String trader_icon) {
		this.trader_icon = trader_icon;
	}

	public String getTrader_sex() {
		return trader_sex;
	}

	public void setTrader_sex(String trader_sex) {
		this.trader_sex = trader_sex;
	}

	public String getTrader_isAuth() {
		return trader_isAuth;
	}

	public void setTrader_isAuth(String trader_isAuth) {
		this.trader_isAuth = trader_isAuth;
	}

	public String getTrader_university() {
		return trader_university;
	}

	public void setTrader_university(String trader_university) {
		this.trader_university = trader_university;
	}

	public ArrayList<String> getImg() {
		return img;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to it show up here.
	 */
	public void setImg(ArrayList<String> img) {
		this.img = img;
	}

	public String getThumImgFolder() {
		return thumImgFolder;
	}

	public void setThumImgFolder(String thumImgFolder) {
		this.thumImgFolder = thumImgFolder;
	}

	public ArrayList<String> getThumImgName() {
		return thumImgName;
	}

	/**
	 * Like setImg, this keeps the caller's list by reference.
	 */
	public void setThumImgName(ArrayList<String> thumImgName) {
		this.thumImgName = thumImgName;
	}

	/**
	 * Returns a Boolean object that stays null until setIsCollect runs, so unboxing it in a
	 * condition before then throws.
	 */
	public Boolean getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(Boolean isCollect) {
		this.isCollect = isCollect;
	}

	/**
	 * The count is kept as text; convert it before doing any maths with it.
	 */
	public String getGood_comment() {
		return good_comment;
	}

	public void setGood_comment(String good_comment) {
		this.good_comment = good_comment;
	}

	public String getGood_type() {
		return good_type;
	}

	public void setGood_type(String good_type) {
		this.good_type = good_type;
	}

	public String getGood_rent() {
		return good_rent;
	}

	public void setGood_rent(String good_rent) {
		this.good_rent = good_rent;
	}

	public String getGood_rental_unit() {
		return good_rental_unit;
	}

	public void setGood_rental_unit(String good_rental_unit) {
		this.good_rental_unit = good_rental_unit;
	}
	
}
