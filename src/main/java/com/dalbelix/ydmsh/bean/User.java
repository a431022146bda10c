/*
 * Mutable holder for the logged-in account: ids, token, shop and merchant data, credentials, admin
 * flags, rights, counts and the other shops on the account. It has no logic of its own, and every
 * field is set through its setter and read back unchanged. Keeping related fields consistent, such
 * as rightids and rightidsList, is up to whoever fills it.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户：登录接口返回的门店帐号信息，由登录处逐项填入
 */
public class User {

	/**
	 * The field is spelled usetId, so its accessors are getUsetId and setUsetId.
	 */
	private String usetId;
	/**
	 * The token is stored as given, and nothing here checks its format or expiry.
	 */
	private String token;
	private String shopId;
	/**
	 * The upper-case field gives the accessors getSELFMERCHANTID and setSELFMERCHANTID.
	 */
	private String SELFMERCHANTID;
	private String name;
	/**
	 * The field is spelled fullnName, and its accessors follow that spelling.
	 */
	private String fullnName;
	private String headUrl;
	private String account;
	private String password;
	private String userName;
	private String merchantType;
	private String merchantType_admin;
	/**
	 * The ADMIN flag is a string, so compare it as text.
	 */
	private String ADMIN;
	private String defaultMerchant;
	/**
	 * rightidsList is one string while rightids is a list. Setting one does not update the other.
	 */
	private String rightidsList;
	/**
	 * Both counts are ints and stay 0 until they are set.
	 */
	private int branchMerchantCount;
	private int mobilecartCount;
	/**
	 * This stays null until setRightids is called, so check it before calling contains.
	 */
	private List<String> rightids;
	/**
	 * This stays null until setOtherShops is called. The setter keeps the list it is passed rather
	 * than a copy.
	 */
	private ArrayList<OtherShop> otherShops;

	public String getUsetId() {
		return usetId;
	}

	public void setUsetId(String usetId) {
		this.usetId = usetId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getSELFMERCHANTID() {
		return SELFMERCHANTID;
	}

	public void setSELFMERCHANTID(String SELFMERCHANTID) {
		this.SELFMERCHANTID = SELFMERCHANTID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFullnName() {
		return fullnName;
	}

	public void setFullnName(String fullnName) {
		this.fullnName = fullnName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMerchantType() {
		return merchantType;
	}

	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
	}

	public String getMerchantType_admin() {
		return merchantType_admin;
	}

	public void setMerchantType_admin(String merchantType_admin) {
		this.merchantType_admin = merchantType_admin;
	}

	public String getADMIN() {
		return ADMIN;
	}

	public void setADMIN(String ADMIN) {
		this.ADMIN = ADMIN;
	}

	public String getDefaultMerchant() {
		return defaultMerchant;
	}

	public void setDefaultMerchant(String defaultMerchant) {
		this.defaultMerchant = defaultMerchant;
	}

	public String getRightidsList() {
		return rightidsList;
	}

	public void setRightidsList(String rightidsList) {
		this.rightidsList = rightidsList;
	}

	public int getBranchMerchantCount() {
		return branchMerchantCount;
	}

	public void setBranchMerchantCount(int branchMerchantCount) {
		this.branchMerchantCount = branchMerchantCount;
	}

	public int getMobilecartCount() {
		return mobilecartCount;
	}

	public void setMobilecartCount(int mobilecartCount) {
		this.mobilecartCount = mobilecartCount;
	}

	public List<String> getRightids() {
		return rightids;
	}

	public void setRightids(List<String> rightids) {
		this.rightids = rightids;
	}

	public ArrayList<OtherShop> getOtherShops() {
		return otherShops;
	}

	public void setOtherShops(ArrayList<OtherShop> otherShops) {
		this.otherShops = otherShops;
	}

}
