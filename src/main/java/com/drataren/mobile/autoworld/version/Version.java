/*
 * Read-only holder for the server's version code, name, content text and app address, all kept as
 * strings; it has no setters.
 */
package com.drataren.mobile.autoworld.version;

/**
 * 服务器上的当前版本 (/version/getCurrentVersion.do)
 */
public class Version {
	private String versionCode;
	private String versionName;
	private String versionContent;
	private String appUrl;

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getVersionContent() {
		return versionContent;
	}

	public String getAppUrl() {
		return appUrl;
	}
}
