// Stands in for ShareSDK's SinaWeibo platform class, which no package registry serves.
// A plain stand-in: only the platform name that the app passes to OnekeyShare.setPlatform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

	public static final String NAME = "SinaWeibo";
}
