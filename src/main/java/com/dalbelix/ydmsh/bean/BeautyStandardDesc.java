/*
 * Describes one beauty standard: a TITLE, a cover TITLE_PICTURE, CONTENT text and up to eleven
 * video urls, all strings with getters and setters. The first url is VIDEO_URL with no number; the
 * rest are VIDEO_URL_2 through VIDEO_URL_11. Code that walks the slots by number must therefore
 * reach slot one by its bare name.
 */
package com.dalbelix.ydmsh.bean;

public class BeautyStandardDesc {

	/**
	 * Slot one has no _1 suffix, unlike VIDEO_URL_1 in BeautyRecord.
	 */
	private String VIDEO_URL ;   //视频主地址
	private String VIDEO_URL_2 ; //视频地址2
	private String VIDEO_URL_3 ; //视频地址3
	private String VIDEO_URL_4 ; //视频地址4
	private String VIDEO_URL_5 ; //视频地址5
	private String VIDEO_URL_6 ; //视频地址6
	private String TITLE_PICTURE ; //封面
	private String CONTENT ; //美容标准详情图文描述信息
	private String TITLE ; //美容标准名称

	/**
	 * Slots 7 to 11 are declared apart from slots 1 to 6, and their accessors come first in the
	 * class.
	 */
	private String VIDEO_URL_7 ; //视频地址7
	private String VIDEO_URL_8 ; //视频地址8
	private String VIDEO_URL_9 ; //视频地址9
	private String VIDEO_URL_10 ; //视频地址10
	private String VIDEO_URL_11 ; //视频地址11

	
	public String getVIDEO_URL_7() {
		return VIDEO_URL_7;
	}
	public void setVIDEO_URL_7(String vIDEO_URL_7) {
		VIDEO_URL_7 = vIDEO_URL_7;
	}
	public String getVIDEO_URL_8() {
		return VIDEO_URL_8;
	}
	public void setVIDEO_URL_8(String vIDEO_URL_8) {
		VIDEO_URL_8 = vIDEO_URL_8;
	}
	public String getVIDEO_URL_9() {
		return VIDEO_URL_9;
	}
	public void setVIDEO_URL_9(String vIDEO_URL_9) {
		VIDEO_URL_9 = vIDEO_URL_9;
	}
	public String getVIDEO_URL_10() {
		return VIDEO_URL_10;
	}
	public void setVIDEO_URL_10(String vIDEO_URL_10) {
		VIDEO_URL_10 = vIDEO_URL_10;
	}
	public String getVIDEO_URL_11() {
		return VIDEO_URL_11;
	}
	public void setVIDEO_URL_11(String vIDEO_URL_11) {
		VIDEO_URL_11 = vIDEO_URL_11;
	}
	/**
	 * The accessors for slot one and slots 2 to 6 follow those for 7 to 11, so the slot order here
	 * is not the order in the file.
	 */
	public String getVIDEO_URL() {
		return VIDEO_URL;
	}
	public void setVIDEO_URL(String vIDEO_URL) {
		VIDEO_URL = vIDEO_URL;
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
	public String getTITLE_PICTURE() {
		return TITLE_PICTURE;
	}
	public void setTITLE_PICTURE(String tITLE_PICTURE) {
		TITLE_PICTURE = tITLE_PICTURE;
	}
	public String getCONTENT() {
		return CONTENT;
	}
	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	
	
	
	
}
