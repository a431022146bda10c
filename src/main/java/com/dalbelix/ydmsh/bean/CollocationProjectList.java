/*
 * Plain data holders for a named group of projects. The outer object keeps a name, a type name and
 * two separate lists of project entries. The nested static entry class carries one project's id,
 * name, prices, sales count, picture address, type id, date and praise value. Every accessor reads
 * or writes one field with no checks, and every value, numeric ones included, is kept as a String.
 */
package com.dalbelix.ydmsh.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CollocationProjectList {
	
	private String name;
	/**
	 * projects and collocationProjectList are independent fields of the same element type; filling
	 * one leaves the other null, so readers must use the list that was actually set.
	 */
	private ArrayList<CollocationProjectLists> projects;
	private String PROJECT_TYPE_NAME;
	private ArrayList<CollocationProjectLists> collocationProjectList;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ArrayList<CollocationProjectLists> getProjects() {
		return projects;
	}
	public void setProjects(ArrayList<CollocationProjectLists> projects) {
		this.projects = projects;
	}
	public String getPROJECT_TYPE_NAME() {
		return PROJECT_TYPE_NAME;
	}
	public void setPROJECT_TYPE_NAME(String pROJECT_TYPE_NAME) {
		PROJECT_TYPE_NAME = pROJECT_TYPE_NAME;
	}
	public ArrayList<CollocationProjectLists> getCollocationProjectList() {
		return collocationProjectList;
	}
	/**
	 * Stores the caller's list reference rather than a copy, so later edits to that list show
	 * through the getter too.
	 */
	public void setCollocationProjectList(
			ArrayList<CollocationProjectLists> collocationProjectList) {
		this.collocationProjectList = collocationProjectList;
	}

	/**
	 * Static, so entries can be created and serialized without an outer CollocationProjectList;
	 * only this nested class implements Serializable, the outer one does not.
	 */
	public static class CollocationProjectLists implements Serializable {

		private static final long serialVersionUID = 1L;
		private String ID;
		private String NAME;
		private String CURRENT_PRICE;
		private String SALES_COUNT;
		private String PICTURE_URL;
		private String PROJECT_TYPE_ID;
		private String OPERA_DATE;
		private String PRAISE;
		private String COST_PRICE;
		public String getNAME() {
			return NAME;
		}
		public void setNAME(String nAME) {
			NAME = nAME;
		}
		public String getCURRENT_PRICE() {
			return CURRENT_PRICE;
		}
		public void setCURRENT_PRICE(String cURRENT_PRICE) {
			CURRENT_PRICE = cURRENT_PRICE;
		}
		public String getPICTURE_URL() {
			return PICTURE_URL;
		}
		public void setPICTURE_URL(String pICTURE_URL) {
			PICTURE_URL = pICTURE_URL;
		}
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public String getSALES_COUNT() {
			return SALES_COUNT;
		}
		public void setSALES_COUNT(String sALES_COUNT) {
			SALES_COUNT = sALES_COUNT;
		}
		public String getPROJECT_TYPE_ID() {
			return PROJECT_TYPE_ID;
		}
		public void setPROJECT_TYPE_ID(String pROJECT_TYPE_ID) {
			PROJECT_TYPE_ID = pROJECT_TYPE_ID;
		}
		public String getCOST_PRICE() {
			return COST_PRICE;
		}
		public void setCOST_PRICE(String cOST_PRICE) {
			COST_PRICE = cOST_PRICE;
		}
		public String getOPERA_DATE() {
			return OPERA_DATE;
		}
		public void setOPERA_DATE(String oPERA_DATE) {
			OPERA_DATE = oPERA_DATE;
		}
		public String getPRAISE() {
			return PRAISE;
		}
		public void setPRAISE(String pRAISE) {
			PRAISE = pRAISE;
		}
		
		
	}
}
