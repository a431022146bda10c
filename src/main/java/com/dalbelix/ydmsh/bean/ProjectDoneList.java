/*
 * Serializable container of two public lists, project rows and beauty-type entries. Their elements
 * are non-static inner classes, so serializing one also writes its enclosing ProjectDoneList.
 */
package com.dalbelix.ydmsh.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProjectDoneList implements Serializable {
	private static final long serialVersionUID = 1L;
	
	
	public ArrayList<project> projectList;
	public ArrayList<beautyType> beautyTypeList;
	
	
	public class beautyType implements Serializable {
		
		public String ID; //系统后台美容师评定等级 id
		public String NAME; //系统后台美容师评定等级 name
		
	}

public class project implements Serializable {
		
		public String T_COUNT;//次数
		public String PROJECT_NAME;//项目名称
		public String SUM_PRICE;//总价
		public String PROJECT_ID;//商品id
		public String PICTURE_URL;//图片路径
		
	}
	
}
