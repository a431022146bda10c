// Stands in for ShareSDK's QZone platform class, which no package registry serves.
// A plain stand-in: only the platform name that the app passes to OnekeyShare.setPlatform.
package cn.sharesdk.tencent.qzone;

public class QZone {

	public static final String NAME = "QZone";
}
