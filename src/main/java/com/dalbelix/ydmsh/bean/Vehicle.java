/*
 * Plain data holder with an id and a name, each read and written through its own getter and
 * setter.
 */
package com.dalbelix.ydmsh.bean;

/**
 * 移动车（listMerchantMobileCartForApp 返回的 data，字段名与 JSON 一致）
 */
public class Vehicle {

	private String ID;
	private String NAME;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}
}
