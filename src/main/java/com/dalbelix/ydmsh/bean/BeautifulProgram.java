/*
 * Holds one project listing as nine strings with getters and setters. Price, cost, sales count and
 * praise are kept as text, so any arithmetic or sorting has to parse them first.
 */
package com.dalbelix.ydmsh.bean;

public class BeautifulProgram {
	
	private String NAME ;               //项目名称
	private String CURRENT_PRICE;       //项目价格
	private String PICTURE_URL ;        //项目图片URL
	private String ID ;                 //项目ID
	private String SALES_COUNT;         //项目销售量
	private String PROJECT_TYPE_ID ;    //项目类型ID
	/**
	 * Both COST_PRICE and CURRENT_PRICE are plain strings, and nothing in this class relates one
	 * to the other.
	 */
	private String COST_PRICE ;         //项目成本价格
	private String OPERA_DATE ;         //操作日期
	private String PRAISE ;             //项目点赞
	/**
	 * Each accessor repeats its field name as it stands, so CURRENT_PRICE is reached through
	 * getCURRENT_PRICE and setCURRENT_PRICE.
	 */
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	
	public String getCURRENT_PRICE() {
		return CURRENT_PRICE;
	}
	public void setCURRENT_PRICE(String cURRENT_PRICE) {
		CURRENT_PRICE = cURRENT_PRICE;
	}
	public String getPICTURE_URL() {
		return PICTURE_URL;
	}
	public void setPICTURE_URL(String pICTURE_URL) {
		PICTURE_URL = pICTURE_URL;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getSALES_COUNT() {
		return SALES_COUNT;
	}
	public void setSALES_COUNT(String sALES_COUNT) {
		SALES_COUNT = sALES_COUNT;
	}
	public String getPROJECT_TYPE_ID() {
		return PROJECT_TYPE_ID;
	}
	public void setPROJECT_TYPE_ID(String pROJECT_TYPE_ID) {
		PROJECT_TYPE_ID = pROJECT_TYPE_ID;
	}
	public String getCOST_PRICE() {
		return COST_PRICE;
	}
	public void setCOST_PRICE(String cOST_PRICE) {
		COST_PRICE = cOST_PRICE;
	}
	public String getOPERA_DATE() {
		return OPERA_DATE;
	}
	public void setOPERA_DATE(String oPERA_DATE) {
		OPERA_DATE = oPERA_DATE;
	}
	public String getPRAISE() {
		return PRAISE;
	}
	public void setPRAISE(String pRAISE) {
		PRAISE = pRAISE;
	}
	

}
