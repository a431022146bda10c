/*
 * Wraps a response carrying a status text, a message and a list of order records. Each record
 * describes one booked project with its merchant, customer, schedule, prices and comment status.
 * Every accessor reads or writes one field with no checks or conversion, and the fields are public
 * too, so direct access and accessors share the same values. Records are tied to an outer instance
 * because the inner class is non-static.
 */
package com.dalbelix.ydmsh.bean;

import java.util.List;

/**
 * 更多评论
 *
 */

public class CustomerMoreEvaluationBean {
	/**
	 * Both are kept as free text; nothing here interprets the status or decides success from it.
	 */
	public String status;
	public String msg;
	/**
	 * Null until set; setData keeps the given list reference rather than copying it.
	 */
	public List<CustomerMoreEvaluation> data;
	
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
	public List<CustomerMoreEvaluation> getData() {
		return data;
	}
	public void setData(List<CustomerMoreEvaluation> data) {
		this.data = data;
	}
 
	/**
	 * Non-static, so constructing one outside the outer class needs an enclosing instance, as in
	 * outer.new CustomerMoreEvaluation().
	 */
	public class CustomerMoreEvaluation {

		 public String MERCHANTNAME;

		 public String PID;

		 public String PROJECTNAME;

		 /**
		  * Start and end schedule dates are separate Strings; nothing checks their format or that
		  * the end comes after the start.
		  */
		 public String SCHEDULEENDDATE;

		 public String ORDERID;

		 public String PROJECTID;

		 public String COMMENT_STATUS;

		 public String CUSTOMERID;

		 public String MERCHANTID;

		 public String ORDERSTATUS;

		 public String PHONE;

		 public String SCHEDULEDATE;

		 public String ORDER_NBR;

		 public String CREATE_DATE;

		 public String APP_PICTURE_URL;

		 /**
		  * DISCOUNT, COST_PRICE and CURRENT_PRICE are all Strings, and none is worked out from the
		  * others here, so a caller wanting a final price must parse and combine them itself.
		  */
		 public String DISCOUNT;

		 public String SCHEDULER_NAME;

		 public String COST_PRICE;

		 public String OPERA_DATE;
		public String CURRENT_PRICE;

		public String getMERCHANTNAME() {
			return MERCHANTNAME;
		}

		/**
		 * The parameter has the same name as the field, so the this qualifier is what makes the
		 * assignment reach the field; without it the parameter would only be assigned to itself.
		 */
		public void setMERCHANTNAME(String MERCHANTNAME) {
			this.MERCHANTNAME = MERCHANTNAME;
		}

		public String getCURRENT_PRICE() {
			return CURRENT_PRICE;
		}

		public void setCURRENT_PRICE(String CURRENT_PRICE) {
			this.CURRENT_PRICE = CURRENT_PRICE;
		}

		public String getPID() {
			return PID;
		}

		public void setPID(String PID) {
			this.PID = PID;
		}

		public String getPROJECTNAME() {
			return PROJECTNAME;
		}

		public void setPROJECTNAME(String PROJECTNAME) {
			this.PROJECTNAME = PROJECTNAME;
		}

		public String getPROJECTID() {
			return PROJECTID;
		}

		public void setPROJECTID(String PROJECTID) {
			this.PROJECTID = PROJECTID;
		}

		public String getCOMMENT_STATUS() {
			return COMMENT_STATUS;
		}

		public void setCOMMENT_STATUS(String COMMENT_STATUS) {
			this.COMMENT_STATUS = COMMENT_STATUS;
		}

		public String getCUSTOMERID() {
			return CUSTOMERID;
		}

		public void setCUSTOMERID(String CUSTOMERID) {
			this.CUSTOMERID = CUSTOMERID;
		}

		public String getMERCHANTID() {
			return MERCHANTID;
		}

		public void setMERCHANTID(String MERCHANTID) {
			this.MERCHANTID = MERCHANTID;
		}

		public String getORDERSTATUS() {
			return ORDERSTATUS;
		}

		public void setORDERSTATUS(String ORDERSTATUS) {
			this.ORDERSTATUS = ORDERSTATUS;
		}

		public String getPHONE() {
			return PHONE;
		}

		public void setPHONE(String PHONE) {
			this.PHONE = PHONE;
		}

		public String getAPP_PICTURE_URL() {
			return APP_PICTURE_URL;
		}

		public void setAPP_PICTURE_URL(String APP_PICTURE_URL) {
			this.APP_PICTURE_URL = APP_PICTURE_URL;
		}

		public String getSCHEDULEENDDATE() {
			return SCHEDULEENDDATE;
		}

		public void setSCHEDULEENDDATE(String SCHEDULEENDDATE) {
			this.SCHEDULEENDDATE = SCHEDULEENDDATE;
		}

		public String getOPERA_DATE() {
			return OPERA_DATE;
		}

		public void setOPERA_DATE(String OPERA_DATE) {
			this.OPERA_DATE = OPERA_DATE;
		}

		public String getORDERID() {
			return ORDERID;
		}

		public void setORDERID(String ORDERID) {
			this.ORDERID = ORDERID;
		}

		public String getSCHEDULEDATE() {
			return SCHEDULEDATE;
		}

		public void setSCHEDULEDATE(String SCHEDULEDATE) {
			this.SCHEDULEDATE = SCHEDULEDATE;
		}

		public String getORDER_NBR() {
			return ORDER_NBR;
		}

		public void setORDER_NBR(String ORDER_NBR) {
			this.ORDER_NBR = ORDER_NBR;
		}

		public String getCREATE_DATE() {
			return CREATE_DATE;
		}

		public void setCREATE_DATE(String CREATE_DATE) {
			this.CREATE_DATE = CREATE_DATE;
		}

		public String getDISCOUNT() {
			return DISCOUNT;
		}

		public void setDISCOUNT(String DISCOUNT) {
			this.DISCOUNT = DISCOUNT;
		}

		public String getSCHEDULER_NAME() {
			return SCHEDULER_NAME;
		}

		public void setSCHEDULER_NAME(String SCHEDULER_NAME) {
			this.SCHEDULER_NAME = SCHEDULER_NAME;
		}

		public String getCOST_PRICE() {
			return COST_PRICE;
		}

		public void setCOST_PRICE(String COST_PRICE) {
			this.COST_PRICE = COST_PRICE;
		}
	}
}
