/*
 * Mutable holder for one shop under the account: id, short name, full name, head picture and
 * merchant type, with plain getters and setters.
 */
package com.dalbelix.ydmsh.bean;

/**
 * 帐号下的门店（登录返回的 MERCHANTLIST，字段名与 JSON 一致）
 */
public class OtherShop {

	private String ID;
	private String NAME;
	private String FULL_NAME;
	/**
	 * The picture address is stored exactly as given, and nothing here adds a server address.
	 */
	private String HEAD_URL;
	/**
	 * The merchant type is kept as text, so compare it as a string.
	 */
	private String MERCHANT_TYPE;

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

	public String getFULL_NAME() {
		return FULL_NAME;
	}

	public void setFULL_NAME(String FULL_NAME) {
		this.FULL_NAME = FULL_NAME;
	}

	public String getHEAD_URL() {
		return HEAD_URL;
	}

	public void setHEAD_URL(String HEAD_URL) {
		this.HEAD_URL = HEAD_URL;
	}

	public String getMERCHANT_TYPE() {
		return MERCHANT_TYPE;
	}

	public void setMERCHANT_TYPE(String MERCHANT_TYPE) {
		this.MERCHANT_TYPE = MERCHANT_TYPE;
	}

}
