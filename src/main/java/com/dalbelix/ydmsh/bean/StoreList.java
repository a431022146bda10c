/*
 * Mutable holder of three strings for one recommended store, each with a getter and setter and no
 * checks.
 */
package com.dalbelix.ydmsh.bean;

/**
 * 发现页推荐店铺：value 图片地址，value2 店名，value5 店铺链接
 */
public class StoreList {
	private String value;
	private String value2;
	/**
	 * The numbering jumps from value2 to value5, so an entry keeps only these three values.
	 */
	private String value5;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public String getValue5() {
		return value5;
	}

	public void setValue5(String value5) {
		this.value5 = value5;
	}

}
