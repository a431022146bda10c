/*
 * One scheme in a horizontal bar: an id, a name and a selected flag that starts false until set.
 */
package com.dalbelix.ydmsh.bean;

/**
 * 解决方案配置（横向方案条）
 */
public class SolveSchemeCfg {

	private String id;
	// 方案名称
	private String content;
	// 是否选中
	private boolean is;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The boolean getter is named isIs because the field is named is.
	 */
	public boolean isIs() {
		return is;
	}

	public void setIs(boolean is) {
		this.is = is;
	}
}
