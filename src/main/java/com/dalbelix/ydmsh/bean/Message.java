/*
 * Read-only message entry: id, title, content and creation time. There are no setters, so values
 * arrive only through reflection.
 */
package com.dalbelix.ydmsh.bean;

/**
 * 我的消息（mobileMessageList 返回的 data 中的一条）
 */
public class Message {
	private String ID;
	private String TITLE;
	private String CONTENT;
	private String CREATETIME;

	public String getID() {
		return ID;
	}

	public String getTITLE() {
		return TITLE;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

}
