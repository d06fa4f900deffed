/*
 * Holds one image name and one thumbnail name as plain strings, with no logic; unlike Main_Data it
 * is not Serializable.
 */
package com.example.woniu.content;

/**
 * 此类用途  ： 第二页数据的封装
 */

public class Main_Data_second {

	private String Img_second;
	private String thumImgName_second;

	public String getImg_second() {
		return Img_second;
	}

	public void setImg_second(String img_second) {
		Img_second = img_second;
	}

	public String getThumImgName_second() {
		return thumImgName_second;
	}

	public void setThumImgName_second(String thumImgName_second) {
		this.thumImgName_second = thumImgName_second;
	}

}
