/*
 * HTTP verb choice; DataRequest uses GET for GET and POST otherwise.
 */
package com.ixreto.sdk.request;

public enum RequestMethod {
	
	GET,POST;
}
