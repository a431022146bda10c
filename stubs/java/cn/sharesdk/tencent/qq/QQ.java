// Stands in for ShareSDK's QQ platform class, which no package registry serves.
// A plain stand-in: only the platform name that the app passes to OnekeyShare.setPlatform.
package cn.sharesdk.tencent.qq;

public class QQ {

	public static final String NAME = "QQ";
}
