/*
 * Shape of the topic detail: its content link, synopsis, the theme tabs with id, name and color,
 * and a first page of articles in the news-list form.
 */
package com.teltavia.rongchang.bean.response;

import com.teltavia.rongchang.dataclass.NewListItemDataClass;

import java.util.ArrayList;

/**
 * 专题详情接口的返回
 */
public class GetSpecialDetailClass {

	public Data data;

	public static class Data {
		public String contentUrl;
		public String synopsis;
		public ArrayList<Themes> themes;
		public NewListItemDataClass.NewListData firstPageData;
	}

	public static class Themes {
		public String id;
		public String name;
		public String color;
	}
}
