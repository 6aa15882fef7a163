/*
 * Mobile-number check. Null gives false, and matches requires the whole text to fit the pattern,
 * so surrounding spaces fail.
 */
package com.albetia.fullhelp.utils;

/**
 * 正则校验
 */
public class RegexUtils {
	/**
	 * 手机号：1开头，第二位3-9，共11位
	 */
	private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";

	/**
	 * 是否为手机号
	 */
	public static boolean isMobileExact(CharSequence input) {
		return input != null && input.toString().matches(REGEX_MOBILE_EXACT);
	}
}
