/*
 * Null-tolerant emptiness test; a string of only spaces counts as not empty.
 */
package com.ixreto.sdk.util;

public class StringUtil {

	/** null或空字符串 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
