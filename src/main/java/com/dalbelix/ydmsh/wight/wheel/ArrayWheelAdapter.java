package com.dalbelix.ydmsh.wight.wheel;

/**
 * 数组数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private T[] items;
	private int length;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
		for (T item : items) {
			length = Math.max(length, item.toString().length());
		}
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		return items[index].toString();
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
