/*
 * Holds one page of an order listing: the counters pageNum, totalPageNum and totalNum, status and
 * msg strings, and a list of OrderManageItem rows that may each point to a Cust with a name and
 * phone. Every value, counts and amounts included, is a String, so callers convert before doing
 * arithmetic or comparisons. Fields are public and also have getter/setter pairs that read and
 * write them directly, with no checks or copying. OrderManageItem and Cust are non-static inner
 * classes, so each instance has to be created through an enclosing OrderManageInfo, as in
 * outer.new Cust().
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

public class OrderManageInfo {
	
	public String totalNum;//项目总数
	public String totalPageNum;//总页数
	public String status;//接口返回状态码
	public String msg;//错误信息
	public String pageNum;//页码
	/**
	 * Null until setData runs or the field is assigned. getData hands back this same list object,
	 * so adding or removing rows through it changes this instance.
	 */
	public ArrayList<OrderManageItem> data;
	
	
	
	public String getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}
	public String getTotalPageNum() {
		return totalPageNum;
	}
	public void setTotalPageNum(String totalPageNum) {
		this.totalPageNum = totalPageNum;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getPageNum() {
		return pageNum;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	public ArrayList<OrderManageItem> getData() {
		return data;
	}
	public void setData(ArrayList<OrderManageItem> data) {
		this.data = data;
	}
	
	
	
	/**
	 * Being non-static, each row keeps a hidden reference to the OrderManageInfo it was created
	 * from, and it cannot be built without one.
	 */
	public class OrderManageItem {
		
		public String AMOUNT;//支付总额
		public String CUSTOMER_ID;//客户编号
		public String ID;//记录ID
		public String SCHEDULE_DATE;//预约时间
		public String URL;//项目图片url
		public String MERCHANT_ID;//商户编号
		public String NUM;//订单号
		public String TECHNICIAN_NAME;//美容师名字
		public String UPDATE_DATE;//更新日期
		public String RECEPTIONIST;//前台
		/**
		 * Null unless set, so check it before reading cust.NAME or cust.TELPHONE.
		 */
		public Cust cust;
		public String NAME;//商户名称
		public String SCHEDULE_DAY;//预约天数
		public String PROJECT_COUNT;//总次数
		public String PROJECT_PRODUCT_NAME;//项目名称
		public String SCHEDULE_END_DATE;//预约结束时间
		
		
		
		
		
		public String getUPDATE_DATE() {
			return UPDATE_DATE;
		}
		public void setUPDATE_DATE(String uPDATE_DATE) {
			UPDATE_DATE = uPDATE_DATE;
		}
		public String getRECEPTIONIST() {
			return RECEPTIONIST;
		}
		public void setRECEPTIONIST(String rECEPTIONIST) {
			RECEPTIONIST = rECEPTIONIST;
		}
		public String getNAME() {
			return NAME;
		}
		public void setNAME(String nAME) {
			NAME = nAME;
		}
		public String getSCHEDULE_DAY() {
			return SCHEDULE_DAY;
		}
		public void setSCHEDULE_DAY(String sCHEDULE_DAY) {
			SCHEDULE_DAY = sCHEDULE_DAY;
		}
		public String getPROJECT_COUNT() {
			return PROJECT_COUNT;
		}
		public void setPROJECT_COUNT(String pROJECT_COUNT) {
			PROJECT_COUNT = pROJECT_COUNT;
		}
		public String getPROJECT_PRODUCT_NAME() {
			return PROJECT_PRODUCT_NAME;
		}
		public void setPROJECT_PRODUCT_NAME(String pROJECT_PRODUCT_NAME) {
			PROJECT_PRODUCT_NAME = pROJECT_PRODUCT_NAME;
		}
		public String getSCHEDULE_END_DATE() {
			return SCHEDULE_END_DATE;
		}
		public void setSCHEDULE_END_DATE(String sCHEDULE_END_DATE) {
			SCHEDULE_END_DATE = sCHEDULE_END_DATE;
		}
		public String getCUSTOMER_ID() {
			return CUSTOMER_ID;
		}
		public void setCUSTOMER_ID(String cUSTOMER_ID) {
			CUSTOMER_ID = cUSTOMER_ID;
		}
		public String getAMOUNT() {
			return AMOUNT;
		}
		public void setAMOUNT(String aMOUNT) {
			AMOUNT = aMOUNT;
		}
		public String getSCHEDULE_DATE() {
			return SCHEDULE_DATE;
		}
		public void setSCHEDULE_DATE(String sCHEDULE_DATE) {
			SCHEDULE_DATE = sCHEDULE_DATE;
		}
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public String getURL() {
			return URL;
		}
		public void setURL(String uRL) {
			URL = uRL;
		}
		public String getMERCHANT_ID() {
			return MERCHANT_ID;
		}
		public void setMERCHANT_ID(String mERCHANT_ID) {
			MERCHANT_ID = mERCHANT_ID;
		}
		public String getNUM() {
			return NUM;
		}
		public void setNUM(String nUM) {
			NUM = nUM;
		}
		public Cust getCust() {
			return cust;
		}
		public String getTECHNICIAN_NAME() {
			return TECHNICIAN_NAME;
		}
		public void setTECHNICIAN_NAME(String tECHNICIAN_NAME) {
			TECHNICIAN_NAME = tECHNICIAN_NAME;
		}
		public void setCust(Cust cust) {
			this.cust = cust;
		}
		
		
	}
	
	/**
	 * Also non-static, so a Cust attached to an item still holds a reference to an outer
	 * OrderManageInfo, not to the item.
	 */
	public class Cust {
		
		public String NAME;//客户名字
		public String TELPHONE;//客户联系电话
		
		
		public String getTELPHONE() {
			return TELPHONE;
		}
		public void setTELPHONE(String tELPHONE) {
			TELPHONE = tELPHONE;
		}
		public String getNAME() {
			return NAME;
		}
		public void setNAME(String nAME) {
			NAME = nAME;
		}
		
		
	}

}
