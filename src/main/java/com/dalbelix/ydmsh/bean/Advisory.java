/*
 * Mutable holder for one information message: id, title, start time, end time and content, each
 * with a getter and setter.
 */
package com.dalbelix.ydmsh.bean;

/**
 * 引导美消息（资讯）
 */
public class Advisory {
	private String id;
	private String title;
	/**
	 * Both times are stored as plain strings, with no format check. The end field and its
	 * accessors are spelled endtime, not endTime.
	 */
	private String startTime;
	private String endtime;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
