/*
 * Outcome flag: SUCCESS for a fully read 200 body, EXCEPTION otherwise.
 */
package com.ixreto.sdk.response;

public enum ResResultType {

	SUCCESS,EXCEPTION;
	
}
