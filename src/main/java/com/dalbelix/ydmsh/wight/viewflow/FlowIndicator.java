package com.dalbelix.ydmsh.wight.viewflow;

/**
 * ViewFlow的页码指示器，翻页时由ViewFlow通知
 */
public interface FlowIndicator {

	/**
	 * @param page 当前是第几页（0起）
	 * @param count 共几页
	 */
	public void onSwitched(int page, int count);
}
