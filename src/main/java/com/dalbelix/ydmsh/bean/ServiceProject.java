/*
 * One page of service projects for ordering: the total page count, the merchant's main categories
 * and the project items, all read-only.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

/**
 * 下单项目列表（整个返回结果）
 */
public class ServiceProject {

	private int totalPageNum;// 总页数
	private ArrayList<ServiceProjectType> merchantMainBusinessList;// 主营类别
	private ArrayList<ServiceProjectList> data;// 服务项目

	public int getTotalPageNum() {
		return totalPageNum;
	}

	public ArrayList<ServiceProjectType> getMerchantMainBusinessList() {
		return merchantMainBusinessList;
	}

	public ArrayList<ServiceProjectList> getData() {
		return data;
	}
}
