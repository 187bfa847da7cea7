/*
 * Holds the server's reply for an uploaded attachment: its id and the result string.
 */
package com.ixreto.business.managementonline.entity;

/**
 * 已上传的附件
 */
public class DownLoadClass {

	private String id; // 附件id
	private String result;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/** 与返回的json内容对应，如 "result":"success" */
	@Override
	public String toString() {
		// A null result produces "result":"null".
		return "\"result\":\"" + result + "\"";
	}
}
