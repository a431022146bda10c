/*
 * Data holder whose public String fields carry an item's name, picture address, score price,
 * contact details, rule text and remaining score.
 */
package com.dalbelix.ydmsh.bean;

public class CommodityExchangeInit {
	public String NAME;
	public String URL;
	public String SCORE_PRICE;
	public String ADDRESS;
	public String PHONE;
	public String REMARK;
	public String RULE_DESC;
	public String restScore;
	public String principalPhone;
	public String principalName;
}
