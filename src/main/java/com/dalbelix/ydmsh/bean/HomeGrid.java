/*
 * Grid item with a public type and title, both set by its only constructor, which takes the type
 * first.
 */
package com.dalbelix.ydmsh.bean;

public class HomeGrid {
	public String title;
	public int type;
	public HomeGrid(int type,String title){
		this.type=type;
		this.title=title;
	}
}
