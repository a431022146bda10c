/*
 * Holds share content. The page address is stored as a path and returned joined to the server
 * address, while the title and image address come back unchanged.
 */
package com.dalbelix.ydmsh.bean;

import com.dalbelix.ydmsh.http.URLs;

/**
 * 分享内容：标题、分享页地址（相对服务器地址的路径）、图片地址
 */
public class ShareDataBean {
	private String shareTitle;
	private String shareUrl;
	private String shareTitleUrl;

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	/** 分享页的完整地址 */
	public String getShareUrl() {
		// A plain string join: a stored path "share/1" gives SERVER_URL followed by "share/1". A
		// null path makes the result end in "null".
		return URLs.SERVER_URL + shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareTitleUrl() {
		return shareTitleUrl;
	}

	public void setShareTitleUrl(String shareTitleUrl) {
		this.shareTitleUrl = shareTitleUrl;
	}

}
