// Stands in for ShareSDK's Wechat platform class, which no package registry serves.
// A plain stand-in: only the platform name that the app passes to OnekeyShare.setPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {

	public static final String NAME = "Wechat";
}
