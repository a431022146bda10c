/*
 * Read-only complaint record. The upper-case field names are matched directly when the record is
 * filled.
 */
package com.dalbelix.ydmsh.bean;

/**
 * 投诉,由Gson按字段名填充
 */
public class Complaints {
	private String ID;
	private String CONTENT;// 投诉内容
	private String CREATER;// 投诉人
	private String CREATETIME;// 投诉时间
	/**
	 * The status is a string code, so compare it as text, for example
	 * "103".equals(getRETSTATUS()).
	 */
	private String RETSTATUS;// 101未处理 102处理中 103已处理

	public String getID() {
		return ID;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public String getCREATER() {
		return CREATER;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

	public String getRETSTATUS() {
		return RETSTATUS;
	}
}
