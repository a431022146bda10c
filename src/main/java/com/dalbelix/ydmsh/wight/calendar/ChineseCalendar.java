/*
 * Converts a Gregorian date into a lunar year, month, day and leap flag by counting days from a
 * fixed base day and subtracting whole lunar years and months. Month lengths and leap months come
 * from the packed LUNAR_INFO table, which is read only through leapMonth, leapDays, monthDays and
 * yearDays. The constructor does all the work; getChineseDateString then formats the result with a
 * stem-and-branch year name, or returns four spaces when the date lies outside the table.
 */
package com.dalbelix.ydmsh.wight.calendar;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 公历转农历（1900-01-31 至 2100-12-31）
 */
public class ChineseCalendar {

	/**
	 * 1900-2100年的农历数据：低4位为闰月月份（0为无闰月），第4-15位依次为正月到腊月是否大月（30天），
	 * 第16位为闰月是否大月
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
			0x0d520 };

	/**
	 * Indexed by (lunarYear - 4) mod 10 and mod 12; for example, 1984 gives 1980 % 10 = 0 and 1980
	 * % 12 = 0, that is 甲 and 子.
	 */
	private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
	private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
	private static final String[] MONTHS = { "正月", "二月", "三月", "四月", "五月", "六月",
			"七月", "八月", "九月", "十月", "冬月", "腊月" };
	private static final String[] DAY_TENS = { "初", "十", "廿", "三" };
	private static final String DAY_UNITS = "一二三四五六七八九十";

	private int lunarYear;
	private int lunarMonth;
	private int lunarDay;
	private boolean leap;
	private boolean valid;

	/**
	 * 月份从1开始，可为0或13（上一年12月、下一年1月）
	 */
	public ChineseCalendar(int year, int month, int day) {
		// UTC has no daylight saving, so the millisecond difference is always a whole number of
		// days.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.clear();
		// Calendar is lenient by default, so month 0 or 13 rolls into the neighbouring year.
		c.set(year, month - 1, day);
		Calendar base = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		base.clear();
		base.set(1900, 0, 31);// 农历1900年正月初一
		// Days since the base day; the day right after it gives 1.
		int offset = (int) ((c.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);
		// Dates before the base day leave valid false.
		if (offset < 0) {
			return;
		}
		int y = 1900;
		// Subtracts whole lunar years until the remainder fits within year y; ending at y = 2101
		// means the date is past the table.
		for (; y <= 2100 && offset >= yearDays(y); y++) {
			offset -= yearDays(y);
		}
		if (y > 2100) {
			return;
		}
		int leapMonth = leapMonth(y);
		int m = 1;
		boolean isLeap = false;
		while (true) {
			// Walks the months in order; right after the month numbered leapMonth, one extra pass
			// uses leapDays with isLeap set before m moves on.
			int days = isLeap ? leapDays(y) : monthDays(y, m);
			if (offset < days) {
				break;
			}
			offset -= days;
			// isLeap is set at most once per year and cleared on the following step.
			if (!isLeap && m == leapMonth) {
				isLeap = true;// 闰月紧跟在同名月之后
			} else {
				isLeap = false;
				m++;
			}
		}
		lunarYear = y;
		lunarMonth = m;
		// offset is now 0-based within the month, hence the +1.
		lunarDay = offset + 1;
		leap = isLeap;
		valid = true;
	}

	private static int leapMonth(int y) {
		// The low four bits give the leap month number, with 0 meaning none.
		return LUNAR_INFO[y - 1900] & 0xf;
	}

	private static int leapDays(int y) {
		if (leapMonth(y) == 0) {
			return 0;
		}
		// Bit 0x10000 chooses 30 or 29 days for the leap month.
		return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	private static int monthDays(int y, int m) {
		// Month m tests bit 0x10000 >> m, so month 1 tests 0x8000 and month 12 tests 0x10; a set
		// bit means 30 days.
		return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
	}

	private static int yearDays(int y) {
		int sum = 0;
		for (int m = 1; m <= 12; m++) {
			sum += monthDays(y, m);
		}
		// Twelve regular months plus the leap month, if any.
		return sum + leapDays(y);
	}

	/**
	 * 如“甲午年闰九月初一”：末尾两个字是日，之前两个字是月；超出范围时返回四个空格
	 */
	public String getChineseDateString() {
		if (!valid) {
			return "    ";
		}
		String day;
		// Days 10, 20 and 30 need their own cases because lunarDay % 10 - 1 would be -1.
		if (lunarDay == 10) {
			day = "初十";
		} else if (lunarDay == 20) {
			day = "二十";
		} else if (lunarDay == 30) {
			day = "三十";
		} else {
			// Example: day 21 gives DAY_TENS[2] 廿 and DAY_UNITS char 0 一, so 廿一; day 5 gives 初五.
			day = DAY_TENS[lunarDay / 10] + DAY_UNITS.charAt(lunarDay % 10 - 1);
		}
		return "" + GAN.charAt((lunarYear - 4) % 10) + ZHI.charAt((lunarYear - 4) % 12) + "年"
				+ (leap ? "闰" : "") + MONTHS[lunarMonth - 1] + day;
	}
}
