// Stands in for ShareSDK's WechatMoments platform class, which no package registry serves.
// A plain stand-in: only the platform name that the app passes to OnekeyShare.setPlatform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

	public static final String NAME = "WechatMoments";
}
