/*
 * Null-tolerant emptiness checks; isEmail needs a local part, one at sign and at least one dot in
 * the domain.
 */
package com.jalnorix.lib.util;

public class StringUtils {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isEmail(String str) {
		return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}
}
