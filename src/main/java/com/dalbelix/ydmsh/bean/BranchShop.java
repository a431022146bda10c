/*
 * Serializable holder for one branch shop: id, name, the date it became a branch, picture, phones
 * and address, with plain getters and setters.
 */
package com.dalbelix.ydmsh.bean;

import java.io.Serializable;

/**
 * 分店
 */
public class BranchShop implements Serializable {
	/**
	 * Fixed version id for Java serialization. Changing the fields incompatibly stops older
	 * serialized copies from being read.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;// 分店名称
	private String becomeChildDate;// 成为分店的日期
	private String imgUrl;// 店铺图片
	/**
	 * Several numbers share this one string. Split it on the <br/> tag to get single numbers, so
	 * "a<br/>b" gives a and b.
	 */
	private String telePhone;// 电话,多个以<br/>分隔
	private String address;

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

	public String getBecomeChildDate() {
		return becomeChildDate;
	}

	public void setBecomeChildDate(String becomeChildDate) {
		this.becomeChildDate = becomeChildDate;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTelePhone() {
		return telePhone;
	}

	public void setTelePhone(String telePhone) {
		this.telePhone = telePhone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
