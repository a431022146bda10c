/*
 * Holds a three-level tree of projects. A named group holds TwoList entries, and each entry holds
 * a text and a list of SolveSchemeList items. Each item carries one project's name, prices, sales
 * count, picture url, id, date, scheme and praise, all as strings. The classes only hold values;
 * callers fill them and must parse any number themselves.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;
import java.util.List;

//所有项目
public	class AllProject {
	private String name;
	/**
	 * Null until setList is called; unlike TwoList, no empty list is created here.
	 */
	private List<TwoList> list;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<TwoList> getList() {
		return list;
	}
	public void setList(List<TwoList> list) {
		this.list = list;
	}
	
	 public static class TwoList{
		private String solve_scheme_content;
		/**
		 * The field has the same name as the class SolveSchemeList: inside the generic argument
		 * the name means the type, and elsewhere it means this field.
		 */
		private List<SolveSchemeList> SolveSchemeList ;
		
		/**
		 * The inner list starts empty, so getSolveSchemeList can be appended to without a null
		 * check unless a setter has stored null.
		 */
		public TwoList(){
			SolveSchemeList = new ArrayList<SolveSchemeList>();
		}
		
		public String getSolve_scheme_content() {
			return solve_scheme_content;
		}

		public void setSolve_scheme_content(String solve_scheme_content) {
			this.solve_scheme_content = solve_scheme_content;
		}

		public List<SolveSchemeList> getSolveSchemeList() {
			return SolveSchemeList;
		}

		/**
		 * Stores the given list itself, so later changes the caller makes to it show up here.
		 */
		public void setSolveSchemeList(List<SolveSchemeList> solveSchemeList) {
			SolveSchemeList = solveSchemeList;
		}
	}
	 
	 /**
	  * Prices, sales count and praise are all strings, so nothing here checks or compares them as
	  * numbers.
	  */
	 public static class SolveSchemeList{
		 private String project_name;
		 private String current_price;
		 private String cost_price;
		 private String sales_count;
		 private String picture_url;
		 private String project_Id;
		 private String opera_Date;
		 private String solve_scheme ;
		 private String praise;
		public String getOpera_Date() {
			return opera_Date;
		}
		public void setOpera_Date(String opera_Date) {
			this.opera_Date = opera_Date;
		}
		public String getCurrent_price() {
			return current_price;
		}
		public void setCurrent_price(String current_price) {
			this.current_price = current_price;
		}
		public String getPicture_url() {
			return picture_url;
		}
		public void setPicture_url(String picture_url) {
			this.picture_url = picture_url;
		}
		public String getProject_Id() {
			return project_Id;
		}
		public void setProject_Id(String project_Id) {
			this.project_Id = project_Id;
		}
		public String getPraise() {
			return praise;
		}
		public void setPraise(String praise) {
			this.praise = praise;
		}
		public String getSolve_scheme() {
			return solve_scheme;
		}
		public void setSolve_scheme(String solve_scheme) {
			this.solve_scheme = solve_scheme;
		}
		public String getSales_count() {
			return sales_count;
		}
		public void setSales_count(String sales_count) {
			this.sales_count = sales_count;
		}
		public String getProject_name() {
			return project_name;
		}
		public void setProject_name(String project_name) {
			this.project_name = project_name;
		}
		public String getCost_price() {
			return cost_price;
		}
		public void setCost_price(String cost_price) {
			this.cost_price = cost_price;
		}
	 }
}
