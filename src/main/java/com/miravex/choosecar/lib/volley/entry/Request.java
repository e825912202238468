package com.miravex.choosecar.lib.volley.entry;

/**
 * A GET request: the path (a full URL) and the platform parameter appended to it.
 */
public class Request {

	private String path;
	private String platform;

	public void setPath(String path) {
		this.path = path;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getUrl() {
		if (platform == null) {
			return path;
		}
		return path + (path.contains("?") ? "&" : "?") + "platform=" + platform;
	}
}
