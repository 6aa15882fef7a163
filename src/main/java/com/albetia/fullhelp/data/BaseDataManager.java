/*
 * Sends a POST to the fixed base address plus the method name with the given form map, logs the
 * method name and the raw reply, and returns that reply unchanged. getResultWithVersion adds the
 * version entry first and then takes the same path.
 */
package com.albetia.fullhelp.data;

import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHWebDataUtils;

import java.util.Map;

/**
 * 红包接口的公共请求
 */
public class BaseDataManager {
	/**
	 * 接口地址
	 */
	private static final String NET = "http://api.redservice.example/";
	/**
	 * 接口版本，和homeindexfour等第四版接口一致
	 */
	private static final String VERSION = "4";

	/**
	 * 带上接口版本号请求
	 * @param methodName
	 * @param map
	 * @return
	 */
	public static String getResultWithVersion(String methodName, Map<String, String> map) {
		// Writes into the caller's own map, so that map still holds "version" afterwards, and a
		// null map throws here.
		map.put("version", VERSION);
		return getResult(methodName, map);
	}

	public static String getResult(String methodName, Map<String, String> map) {
		String result = HHWebDataUtils.sendPostRequest_B(NET + methodName, map);
		HHLog.i("zhang", methodName + "==" + result);
		return result;
	}
}
