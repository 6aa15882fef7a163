/*
 * Reads version information from the package manager: the version code for this app or for a named
 * package, and the version name for this app. A failed lookup returns 0 or "" instead of throwing.
 */
package com.albetia.hhbaseutils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息的工具类
 */

public final class HHAppUtils {

    /**
     * 获取应用的版本号
     *
     * @param context
     * @param packageName 应用的包名，为null时获取当前应用的
     * @return 获取失败返回0
     */
    public static int getVerCode(Context context, String packageName) {
        try {
            // Flags of 0 request only basic package info, which is enough for versionCode.
            return context.getPackageManager().getPackageInfo(
                    packageName == null ? context.getPackageName() : packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the named package is not installed.
            return 0;
        }
    }

    /**
     * 获取当前应用的版本名称
     *
     * @param context
     * @return 获取失败返回""
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
