// Stands in for ShareSDK's Platform, which no package registry serves.
// A plain stand-in: it names the share target that a PlatformActionListener is told about.
package cn.sharesdk.framework;

public class Platform {

	private String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
