/*
 * Read-only help entry holding an id and a title text.
 */
package com.dalbelix.ydmsh.bean;

/**
 * 帮助标题,由Gson按字段名填充
 */
public class Help {
	private String ID;
	private String TITLE;

	public String getID() {
		return ID;
	}

	public String getTITLE() {
		return TITLE;
	}
}
