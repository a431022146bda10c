/*
 * Holds beauty standard data as a list of inner beautyStandardDescs records. Each record is a
 * plain set of String fields with matching getters and setters, and there is no other logic.
 */
package com.dalbelix.ydmsh.activity.ne;

import java.util.ArrayList;

/** 美容标准 实体类  */
public class BeautyStandard_liBean {
	/** 美容标准描述列表  */
	private ArrayList<beautyStandardDescs> beautyStandardDescs;

	/**
	 * Returns the stored list itself rather than a copy, so a caller's changes show up in this
	 * bean; it is null until the setter is called.
	 */
	public ArrayList<beautyStandardDescs> getBeautyStandardDescs() {
		return beautyStandardDescs;
	}
	public void setBeautyStandardDescs(
			ArrayList<beautyStandardDescs> beautyStandardDescs) {
		this.beautyStandardDescs = beautyStandardDescs;
	}
	/** 美容标准描述   */
	public class beautyStandardDescs {
		/**
		 * beautyStandardDescs is a non-static inner class, so creating one needs an enclosing
		 * BeautyStandard_liBean instance.
		 */
		private String APP_PICTURE_URL;// =消耗品APP列表图片路径,
		/**
		 * Kept as a raw String; nothing here parses or checks the date.
		 */
		private String OPERA_DATE;
		private String BEAUTY_STANDARD_ID;// =美容标准ID,
		private String ID;// =美容标准服务关联ID,
		/**
		 * Held as a String like every field here, so a caller must parse it before doing
		 * arithmetic or comparing prices.
		 */
		private String MARKET_PRICE;// =市场价格,
		private String BEAUTY_STANDARD_NAME;// =美容标准服务名称,
		private String SUPPLIER_ID;// =供应商ID 包括（KIT）,
		private String TITLE_PICTURE;// =列表图片,
		private String TITLE;// =标题 //美容标准
		public String getAPP_PICTURE_URL() {
			return APP_PICTURE_URL;
		}
		public void setAPP_PICTURE_URL(String aPP_PICTURE_URL) {
			APP_PICTURE_URL = aPP_PICTURE_URL;
		}
		public String getOPERA_DATE() {
			return OPERA_DATE;
		}
		public void setOPERA_DATE(String oPERA_DATE) {
			OPERA_DATE = oPERA_DATE;
		}
		public String getBEAUTY_STANDARD_ID() {
			return BEAUTY_STANDARD_ID;
		}
		public void setBEAUTY_STANDARD_ID(String bEAUTY_STANDARD_ID) {
			BEAUTY_STANDARD_ID = bEAUTY_STANDARD_ID;
		}
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public String getMARKET_PRICE() {
			return MARKET_PRICE;
		}
		public void setMARKET_PRICE(String mARKET_PRICE) {
			MARKET_PRICE = mARKET_PRICE;
		}
		public String getBEAUTY_STANDARD_NAME() {
			return BEAUTY_STANDARD_NAME;
		}
		public void setBEAUTY_STANDARD_NAME(String bEAUTY_STANDARD_NAME) {
			BEAUTY_STANDARD_NAME = bEAUTY_STANDARD_NAME;
		}
		public String getSUPPLIER_ID() {
			return SUPPLIER_ID;
		}
		public void setSUPPLIER_ID(String sUPPLIER_ID) {
			SUPPLIER_ID = sUPPLIER_ID;
		}
		public String getTITLE_PICTURE() {
			return TITLE_PICTURE;
		}
		public void setTITLE_PICTURE(String tITLE_PICTURE) {
			TITLE_PICTURE = tITLE_PICTURE;
		}
		public String getTITLE() {
			return TITLE;
		}
		public void setTITLE(String tITLE) {
			TITLE = tITLE;
		}
	}
}
