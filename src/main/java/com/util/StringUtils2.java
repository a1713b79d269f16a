/*
 * Null and emptiness checks for strings, differing in what counts as empty.
 */
package com.util;

public class StringUtils2 {
	/**
	 * Whitespace-only strings such as "  " count as blank.
	 */
	public static boolean isBlank(String target) {
		if (target == null || target.trim().length() == 0)
			return true;

		return false;
	}

	/**
	 * The four-letter text "null" also counts as empty here, unlike in isEmpty.
	 */
	public static boolean isNullOrEmpty(String target) {
		if (target == null || target.length() == 0
				|| target.equals("null"))
			return true;

		return false;
	}

	/**
	 * null or the empty string. Whitespace counts as content.
	 */
	public static boolean isEmpty(String target) {
		return target == null || target.length() == 0;
	}

	public static boolean isNull(String target) {
		return target == null;
	}
}
