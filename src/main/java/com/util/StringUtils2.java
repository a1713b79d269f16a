package com.util;

public class StringUtils2 {
	public static boolean isBlank(String target) {
		if (target == null || target.trim().length() == 0)
			return true;

		return false;
	}

	/**
	 * Besides null and the empty string, the literal text "null" also counts as empty. Unlike
	 * isBlank, whitespace does count as content.
	 */
	public static boolean isNullOrEmpty(String target) {
		if (target == null || target.length() == 0
				|| target.equals("null"))
			return true;

		return false;
	}
}
