/*
 * Gathers the server's base address and the endpoint URLs the app calls as constants of an
 * interface, which any class can read as MyConfig.NAME. Addresses ending in a slash take a value
 * appended as the last path segment, for example GETUSERINFO followed by a user id.
 */
package com.example.woniu.config;

public interface MyConfig {
	
	/**
	 * Ends in a slash, so the adapters join a relative image path to it directly.
	 */
	public static final String SERVERNAME = "http://203.0.113.10/";
	public static final String LOGIN = "http://203.0.113.10/User/login";			//用户登录
	public static final String REGISTER = "http://203.0.113.10/User/register";		//用户注册
	public static final String ISEFFECTIVE = "http://203.0.113.10/User/checkPhoneNumber/phoneNumber/";	//检测手机号是否被注册
	public static final String SETPASSWORD = "http://203.0.113.10/User/setNewPassWord";	//重置密码
	public static final String SEARCHGOOD = "http://203.0.113.10/Good/search/key/"; 	//搜索商品
	
	public static final String VERIFICATION = "http://203.0.113.10/User/authentication";   //学生认证
	public static final String CHECKVERIFICATION = "http://203.0.113.10/User/authStatus/id/";	//检测是否认证
	public static final String SETUSERINFO = "http://203.0.113.10/User/setUserInfo";		//完善用户信息（用户头像+用户设置）
	public static final String GETUSERINFO = "http://203.0.113.10/User/baseInfo/uid/";		//获取用户信息

	public static final String RELEASEGOODS = "http://203.0.113.10/index.php/Good/publicGood";//商品发布
	public static final String MAINDETAILS = "http://203.0.113.10/Good/getGood/id/";  //商品详情
	/**
	 * This is only a path piece, not a full address, and has to be joined onto another URL.
	 */
	public static final String MAINDETAILS_USER = "/user/";		//商品发布者的搜索位置
	
	
	public static final String GOODCOMMENT = "http://203.0.113.10/Good/comment";			//商品评论
	public static final String COLLECT = "http://203.0.113.10/Good/collect/good/";			//商品收藏
	
	/**
	 * MyCollects, MyGoods and MyComments end in id/, so the user id goes last.
	 */
	public static final String MyCollects = "http://203.0.113.10/User/myCollects/id/";		//根据用户id获得我的收藏
	public static final String MyGoods = "http://203.0.113.10/User/myGoods/id/";			//获得我发布的商品
	public static final String MyComments = "http://203.0.113.10/User/myComment/id/";		//查询我的评论
	public static final String TOPICCOMMENT = "http://203.0.113.10/Topic/comment"	;		//圈子评论
	public static final String GETTOPICDETAILS = "http://203.0.113.10/Topic/getDetail/id/";//获取圈子详情
	public static final String MyTopic = "http://203.0.113.10/User/myTopic/id/";		//查询我的圈子
	
	public static final String GETPOSTER = "http://203.0.113.10/Index/getIndexImage";	//获取海报的图片
	
}
