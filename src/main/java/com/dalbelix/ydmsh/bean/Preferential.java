/*
 * Groups promotional entries under one event type: a type name and id, a list of PreferentialList
 * summaries, and a separate list of MerchantActivity records. Two more nested classes,
 * CouponsDetails and ActivityDetails, carry the fuller fields of a single coupon or activity, and
 * no outer field refers to them. All nested classes are static, so each can be created on its own
 * without a Preferential instance. Every value, including dates, flags and the discount, is a
 * String, so callers parse it and handle null for any field that was never set.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠项目实体
 * 
 * @ClassName Preferential
 */
public class Preferential {

	private String EVENT_TYPE_NAME;// 活动类型名称
	private String EVENT_TYPE_ID;// 活动类型Id
	/**
	 * Filled independently of dataList: setting one leaves the other null, so readers must know
	 * which list a given instance uses.
	 */
	private ArrayList<Preferential.PreferentialList> DATA_LIST;

	/**
	 * Uses camel-case accessors (getDataList/setDataList), unlike the upper-case getDATA_LIST
	 * pair, so the two lists are easy to confuse when editing.
	 */
	private List<MerchantActivity> dataList;

	public String getEVENT_TYPE_NAME() {
		return EVENT_TYPE_NAME;
	}

	public void setEVENT_TYPE_NAME(String eVENT_TYPE_NAME) {
		EVENT_TYPE_NAME = eVENT_TYPE_NAME;
	}

	public String getEVENT_TYPE_ID() {
		return EVENT_TYPE_ID;
	}

