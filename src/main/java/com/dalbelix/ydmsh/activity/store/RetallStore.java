/*
 * Immutable retail store item: an image resource id, a name, the current price and the sold count,
 * all set once by the constructor.
 */
package com.dalbelix.ydmsh.activity.store;

/**
 * 零售商城商品
 */
public class RetallStore {

	private int imgID;// 图片资源
	private String name;// 名称
	/**
	 * Price and sold count are kept as display text, so they must be parsed before any arithmetic.
	 */
	private String nowMoney;// 现价
	private String buyNum;// 已售

	public RetallStore(int imgID, String name, String nowMoney, String buyNum) {
		this.imgID = imgID;
		this.name = name;
		this.nowMoney = nowMoney;
		this.buyNum = buyNum;
	}

	public int getImgID() {
		return imgID;
	}

	public String getName() {
		return name;
	}

	public String getNowMoney() {
		return nowMoney;
	}

	public String getBuyNum() {
		return buyNum;
	}
}
