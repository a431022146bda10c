/*
 * Static helpers for month-grid calendars: month lengths, the weekday of the first day, and checks
 * for today, all in the default time zone with months counted from 1.
 */
package com.dalbelix.ydmsh.wight.calendar;

import java.util.Calendar;

/**
 * 日历用的日期计算（月份从1开始）
 */
public class DateUtil {

	/**
	 * 今天是本月的第几天
	 */
	public static int getCurrentMonthDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 某月的天数；month为0时是上一年的12月，为13时是下一年的1月
	 */
	public static int getMonthDays(int year, int month) {
		if (month < 1) {
			month = 12;
			year--;
		} else if (month > 12) {
			month = 1;
			year++;
		}
		Calendar c = Calendar.getInstance();
		// clear() drops the current time fields, so only the date set below counts.
		c.clear();
		c.set(year, month - 1, 1);
		// Example: month 0 of year y gives December of y-1, so 31.
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 某月1号是星期几：0为星期日，6为星期六
	 */
	public static int getWeekDayFromDate(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, hence the -1.
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	public static boolean isCurrentMonth(CustomDate date) {
		Calendar c = Calendar.getInstance();
		return date.year == c.get(Calendar.YEAR)
				&& date.month == c.get(Calendar.MONTH) + 1;
	}

	public static boolean isToday(CustomDate date) {
		return isCurrentMonth(date) && date.day == getCurrentMonthDay();
	}
}