	public void setEVENT_TYPE_ID(String eVENT_TYPE_ID) {
		EVENT_TYPE_ID = eVENT_TYPE_ID;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller adding or removing entries changes
	 * this object.
	 */
	public ArrayList<Preferential.PreferentialList> getDATA_LIST() {
		return DATA_LIST;
	}

	/**
	 * Stores the caller's list reference as it is; later changes to that list show up here.
	 */
	public void setDATA_LIST(
			ArrayList<Preferential.PreferentialList> dATA_LIST) {
		DATA_LIST = dATA_LIST;
	}

	/**
	 * Static nested, so a summary entry needs no outer Preferential. Its private fields are
	 * reachable only through the accessors below.
	 */
	public static class PreferentialList {
		private String EVENT_ID;
		private String EVENT_NAME;
		private String DESCRIPTION;
		private String EVENT_TYPE; // 判断是商户活动或优惠券

		public String getEVENT_TYPE() {
			return EVENT_TYPE;
		}

		public void setEVENT_TYPE(String eVENT_TYPE) {
			EVENT_TYPE = eVENT_TYPE;
		}

		public String getEVENT_ID() {
			return EVENT_ID;
		}

		public void setEVENT_ID(String eVENT_ID) {
			EVENT_ID = eVENT_ID;
		}

		public String getEVENT_NAME() {
			return EVENT_NAME;
		}

		public void setEVENT_NAME(String eVENT_NAME) {
			EVENT_NAME = eVENT_NAME;
		}

		public String getDESCRIPTION() {
			return DESCRIPTION;
		}

		public void setDESCRIPTION(String dESCRIPTION) {
			DESCRIPTION = dESCRIPTION;
		}

	}

	public List<MerchantActivity> getDataList() {
		return dataList;
	}

	public void setDataList(List<MerchantActivity> dataList) {
		this.dataList = dataList;
	}

	/**
	 * Merchant activity record in which START_DATE, END_DATE, CREATE_DATE and every flag stay raw
	 * Strings. Any ordering, range check or "is it running" test must parse them first.
	 */
	public static class MerchantActivity {
		private String NAME;// 活动名称
		private String START_DATE;// 活动开始 时间
		private String END_DATE;// 活动结束时间
		private String ID;// 活动ID
		private String MERCHANT_ID;// 商户ID
		private String USE_CHANNEL;// 使用渠道
		private String TYPE;// 活动类型
		private String MTYPE;// 商户类型
		private String STATUS;// 活动状态
		private String OPEN_OR_NOT;// 是否对外开放 1 开放 0 不开放
		private String CREATE_DATE;// 活动创建时间
		private String NUM;// 编号
		private String PICTURE;
		private String isIng;// 活动是否进行 1：已开始，0：未开始

		public String getPICTURE() {
			return PICTURE;
		}

		public void setPICTURE(String pICTURE) {
			PICTURE = pICTURE;
		}

		/**
		 * The accessor pair is named getIsIng/setIsIng after the mixed-case field, unlike the
		 * upper-case names around it.
		 */
		public String getIsIng() {
			return isIng;
		}

		public void setIsIng(String isIng) {
			this.isIng = isIng;
		}

		public String getNAME() {
			return NAME;
		}

		public void setNAME(String nAME) {
			NAME = nAME;
		}

		public String getMTYPE() {
			return MTYPE;
		}

		public void setMTYPE(String mTYPE) {
			MTYPE = mTYPE;
		}

		public String getEND_DATE() {
			return END_DATE;
		}

		public void setEND_DATE(String eND_DATE) {
			END_DATE = eND_DATE;
		}

		public String getSTATUS() {
			return STATUS;
		}

		public void setSTATUS(String sTATUS) {
			STATUS = sTATUS;
		}

		public String getOPEN_OR_NOT() {
			return OPEN_OR_NOT;
		}

		public void setOPEN_OR_NOT(String oPEN_OR_NOT) {
			OPEN_OR_NOT = oPEN_OR_NOT;
		}

		public String getSTART_DATE() {
			return START_DATE;
		}

		public void setSTART_DATE(String sTART_DATE) {
			START_DATE = sTART_DATE;
		}

		public String getID() {
			return ID;
		}

		public void setID(String iD) {
			ID = iD;
		}

		public String getCREATE_DATE() {
			return CREATE_DATE;
		}

		public void setCREATE_DATE(String cREATE_DATE) {
			CREATE_DATE = cREATE_DATE;
		}

		public String getUSE_CHANNEL() {
			return USE_CHANNEL;
		}

		public void setUSE_CHANNEL(String uSE_CHANNEL) {
			USE_CHANNEL = uSE_CHANNEL;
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

		public String getTYPE() {
			return TYPE;
		}

		public void setTYPE(String tYPE) {
			TYPE = tYPE;
		}

	}

	/**
	 * 优惠券详情
	 */
	public static class CouponsDetails {
		/**
		 * The fields are public and also have accessors, so code may write them either way. Both
		 * paths reach the same field, and neither one validates.
		 */
		public String NAME;// 优惠券活动名称
		public String START_DATE;// 活动开始 时间
		public String END_DATE;// 活动结束 时间
		public String ID;// 活动id
		public String REMARK;// 优惠券描述
		public String COUPON_INTRODUCE_PICTURE;// 优惠券详情图片
		public String COUPON_PICTURE;
		public String CREATE_DATE;
		/**
		 * Compare it as a String, for example "1".equals(TYPE), since a null TYPE would fail
		 * TYPE.equals("1").
		 */
		public String TYPE;// 判断券类型， 1为微营销，0为普通券

		public String getSTART_DATE() {
			return START_DATE;
		}

		public void setSTART_DATE(String sTART_DATE) {
			START_DATE = sTART_DATE;
		}

		public String getCOUPON_PICTURE() {
			return COUPON_PICTURE;
		}

		public void setCOUPON_PICTURE(String cOUPON_PICTURE) {
			COUPON_PICTURE = cOUPON_PICTURE;
		}

		public String getNAME() {
			return NAME;
		}

		public void setNAME(String nAME) {
			NAME = nAME;
		}

		public String getEND_DATE() {
			return END_DATE;
		}

		public void setEND_DATE(String eND_DATE) {
			END_DATE = eND_DATE;
		}

		public String getID() {
			return ID;
		}

		public void setID(String iD) {
			ID = iD;
		}

		public String getREMARK() {
			return REMARK;
		}

		public void setREMARK(String rEMARK) {
			REMARK = rEMARK;
		}

		public String getCREATE_DATE() {
			return CREATE_DATE;
		}

		public void setCREATE_DATE(String cREATE_DATE) {
			CREATE_DATE = cREATE_DATE;
		}

		public String getCOUPON_INTRODUCE_PICTURE() {
			return COUPON_INTRODUCE_PICTURE;
		}

		public void setCOUPON_INTRODUCE_PICTURE(
				String cOUPON_INTRODUCE_PICTURE) {
			COUPON_INTRODUCE_PICTURE = cOUPON_INTRODUCE_PICTURE;
		}

		public String getTYPE() {
			return TYPE;
		}

		public void setTYPE(String tYPE) {
			TYPE = tYPE;
		}
	}

	/**
	 * 活动详情
	 */
	public static class ActivityDetails {
		/**
		 * As in CouponsDetails, the fields are public alongside the accessors and default to null.
		 */
		public String EVENT_PICTURE;// 活动封面图片
		public String EVENT_NAME;// 活动名称
		public String EVENT_INTRODUCE_PICTURE;// 活动详情图片
		public String CREATE_TIME;// 创建时间
		public String DESCRIPTION;// 活动描述
		public String END_TIME;// 结束时间
		public String START_TIME;// 开始时间
		/**
		 * Kept as a String. Parse it before any arithmetic, and expect null when it is absent.
		 */
		public String DISCOUNT;// 折扣率
		public String EVENT_VIDEO;// 活动宣传视频
		public String TYPE;// 活动的类型

		public String getEVENT_PICTURE() {
			return EVENT_PICTURE;
		}

		public void setEVENT_PICTURE(String eVENT_PICTURE) {
			EVENT_PICTURE = eVENT_PICTURE;
		}

		public String getEVENT_NAME() {
			return EVENT_NAME;
		}

		public void setEVENT_NAME(String eVENT_NAME) {
			EVENT_NAME = eVENT_NAME;
		}

		public String getEVENT_INTRODUCE_PICTURE() {
			return EVENT_INTRODUCE_PICTURE;
		}

		public void setEVENT_INTRODUCE_PICTURE(
				String eVENT_INTRODUCE_PICTURE) {
			EVENT_INTRODUCE_PICTURE = eVENT_INTRODUCE_PICTURE;
		}

		public String getCREATE_TIME() {
			return CREATE_TIME;
		}

		public void setCREATE_TIME(String cREATE_TIME) {
			CREATE_TIME = cREATE_TIME;
		}

		public String getDESCRIPTION() {
			return DESCRIPTION;
		}

		public void setDESCRIPTION(String dESCRIPTION) {
			DESCRIPTION = dESCRIPTION;
		}

		public String getEND_TIME() {
			return END_TIME;
		}

		public void setEND_TIME(String eND_TIME) {
			END_TIME = eND_TIME;
		}

		public String getSTART_TIME() {
			return START_TIME;
		}

		public void setSTART_TIME(String sTART_TIME) {
			START_TIME = sTART_TIME;
		}

		public String getDISCOUNT() {
			return DISCOUNT;
		}

		public void setDISCOUNT(String dISCOUNT) {
			DISCOUNT = dISCOUNT;
		}

		public String getEVENT_VIDEO() {
			return EVENT_VIDEO;
		}

		public void setEVENT_VIDEO(String eVENT_VIDEO) {
			EVENT_VIDEO = eVENT_VIDEO;
		}

		public String getTYPE() {
			return TYPE;
		}

		public void setTYPE(String tYPE) {
			TYPE = tYPE;
		}

	}

}
