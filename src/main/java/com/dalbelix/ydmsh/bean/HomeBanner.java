/*
 * Adds an image id to the fields inherited from Banner.
 */
package com.dalbelix.ydmsh.bean;

/**
 * 首页幻灯片（图片地址与类型见 Banner，另有图片 id）
 */
public class HomeBanner extends Banner {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
