/*
 * Stores one string value under a key in a named, app-private preferences file.
 */
package com.albetia.hhbaseutils;

import android.content.Context;

/**
 * 配置信息的工具类
 */

public class HHConfigUtils {

    /**
     * 保存配置信息到 SharedPreferences
     *
     * @param context
     * @param fileName 文件名
     * @param key
     * @param value
     */
    public static void setConfigInfo(Context context, String fileName, String key, String value) {
        // commit writes synchronously, so the call blocks until the value is stored.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
