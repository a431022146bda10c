/*
 * One section of a page: a title, a body, and images given either as a list or as a single string.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

/**
 * 网页拼接的一段：标题、正文，以及图片（图片列表或逗号分隔的图片地址）
 */
public class HtmlDataList {
	private String htmlTitle;
	private String htmlContent;
	/**
	 * Starts as an empty list, so getImgs never returns null when the list constructor receives
	 * null. The string constructor also leaves it empty.
	 */
	private ArrayList<String> imgs = new ArrayList<String>();
	private String imgList;

	public HtmlDataList(String htmlTitle, String htmlContent, ArrayList<String> imgs) {
		this.htmlTitle = htmlTitle;
		this.htmlContent = htmlContent;
		if (imgs != null)
			this.imgs = imgs;
	}

	public HtmlDataList(String htmlTitle, String htmlContent, String imgList) {
		this.htmlTitle = htmlTitle;
		this.htmlContent = htmlContent;
		// Here imgs stays empty and only imgList holds the images, so readers must check both.
		this.imgList = imgList;
	}

	public String getHtmlTitle() {
		return htmlTitle;
	}

	public String getHtmlContent() {
		return htmlContent;
	}

	public ArrayList<String> getImgs() {
		return imgs;
	}

	public String getImgList() {
		return imgList;
	}

}
