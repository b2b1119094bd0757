/*
 * Holds title-bar settings in one lazily created instance: background colour and height, subtitle
 * colour and size, and a string map, each stored by a plain setter and returned as stored. The
 * static TITLE sits beside them and is read directly by ConversationListActivity.
 */
package com.dorrobex.rongyunui;

import java.util.Map;

public class TitleConfig {
	public static String TITLE = "";
	private static TitleConfig mInstance;

	private String bgColor, subTitleColor;
	private int bgHeight, subTitleSize;
	private Map<String, String> titlesMap;

	private TitleConfig(){

	}

	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static TitleConfig getInstance(){
		if (mInstance == null){
			mInstance = new TitleConfig();
		}
		return mInstance;
	}

	public void setSubTitleSize(int size){
		this.subTitleSize = size;
	}

	public int getSubTitleSize(){
		return this.subTitleSize;
	}

	public void setSubTitleColor(String color){
		this.subTitleColor = color;
	}

	public String getSubTitleColor(){
		return this.subTitleColor;
	}

	public void setBgColor(String color){
		this.bgColor = color;
	}

	public String getBgColor(){
		return this.bgColor;
	}

	public void setBgHeight(int height){
		this.bgHeight = height;
	}

	public int getBgHeight(){
		return this.bgHeight;
	}


	public void setTitleMap(Map<String,String> map){
		this.titlesMap = map;
	}

	public Map<String,String> getTitlesMap(){
		return this.titlesMap;
	}

}
