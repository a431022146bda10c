/*
 * Holds a public list of CalendarList entries; each entry has four public string fields and no
 * methods.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

/**
 * 项目精彩回顾
 *
 */
public class BeautifulCalendarList {
	
	public ArrayList<CalendarList> list;
	
	public class CalendarList{
		public String NOTEDATE ;
		public String IMG;
		public String DOPRONAME ;
		public String CARD ;
	}
}
