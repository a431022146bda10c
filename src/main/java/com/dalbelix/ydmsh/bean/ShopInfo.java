/*
 * Mutable holder for a shop's profile: full and short names, id, licence number, registered
 * capital and main business. It also holds principal and legal-person contacts, shop phone, email,
 * messaging accounts, address, parent merchant and a card number. Every value is a String with a
 * matching getter and setter and no checks, so numeric values stay as text.
 */
package com.dalbelix.ydmsh.bean;

/**
 * 店铺信息
 */
public class ShopInfo {
	private String shopfullName;// 店铺全称
	private String shopName;// 店铺简称
	private String shopId;// 店铺ID
	private String tradeCode;// 营业执照号
	/**
	 * Registered capital is text, so parse it before comparing or summing.
	 */
	private String registerFund;// 注册资金
	/**
	 * Main business names arrive as one string, and any separator between them is not split here.
	 */
	private String mainBusinessNames;// 主营业务
	private String principalName;// 负责人
	private String principalPhone;// 负责人电话
	private String peopleName;// 法人姓名
	/**
	 * The identity number is kept as a string, so leading zeros and non-digit characters are
	 * preserved.
	 */
	private String peopleId;// 法人身份证号
	private String peoplePhone;// 法人电话
	private String phone;// 店铺电话
	private String email;
	/**
	 * The weixin and qq accounts are stored exactly as typed, with no format enforced.
	 */
	private String weixin;
	private String qq;
	private String address;
	/**
	 * This field uses snake case unlike the rest, so its accessors are getParent_merchant_name and
	 * setParent_merchant_name.
	 */
	private String parent_merchant_name;// 上级商户
	/**
	 * Also snake case, with accessors getCar_cards_nbr and setCar_cards_nbr.
	 */
	private String car_cards_nbr;// 用车卡号

	public String getShopfullName() {
		return shopfullName;
	}

	public void setShopfullName(String shopfullName) {
		this.shopfullName = shopfullName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getTradeCode() {
		return tradeCode;
	}

	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}

	public String getRegisterFund() {
		return registerFund;
	}

	public void setRegisterFund(String registerFund) {
		this.registerFund = registerFund;
	}

	public String getMainBusinessNames() {
		return mainBusinessNames;
	}

	public void setMainBusinessNames(String mainBusinessNames) {
		this.mainBusinessNames = mainBusinessNames;
	}

	public String getPrincipalName() {
		return principalName;
	}

	public void setPrincipalName(String principalName) {
		this.principalName = principalName;
	}

	public String getPrincipalPhone() {
		return principalPhone;
	}

	public void setPrincipalPhone(String principalPhone) {
		this.principalPhone = principalPhone;
	}

	public String getPeopleName() {
		return peopleName;
	}

	public void setPeopleName(String peopleName) {
		this.peopleName = peopleName;
	}

	public String getPeopleId() {
		return peopleId;
	}

	public void setPeopleId(String peopleId) {
		this.peopleId = peopleId;
	}

	public String getPeoplePhone() {
		return peoplePhone;
	}

	public void setPeoplePhone(String peoplePhone) {
		this.peoplePhone = peoplePhone;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getParent_merchant_name() {
		return parent_merchant_name;
	}

	public void setParent_merchant_name(String parent_merchant_name) {
		this.parent_merchant_name = parent_merchant_name;
	}

	public String getCar_cards_nbr() {
		return car_cards_nbr;
	}

	public void setCar_cards_nbr(String car_cards_nbr) {
		this.car_cards_nbr = car_cards_nbr;
	}
}
