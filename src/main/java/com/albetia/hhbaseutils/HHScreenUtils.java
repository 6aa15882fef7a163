/*
 * Returns the display width and height in pixels from the context's resource display metrics, so
 * the values change with orientation.
 */
package com.albetia.hhbaseutils;

import android.content.Context;

/**
 * 屏幕的工具类
 */

public class HHScreenUtils {

    /**
     * 获取屏幕的宽度 px
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕的高度 px
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
