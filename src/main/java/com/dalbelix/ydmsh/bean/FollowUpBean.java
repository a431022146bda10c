/*
 * Mutable holder for one follow-up template category: an id, a name and a template count.
 */
package com.dalbelix.ydmsh.bean;

/**
 * 跟进模板分类
 * 
 */
public class FollowUpBean {
	private String id;
	private String name;
	// 模板数
	private String num;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The count is text, so parse it before comparing it as a number.
	 */
	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
