/*
 * Serializable holder for one order, kept as public String fields plus a String list with no
 * methods, so callers assign fields directly and parse amounts or dates themselves.
 */
package com.dalbelix.ydmsh.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetail implements Serializable {

	/**
	 * Keeping this value fixed lets older serialized copies still load after fields are added, and
	 * the added fields then read as null.
	 */
	private static final long serialVersionUID = 1L;

	public String ORDER_NBR;//单号
	public String SCHEDULE_DAY; //日期
	public String SCHEDULE_START_DATE; //时间段
	public String SCHEDULE_END_DATE;
	public String NAME; //商户名称
	public String RECOMMEND; //备注
	public String RECEIVER; // 商户收款人
	public String PROJECT_PRODUCT_NAME; //项目名称
	public String AMOUNT; //金额
	public String PHONE; //电话
	public String MERCHANT_NAME; //商户名称
	public String PAY_STATUS; //支付状态
	public String SCHEDULER_NAME;
	public String BED_NAME;
	public ArrayList<String> TECHNICIANS;
	
	
}
