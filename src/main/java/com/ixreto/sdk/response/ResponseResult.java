/*
 * Pairs the outcome flag with the body text HttpRequestUtil read. In results built there, data is
 * null whenever the type is EXCEPTION.
 */
package com.ixreto.sdk.response;

public class ResponseResult {
	
	private ResResultType resResultType;
	
	private String data;

	public ResponseResult(ResResultType resResultType,String data) {
		this.resResultType = resResultType;
		this.data = data;
	}

	public ResResultType getResResultType() {
		return resResultType;
	}

	public void setResResultType(ResResultType resResultType) {
		this.resResultType = resResultType;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
