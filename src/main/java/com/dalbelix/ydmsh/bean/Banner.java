/*
 * Plain holder for one home-page slide: a picture url and a type id, both strings, with getters
 * and setters.
 */
package com.dalbelix.ydmsh.bean;

//首页幻灯片实体类
public class Banner {
	private String pictureUrl;
	private String typeid;

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

}
