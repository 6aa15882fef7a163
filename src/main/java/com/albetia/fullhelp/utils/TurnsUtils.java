/*
 * Lenient string-to-number parsing, plus EditText input limits and a phone check. Each get method
 * trims, then parses, and returns the default on any exception: " 42 " gives 42, while "4a" or
 * null gives the default.
 */
package com.albetia.fullhelp.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 类型转换和输入限制
 */
public class TurnsUtils {

	/**
	 * 字符串转int，不能转换时返回默认值
	 */
	public static int getInt(String str, int defaultValue) {
		try {
			// Catching Exception covers both the NullPointerException from trimming null and the
			// NumberFormatException from bad text.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static float getFloat(String str, float defaultValue) {
		try {
			return Float.parseFloat(str.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static long getLong(String str, long defaultValue) {
		try {
			return Long.parseLong(str.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static double getDouble(String str, double defaultValue) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 限制输入框小数点后的位数，如两位时12.345保留为12.34
	 */
	public static void decimalNumber(EditText editText, final int digits) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int point = s.toString().indexOf(".");
				// Digits after the point equal length - point - 1. For "12.345" with digits 2 that
				// is 3, so the text from index 5 onward is deleted.
				if (point >= 0 && s.length() - point - 1 > digits) {
					s.delete(point + digits + 1, s.length());
				}
			}
		});
	}

	/**
	 * 限制输入框的最大长度
	 */
	public static void editInputLenght(EditText editText, int length) {
		// setFilters replaces any filters already on the field rather than adding to them.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
	}

	/**
	 * 是否为电话号码：手机号或固定电话（如010-12345678）
	 */
	public static boolean isTel(String tel) {
		return RegexUtils.isMobileExact(tel) || (tel != null && tel.matches("^0\\d{2,3}-?\\d{7,8}$"));
	}
}
