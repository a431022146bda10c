/*
 * One page of customer archives: the total page count, the shops that can be switched to, and
 * customers grouped in DataList entries. Customer is Serializable, so a single customer can be
 * passed between screens. DataList and Customer are static nested classes and can be created on
 * their own.
 */
package com.dalbelix.ydmsh.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客户档案列表（按字母分组）
 * 
 */
public class MoreCustomerArchivesBean {

	private int totalPageNum;
	// 可切换的门店
	private ArrayList<Merchant> merchantDatas;
	// 按字母分组的客户
	private ArrayList<DataList> data;

	public int getTotalPageNum() {
		return totalPageNum;
	}

	public ArrayList<Merchant> getMerchantDatas() {
		return merchantDatas;
	}

	public ArrayList<DataList> getData() {
		return data;
	}

	public static class DataList {
		private ArrayList<Customer> customerList;

		public ArrayList<Customer> getCustomerList() {
			return customerList;
		}
	}

	/** 客户，作为"client"放入Intent */
	public static class Customer implements Serializable {
		/**
		 * A fixed version id keeps a Customer readable after serialization as long as its fields
		 * stay compatible.
		 */
		private static final long serialVersionUID = 1L;

		private String ID;
		private String NAME;
		private String TELPHONE;
		private String NUM;
		private String BIRTHDAY;
		private String dd;// 预约
		/**
		 * letter is the only Customer field with a setter, so the grouping letter can be assigned
		 * after loading.
		 */
		private String letter;
		private String wish;// 生日提醒
		private String wishId;// 已发祝福
		private String track;// 跟进提醒
		private String trackId;// 已发跟进
		private String trackdata;
		private String trackdataStr;

		public String getID() {
			return ID;
		}

		public String getNAME() {
			return NAME;
		}

		public String getTELPHONE() {
			return TELPHONE;
		}

		public String getNUM() {
			return NUM;
		}

		public String getBIRTHDAY() {
			return BIRTHDAY;
		}

		public String getDd() {
			return dd;
		}

		public String getLetter() {
			return letter;
		}

		/**
		 * Overwrites the grouping letter. Nothing here re-sorts the customer into another
		 * DataList.
		 */
		public void setLetter(String letter) {
			this.letter = letter;
		}

		public String getWish() {
			return wish;
		}

		public String getWishId() {
			return wishId;
		}

		public String getTrack() {
			return track;
		}

		public String getTrackId() {
			return trackId;
		}

		public String getTrackdata() {
			return trackdata;
		}

		public String getTrackdataStr() {
			return trackdataStr;
		}
	}

	/**
	 * Merchant is a non-static inner class, so creating one directly needs an enclosing
	 * MoreCustomerArchivesBean instance.
	 */
	public class Merchant {
		private String ID;
		private String NAME;

		public String getID() {
			return ID;
		}

		public void setID(String iD) {
			ID = iD;
		}

		public String getNAME() {
			return NAME;
		}

		public void setNAME(String nAME) {
			NAME = nAME;
		}
	}
}
