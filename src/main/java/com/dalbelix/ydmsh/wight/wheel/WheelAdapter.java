package com.dalbelix.ydmsh.wight.wheel;

/**
 * 滚轮的数据
 */
public interface WheelAdapter {

	int getItemsCount();

	String getItem(int index);

	/**
	 * 最长一项的字符数，用来计算滚轮宽度
	 */
	int getMaximumLength();
}
