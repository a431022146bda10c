/*
 * Holds one follow-up template: its id, its name and its content text. The values are set through
 * setters or filled from a response.
 */
package com.dalbelix.ydmsh.bean;

/**
 * 跟进模板
 * 
 */
public class FollowUpDetailBean {
	private String id;
	private String name;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
