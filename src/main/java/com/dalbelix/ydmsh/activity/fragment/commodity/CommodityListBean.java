/*
 * Holds a points-mall list response as Gson fills it from matching field names: the page count,
 * this page's prizes and the prize categories. There are getters but no setters, so the values
 * come only from deserialization. A key missing from the JSON leaves its field null, or 0 for
 * totalPageNum.
 */
package com.dalbelix.ydmsh.activity.fragment.commodity;

import java.util.ArrayList;

/**
 * 积分商城列表,由Gson按字段名填充整个返回体
 */
public class CommodityListBean {
	private int totalPageNum;
	private ArrayList<Prize> data;
	private ArrayList<CommoType> commodityType;

	public int getTotalPageNum() {
		return totalPageNum;
	}

	public ArrayList<Prize> getData() {
		return data;
	}

	public ArrayList<CommoType> getCommodityType() {
		return commodityType;
	}

	/**
	 * 礼品
	 */
	public static class Prize {
		private String ID;
		private String URL;
		private String SCORE_PRICE;

		public String getID() {
			return ID;
		}

		public String getURL() {
			return URL;
		}

		public String getSCORE_PRICE() {
			return SCORE_PRICE;
		}
	}

	/**
	 * 礼品类型
	 */
	public static class CommoType {
		/**
		 * These fields are public and read directly, unlike the getter-based Prize fields.
		 */
		public String ID;
		public String NAME;
	}
}
