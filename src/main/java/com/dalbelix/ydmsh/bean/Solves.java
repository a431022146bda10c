/*
 * Groups collocation projects under one beauty type name. The setter stores the list it is given,
 * and the getter returns that same list object.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

/**
 * 解决方案下按美容类型分组的项目
 */
public class Solves {

	// 美容类型名称
	private String name;
	private ArrayList<CollocationProjectList.CollocationProjectLists> projects;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<CollocationProjectList.CollocationProjectLists> getProjects() {
		return projects;
	}

	public void setProjects(ArrayList<CollocationProjectList.CollocationProjectLists> projects) {
		this.projects = projects;
	}
}
