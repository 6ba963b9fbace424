/*
 * Holds one page of news items parsed from a server JSON reply.
 */
package com.teltavia.rongchang.dataclass;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新闻列表一页的数据
 */
public class NewListItemDataClass {

	public NewListData data;

	public static class NewListData {
		public ArrayList<NewListInfo> dataList;
	}

	/**
	 * Serializable so an item can travel in an Intent extra, as the screen tests pass it as
	 * newscontent.
	 */
	public static class NewListInfo implements Serializable {
		public String id;
		public String informationId;
		public String title;
		public String images;
		public String shareUrl;
		public String shareTitle;
		public String synopsis;
		public String sourceType;
		public String sortNo;
		public String onlineTime;
	}

	/**
	 * 解析服务器返回的json
	 */
	public void getDataClassFromStr(String str) {
		// Gson fills a temporary instance and only its data is kept; malformed JSON makes Gson
		// throw.
		data = new Gson().fromJson(str, NewListItemDataClass.class).data;
	}
}
