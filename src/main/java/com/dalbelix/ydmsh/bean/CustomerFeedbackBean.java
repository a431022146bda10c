/*
 * One page of customer feedback: the total page count and the entries in projectList. Each entry
 * keeps only a date, a writer name and the card text.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

/**
 * 客户反馈列表（queryCustomerFk的返回）
 */
public class CustomerFeedbackBean {

	private int totalPageNum;
	private ArrayList<ContentInfo> projectList;

	public int getTotalPageNum() {
		return totalPageNum;
	}

	public ArrayList<ContentInfo> getProjectList() {
		return projectList;
	}

	/**
	 * 一条反馈：日期、编写人、需求与反馈卡内容
	 */
	public static class ContentInfo {
		private String NOTEDATE;
		private String NAME;
		/**
		 * The entry has no setters, so these values arrive only through reflection-based filling.
		 */
		private String CARD3;

		public String getNOTEDATE() {
			return NOTEDATE;
		}

		public String getNAME() {
			return NAME;
		}

		public String getCARD3() {
			return CARD3;
		}
	}
}
