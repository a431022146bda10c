/*
 * Serializable merchant login record holding an id, two names, a login name and a password as
 * Strings behind plain accessors.
 */
package com.dalbelix.ydmsh.bean;

import java.io.Serializable;

public class LoginShop implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the class's serial version the same across builds; changing
	 * it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String MERCHANT_ID;
	private String FULL_NAME;
	private String NAME;
    private String LOGIN_NAME;
    private String PASSWORD;

	public String getMERCHANT_ID() {
		return MERCHANT_ID;
	}
	public void setMERCHANT_ID(String mERCHANT_ID) {
		MERCHANT_ID = mERCHANT_ID;
	}
	public String getFULL_NAME() {
		return FULL_NAME;
	}
	public void setFULL_NAME(String fULL_NAME) {
		FULL_NAME = fULL_NAME;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}


	public String getLOGIN_NAME() {
		return LOGIN_NAME;
	}

	public void setLOGIN_NAME(String LOGIN_NAME) {
		this.LOGIN_NAME = LOGIN_NAME;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public void setPASSWORD(String PASSWORD) {
		this.PASSWORD = PASSWORD;
	}
}
