/*
 * List of records, each holding a commodity name, URL, address, score consumption and creation
 * date as Strings.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

public class ExchangeRecordList {
	public ArrayList<ExchangeRecord> data;
	
	public class ExchangeRecord{
		public String COMMODITY_NAME;
		public String URL;
		public String ADDRESS;
		public String SCORE_CONSUMPTION;
		public String CREATE_DATE;
	}
}
