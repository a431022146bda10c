/*
 * Serializable wrapper for a public list of BeautyType entries, each holding name, url and id
 * strings.
 */
package com.dalbelix.ydmsh.bean;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * 美容hot列表
 */
public class BeautyTypeCfgs implements Serializable{
	private static final long serialVersionUID = 1L;

	public ArrayList<BeautyType> beautyTypeCfgs;
	
	public class BeautyType implements Serializable{
		public String name ;
		public String url ;
		public String id ;
	}
}
