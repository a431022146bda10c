/*
 * Order summary made only of public String fields with no behavior; amounts, dates and the pay
 * status are plain text, so callers parse or compare them themselves.
 */
package com.dalbelix.ydmsh.bean;

public class CompletedOrderDetails {
	public String MERCHANT_NAME;
	public String NAME;

	public String PROJECT_NAME;
	public String NICKNAME;
	public String AMOUNT;
    public String FRONT_MAN;// 开单人
    public String TACHNICIAN_NAME;
    public String BED_NAME;//床位
	public String ORDER_NBR;
	public String APPOINTMENT_DATE;//预约日期
	public String PAY_STATUS;//支付状态

    public String PHONE;//顾客电话
}
