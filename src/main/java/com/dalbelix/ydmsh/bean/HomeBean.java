/*
 * Holds four order counts (today, tomorrow, week and all) as Strings behind plain accessors.
 * Nothing converts them to numbers or checks that they agree, and each stays null until set.
 */
package com.dalbelix.ydmsh.bean;

public class HomeBean {
	private String todayOrder;
	private String tomorrowOrder;
	private String weekOrder;

	private String allOrder;

	public String getTodayOrder() {
		return todayOrder;
	}

	public void setTodayOrder(String todayOrder) {
		this.todayOrder = todayOrder;
	}

	public String getTomorrowOrder() {
		return tomorrowOrder;
	}

	public void setTomorrowOrder(String tomorrowOrder) {
		this.tomorrowOrder = tomorrowOrder;
	}

	public String getWeekOrder() {
		return weekOrder;
	}

	public void setWeekOrder(String weekOrder) {
		this.weekOrder = weekOrder;
	}

	public String getAllOrder() {
		return allOrder;
	}

	public void setAllOrder(String allOrder) {
		this.allOrder = allOrder;
	}
}
