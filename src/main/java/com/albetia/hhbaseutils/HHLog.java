/*
 * Forwards info-level messages to Android's Log.
 */
package com.albetia.hhbaseutils;

import android.util.Log;

/**
 * 日志工具类
 */

public class HHLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
