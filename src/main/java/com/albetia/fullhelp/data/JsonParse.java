/*
 * Reads values out of a reply string with org.json and never lets an exception escape. Each kind
 * of failure turns into a fixed fallback: -1 for the code and "" for a text value.
 */
package com.albetia.fullhelp.data;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 接口返回数据的解析
 */
public class JsonParse {

	/**
	 * 获取返回的code
	 * @param json
	 * @return 返回为空或者不是json时为-1（网络错误）
	 */
	public static int getResponceCode(String json) {
		if (TextUtils.isEmpty(json)) {
			return -1;
		}
		// A missing or non-integer "code" makes getInt throw, and the catch turns that into -1.
		// For example, {"code":1} gives 1, while {"msg":"x"} or text that is not JSON gives -1.
		try {
			return new JSONObject(json).getInt("code");
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 获取返回的对象中某个字段的值
	 * @param json
	 * @param resultName 对象的名字，如"result"
	 * @param paramName
	 * @return 没有时为""
	 */
	public static String getResult(String json, String resultName, String paramName) {
		try {
			// The result is "" when the text is not JSON or when resultName is missing or is not
			// an object. optString also gives "" for a missing paramName, so a caller cannot tell
			// these cases apart.
			return new JSONObject(json).getJSONObject(resultName).optString(paramName);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 获取最外层某个字段的值
	 * @param json
	 * @param paramName
	 * @return 没有时为""
	 */
	public static String getParamInfo(String json, String paramName) {
		try {
			return new JSONObject(json).optString(paramName);
		} catch (Exception e) {
			return "";
		}
	}
}
