package com.dalbelix.ydmsh.util;

import java.text.DecimalFormat;

/**
 * 金额显示工具
 */
public class MathUtil {

	/**
	 * 保留两位小数
	 */
	public static String keep2decimal(double value) {
		return new DecimalFormat("0.00").format(value);
	}

	/**
	 * 字符串金额保留两位小数，空值显示 0.00
	 */
	public static String stringKeep2Decimal(String value) {
		return keep2decimal(toDouble(value));
	}

	/**
	 * 字符串金额取整
	 */
	public static int stringToInt(String value) {
		// The cast truncates toward zero: 12.99 gives 12 and -3.7 gives -3.
		return (int) toDouble(value);
	}

	private static double toDouble(String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
