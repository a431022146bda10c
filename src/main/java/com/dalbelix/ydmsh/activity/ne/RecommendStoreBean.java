/*
 * Holds one nested record as plain mutable fields, each with a getter and a setter: totalNum and
 * totalPageNum as text, one merchant, and lists of data and merchantScore entries. The three
 * nested classes follow the same pattern with upper-case fields. No accessor validates, converts
 * or copies anything. A field stays null until its setter runs, counts and scores must be parsed
 * by whoever reads them, and a list passed to a setter is the same object its getter later
 * returns.
 */
package com.dalbelix.ydmsh.activity.ne;

import java.util.ArrayList;

public class RecommendStoreBean {
	
	/**
	 * totalNum here and totalPageNum below are kept as text, not numbers, so a reader has to parse
	 * them and deal with null or non-numeric content itself.
	 */
	private String totalNum;
	/**
	 * The field and its type share the name merchant, which Java allows. Where a simple name could
	 * mean either, the field wins, so write RecommendStoreBean.merchant when the type is meant.
	 */
	private merchant merchant;
	private String totalPageNum;
	/**
	 * Like merchant, the field data shares its name with the nested class data.
	 */
	private ArrayList<data> data;
	private ArrayList<merchantScore> merchantScore;
	
	public String getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}

	public merchant getMerchant() {
		return merchant;
	}

	public void setMerchant(merchant merchant) {
		this.merchant = merchant;
	}

	public String getTotalPageNum() {
		return totalPageNum;
	}

	public void setTotalPageNum(String totalPageNum) {
		this.totalPageNum = totalPageNum;
	}

	/**
	 * Returns the stored list itself, so changes made through the result change this bean. The
	 * result is null if setData was never called.
	 */
	public ArrayList<data> getData() {
		return data;
	}

	public void setData(ArrayList<data> data) {
		this.data = data;
	}


	public ArrayList<merchantScore> getMerchantScore() {
		return merchantScore;
	}

	public void setMerchantScore(ArrayList<merchantScore> merchantScore) {
		this.merchantScore = merchantScore;
	}

	/**
	 * This is a static nested class, so it can be created without an enclosing RecommendStoreBean,
	 * unlike merchantScore and merchant. Every field is a String, SCORE and CREATE_DATE included,
	 * so sorting or arithmetic needs parsing first.
	 */
	public static class data{
		
		public String getNAME() {
			return NAME;
		}
		public void setNAME(String nAME) {
			NAME = nAME;
		}
		public String getCONTENT() {
			return CONTENT;
		}
		public void setCONTENT(String cONTENT) {
			CONTENT = cONTENT;
		}
		public String getSCORE() {
			return SCORE;
		}
		public void setSCORE(String sCORE) {
			SCORE = sCORE;
		}
		public String getPICTURE_URL() {
			return PICTURE_URL;
		}
		public void setPICTURE_URL(String pICTURE_URL) {
			PICTURE_URL = pICTURE_URL;
		}
		public String getBEDNAME() {
			return BEDNAME;
		}
		public void setBEDNAME(String bEDNAME) {
			BEDNAME = bEDNAME;
		}
		public String getCREATE_DATE() {
			return CREATE_DATE;
		}
		public void setCREATE_DATE(String cREATE_DATE) {
			CREATE_DATE = cREATE_DATE;
		}
		public String getNUM() {
			return NUM;
		}
		public void setNUM(String nUM) {
			NUM = nUM;
		}
		public String getMERCHANT_ID() {
			return MERCHANT_ID;
		}
		public void setMERCHANT_ID(String mERCHANT_ID) {
			MERCHANT_ID = mERCHANT_ID;
		}
		private String NAME;
		private String CONTENT;
		private String SCORE;
		private String PICTURE_URL;
		private String BEDNAME;
		private String CREATE_DATE;
		private String NUM;
		private String MERCHANT_ID;
	}
	
	
	/**
	 * This is an inner, non-static class, so each instance is tied to an enclosing
	 * RecommendStoreBean and is created as outer.new merchantScore(). Its constructor takes that
	 * outer instance as a hidden parameter, so code that builds objects reflectively must supply
	 * one. The rating fields are text like everything else.
	 */
	public class merchantScore{

		public String getRESULT() {
			return RESULT;
		}
		public void setRESULT(String rESULT) {
			RESULT = rESULT;
		}
		public String getSCORE() {
			return SCORE;
		}
		public void setSCORE(String sCORE) {
			SCORE = sCORE;
		}
		public String getSKILL() {
			return SKILL;
		}
		public void setSKILL(String sKILL) {
			SKILL = sKILL;
		}
		public String getSERVICE() {
			return SERVICE;
		}
		public void setSERVICE(String sERVICE) {
			SERVICE = sERVICE;
		}
		public String getPRODUCT() {
			return PRODUCT;
		}
		public void setPRODUCT(String pRODUCT) {
			PRODUCT = pRODUCT;
		}
		public String getENVIRONMENT() {
			return ENVIRONMENT;
		}
		public void setENVIRONMENT(String eNVIRONMENT) {
			ENVIRONMENT = eNVIRONMENT;
		}
		public String getMERCHANTID() {
			return MERCHANTID;
		}
		public void setMERCHANTID(String mERCHANTID) {
			MERCHANTID = mERCHANTID;
		}
		private String RESULT;
		private String SCORE;
		private String SKILL;
		private String SERVICE;
		private String PRODUCT;
		private String ENVIRONMENT;
		private String MERCHANTID;
	}
	
	/**
	 * This is also an inner class, with the same enclosing-instance rule as merchantScore. Fields
	 * ending in _URL are either a single String or an ArrayList of String, and any list may be
	 * null or empty.
	 */
	public class merchant{
		
		public String getPOSTER_URL() {
			return POSTER_URL;
		}
		public void setPOSTER_URL(String pOSTER_URL) {
			POSTER_URL = pOSTER_URL;
		}
		/**
		 * Returns the list itself, so a caller that adds or removes entries edits this merchant.
		 * The same holds for every list getter below.
		 */
		public ArrayList<String> getOTHER_BRANCHES_URL() {
			return OTHER_BRANCHES_URL;
		}
		public void setOTHER_BRANCHES_URL(ArrayList<String> oTHER_BRANCHES_URL) {
			OTHER_BRANCHES_URL = oTHER_BRANCHES_URL;
		}
		public ArrayList<String> getTEAM_INTRODUCE_URL() {
			return TEAM_INTRODUCE_URL;
		}
		public void setTEAM_INTRODUCE_URL(ArrayList<String> tEAM_INTRODUCE_URL) {
			TEAM_INTRODUCE_URL = tEAM_INTRODUCE_URL;
		}
		public ArrayList<String> getHONOR_INSTRODUCE_URL() {
			return HONOR_INSTRODUCE_URL;
		}
		public void setHONOR_INSTRODUCE_URL(ArrayList<String> hONOR_INSTRODUCE_URL) {
			HONOR_INSTRODUCE_URL = hONOR_INSTRODUCE_URL;
		}
		public ArrayList<String> getSTORE_ENVIRONMENT_URL() {
			return STORE_ENVIRONMENT_URL;
		}
		public void setSTORE_ENVIRONMENT_URL(
				ArrayList<String> sTORE_ENVIRONMENT_URL) {
			STORE_ENVIRONMENT_URL = sTORE_ENVIRONMENT_URL;
		}
		public ArrayList<String> getCOMPONENT_INTRODUCT_URL() {
			return COMPONENT_INTRODUCT_URL;
		}
		public void setCOMPONENT_INTRODUCT_URL(
				ArrayList<String> cOMPONENT_INTRODUCT_URL) {
			COMPONENT_INTRODUCT_URL = cOMPONENT_INTRODUCT_URL;
		}
		public String getSTORE_ENVIRONMENT_DESC() {
			return STORE_ENVIRONMENT_DESC;
		}
		public void setSTORE_ENVIRONMENT_DESC(String sTORE_ENVIRONMENT_DESC) {
			STORE_ENVIRONMENT_DESC = sTORE_ENVIRONMENT_DESC;
		}
		public String getHONOR_INSTRODUCE() {
			return HONOR_INSTRODUCE;
		}
		public void setHONOR_INSTRODUCE(String hONOR_INSTRODUCE) {
			HONOR_INSTRODUCE = hONOR_INSTRODUCE;
		}
		public String getTEAM_INTRODUCE() {
			return TEAM_INTRODUCE;
		}
		public void setTEAM_INTRODUCE(String tEAM_INTRODUCE) {
			TEAM_INTRODUCE = tEAM_INTRODUCE;
		}
		public String getVIDEO_URL() {
			return VIDEO_URL;
		}
		public void setVIDEO_URL(String vIDEO_URL) {
			VIDEO_URL = vIDEO_URL;
		}
		public String getOTHER_BRANCHES_DESC() {
			return OTHER_BRANCHES_DESC;
		}
		public void setOTHER_BRANCHES_DESC(String oTHER_BRANCHES_DESC) {
			OTHER_BRANCHES_DESC = oTHER_BRANCHES_DESC;
		}
		public String getPRINCIPAL_PHONE() {
			return PRINCIPAL_PHONE;
		}
		public void setPRINCIPAL_PHONE(String pRINCIPAL_PHONE) {
			PRINCIPAL_PHONE = pRINCIPAL_PHONE;
		}
		public String getNAME() {
			return NAME;
		}
		public void setNAME(String nAME) {
			NAME = nAME;
		}
		public String getADDRESS() {
			return ADDRESS;
		}
		public void setADDRESS(String aDDRESS) {
			ADDRESS = aDDRESS;
		}
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public ArrayList<String> getBUSINESS_CERT_URL() {
			return BUSINESS_CERT_URL;
		}
		public void setBUSINESS_CERT_URL(ArrayList<String> bUSINESS_CERT_URL) {
			BUSINESS_CERT_URL = bUSINESS_CERT_URL;
		}
		public String getCOMPONENT_INTRODUCT() {
			return COMPONENT_INTRODUCT;
		}
		public void setCOMPONENT_INTRODUCT(String cOMPONENT_INTRODUCT) {
			COMPONENT_INTRODUCT = cOMPONENT_INTRODUCT;
		}
		public String getMERCHANT_TYPE() {
			return MERCHANT_TYPE;
		}
		public void setMERCHANT_TYPE(String mERCHANT_TYPE) {
			MERCHANT_TYPE = mERCHANT_TYPE;
		}
		private String POSTER_URL;
		private ArrayList<String> OTHER_BRANCHES_URL;
		private ArrayList<String> TEAM_INTRODUCE_URL;
		private ArrayList<String> HONOR_INSTRODUCE_URL;
		private ArrayList<String> STORE_ENVIRONMENT_URL;
		private ArrayList<String> COMPONENT_INTRODUCT_URL;
		private String STORE_ENVIRONMENT_DESC;
		private String HONOR_INSTRODUCE;
		private String TEAM_INTRODUCE;
		private String VIDEO_URL;
		private String OTHER_BRANCHES_DESC;
		private String PRINCIPAL_PHONE;
		private String NAME;
		private String ADDRESS;
		/**
		 * ID is text, so compare it with equals rather than ==.
		 */
		private String ID;
		private ArrayList<String> BUSINESS_CERT_URL;
		private String COMPONENT_INTRODUCT;
		private String MERCHANT_TYPE;
		
	}
	
}
