/*
 * List of entries, each pairing an address with a creation date, both as Strings.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

public class HistoryList {
	public ArrayList<History> data;
	
	public class History{
		public String URL;
		public String CREATE_DATE;
	}
}
