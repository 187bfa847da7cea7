/*
 * Carries an application's configuration address, id and mac as mutable strings. The constructor
 * sets all three at once, and the setters can replace any of them later without checks.
 */
package com.gallavo;

/**
 * 应用信息
 */
public class AppVo {

	private String url; // 配置地址
	private String id; // 应用id
	private String mac;

	public AppVo(String url, String id, String mac) {
		this.url = url;
		this.id = id;
		this.mac = mac;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}
}
