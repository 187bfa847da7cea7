/*
 * Static holders for the server address parts; each stays null until code assigns it.
 */
package com.ixreto.sdk.constant;

public class ServerPath {
	public static String serverUrl;
	public static String serverIP;
	public static String serverPort;
	public static String serverContext;
}
