/*
 * Immutable category pair of a name and an id, set once. The constructor takes the content name
 * first and the id second.
 */
package com.dalbelix.ydmsh.bean;

/**
 * 商家主营类别
 */
public class ServiceProjectType {

	private String CONTENT;// 类别名称
	private String ID;// 类别id

	public ServiceProjectType(String CONTENT, String ID) {
		this.CONTENT = CONTENT;
		this.ID = ID;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public String getID() {
		return ID;
	}
}
