/*
 * Serializable selected project: name, current and cost price, image, duration, praise, sales
 * count and type id. Every value is a string with a plain getter and setter. Because the class is
 * Serializable, projects can be kept in lists that are passed across screens.
 */
package com.dalbelix.ydmsh.bean;

import java.io.Serializable;

/**
 * 已选的项目（AppContext.projects 购物车中的一项）
 */
public class Project implements Serializable {

	/**
	 * Fixed version id. Changing the fields incompatibly stops earlier serialized projects from
	 * being read.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String project_name;
	/**
	 * Prices are strings, so totals need parsing first. For example, "12.5" and "3" must give 15.5
	 * after parsing, while joining the strings would give "12.53".
	 */
	private String current_price;
	private String cost_price;
	private String project_img;
	private String project_time;
	private String praise;
	private String sales_count;
	/**
	 * This upper-case name differs from the other fields, so its accessors are getPROJECT_TYPE_ID
	 * and setPROJECT_TYPE_ID.
	 */
	private String PROJECT_TYPE_ID;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProject_name() {
		return project_name;
	}

	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}

	public String getCurrent_price() {
		return current_price;
	}

	public void setCurrent_price(String current_price) {
		this.current_price = current_price;
	}

	public String getCost_price() {
		return cost_price;
	}

	public void setCost_price(String cost_price) {
		this.cost_price = cost_price;
	}

	public String getProject_img() {
		return project_img;
	}

	public void setProject_img(String project_img) {
		this.project_img = project_img;
	}

	public String getProject_time() {
		return project_time;
	}

	public void setProject_time(String project_time) {
		this.project_time = project_time;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getSales_count() {
		return sales_count;
	}

	public void setSales_count(String sales_count) {
		this.sales_count = sales_count;
	}

	public String getPROJECT_TYPE_ID() {
		return PROJECT_TYPE_ID;
	}

	public void setPROJECT_TYPE_ID(String PROJECT_TYPE_ID) {
		this.PROJECT_TYPE_ID = PROJECT_TYPE_ID;
	}

}
