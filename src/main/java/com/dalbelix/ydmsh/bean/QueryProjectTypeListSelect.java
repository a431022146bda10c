/*
 * Wraps the category filter list. Each entry is a read-only id and display name.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

/**
 * 筛选类别列表（整个返回结果）
 */
public class QueryProjectTypeListSelect {

	private ArrayList<QueryProjectTypeListSelectBean> data;

	public ArrayList<QueryProjectTypeListSelectBean> getData() {
		return data;
	}

	/**
	 * A static nested class, so entries can be created without an outer instance.
	 */
	public static class QueryProjectTypeListSelectBean {
		private String ID;// 类别id
		private String CONTENT;// 类别名称

		public String getID() {
			return ID;
		}

		public String getCONTENT() {
			return CONTENT;
		}
	}
}
