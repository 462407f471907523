package com.elteren.app.lib.common.util;

public final class StringUtil {
	/**
	 * True for a string that is neither null nor empty.
	 */
	public static boolean isNotEmpty(String str) {
		// A lone space counts as not empty, so initEnv's " " placeholder passes this check.
		return str != null && str.length() > 0;
	}
}
