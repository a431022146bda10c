/*
 * Two public strings, TITLE and ID, with no accessors; both start null.
 */
package com.dalbelix.ydmsh.bean;

public class pro {
	public String TITLE;
	public String ID;
}
