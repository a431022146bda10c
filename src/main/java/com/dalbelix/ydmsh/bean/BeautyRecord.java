/*
 * Holds a beauty record as six content strings paired by number with six video url strings, so
 * CONTENT_n goes with VIDEO_URL_n. Each value has its own getter and setter. There is no array
 * form, so code that needs all six must call each numbered accessor in turn.
 */
package com.dalbelix.ydmsh.bean;

/**
 * 美容纪录实体类
 * 
 * 
 */

public class BeautyRecord {

	/**
	 * Slots run from 1 to 6; a seventh slot would need a new content field, a new video field and
	 * accessors for both.
	 */
	private String CONTENT_1;
	private String CONTENT_2;
	private String CONTENT_3;
	private String CONTENT_4;
	private String CONTENT_5;
	private String CONTENT_6;
	/**
	 * The video urls have no defaults, so any one that was never set reads as null.
	 */
	private String VIDEO_URL_1;
	private String VIDEO_URL_2;
	private String VIDEO_URL_3;
	private String VIDEO_URL_4;
	private String VIDEO_URL_5;
	private String VIDEO_URL_6;

	public String getCONTENT_1() {
		return CONTENT_1;
	}

	public void setCONTENT_1(String cONTENT_1) {
		CONTENT_1 = cONTENT_1;
	}

	public String getCONTENT_2() {
		return CONTENT_2;
	}

	public void setCONTENT_2(String cONTENT_2) {
		CONTENT_2 = cONTENT_2;
	}

	public String getCONTENT_3() {
		return CONTENT_3;
	}

	public void setCONTENT_3(String cONTENT_3) {
		CONTENT_3 = cONTENT_3;
	}

	public String getCONTENT_4() {
		return CONTENT_4;
	}

	public void setCONTENT_4(String cONTENT_4) {
		CONTENT_4 = cONTENT_4;
	}

	public String getCONTENT_5() {
		return CONTENT_5;
	}

	public void setCONTENT_5(String cONTENT_5) {
		CONTENT_5 = cONTENT_5;
	}

	public String getCONTENT_6() {
		return CONTENT_6;
	}

	public void setCONTENT_6(String cONTENT_6) {
		CONTENT_6 = cONTENT_6;
	}

	public String getVIDEO_URL_1() {
		return VIDEO_URL_1;
	}

	public void setVIDEO_URL_1(String vIDEO_URL_1) {
		VIDEO_URL_1 = vIDEO_URL_1;
	}

	public String getVIDEO_URL_2() {
		return VIDEO_URL_2;
	}

	public void setVIDEO_URL_2(String vIDEO_URL_2) {
		VIDEO_URL_2 = vIDEO_URL_2;
	}

	public String getVIDEO_URL_3() {
		return VIDEO_URL_3;
	}

	public void setVIDEO_URL_3(String vIDEO_URL_3) {
		VIDEO_URL_3 = vIDEO_URL_3;
	}

	public String getVIDEO_URL_4() {
		return VIDEO_URL_4;
	}

	public void setVIDEO_URL_4(String vIDEO_URL_4) {
		VIDEO_URL_4 = vIDEO_URL_4;
	}

	public String getVIDEO_URL_5() {
		return VIDEO_URL_5;
	}

	public void setVIDEO_URL_5(String vIDEO_URL_5) {
		VIDEO_URL_5 = vIDEO_URL_5;
	}

	public String getVIDEO_URL_6() {
		return VIDEO_URL_6;
	}

	public void setVIDEO_URL_6(String vIDEO_URL_6) {
		VIDEO_URL_6 = vIDEO_URL_6;
	}

}
