/*
 * Holds one advertising slot's settings as mutable properties: the sdk, appid and adid strings and
 * a visible flag. Each is read and written only through its getter and setter, and nothing is
 * checked.
 */
package com.gallavo;

/**
 * 广告位配置
 */
public class AdvertVo {

	private String sdk;
	private String appid;
	private String adid;
	private boolean visible;

	public String getSdk() {
		return sdk;
	}

	public void setSdk(String sdk) {
		this.sdk = sdk;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
