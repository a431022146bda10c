/*
 * A serializable year, month and day holder whose constructors default to today or wrap month 0
 * and 13 into the neighbouring year, and whose toString gives zero-padded text.
 */
package com.dalbelix.ydmsh.wight.calendar;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 日历中的一天（月份从1开始）
 */
public class CustomDate implements Serializable {

	private static final long serialVersionUID = 1L;

	public int year;
	public int month;
	public int day;

	/**
	 * 今天
	 */
	public CustomDate() {
		Calendar c = Calendar.getInstance();
		this.year = c.get(Calendar.YEAR);
		this.month = c.get(Calendar.MONTH) + 1;
		this.day = c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 月份可为0（上一年12月）或13（下一年1月），日历补齐上下月的日期时会这样传
	 */
	public CustomDate(int year, int month, int day) {
		// Any month below 1 becomes December of the prior year, and any month above 12 becomes
		// January of the next; the day is not checked.
		if (month < 1) {
			month = 12;
			year--;
		} else if (month > 12) {
			month = 1;
			year++;
		}
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/**
	 * 同年同月的另一天
	 */
	public static CustomDate modifiDayForObject(CustomDate date, int day) {
		return new CustomDate(date.year, date.month, day);
	}

	/**
	 * yyyy-MM-dd，与服务器的NOTEDATE一致
	 */
	@Override
	public String toString() {
		// Pads month and day to two digits; for example, month 3 and day 7 give -03-07.
		return year + "-" + (month < 10 ? "0" + month : "" + month) + "-"
				+ (day < 10 ? "0" + day : "" + day);
	}
}
