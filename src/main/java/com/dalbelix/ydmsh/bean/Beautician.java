/*
 * Wraps one page of beautician results: the total page count and the items on that page.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

/**
 * 美容师列表（整个返回结果）
 */
public class Beautician {

	private int totalPageNum;// 总页数
	private ArrayList<BeauticianList> data;

	public int getTotalPageNum() {
		return totalPageNum;
	}

	public ArrayList<BeauticianList> getData() {
		return data;
	}
}
