/*
 * Looks up resource ids by name in the current app and hides the soft keyboard for a view's
 * window.
 */
package com.albetia.hhbaseutils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统相关的工具类
 */

public class HHSystemUtils {

    /**
     * 根据名字获取当前应用的资源id
     *
     * @param context
     * @param name    资源的名字
     * @param defType 资源的类型 string、id、layout...
     * @return
     */
    public static int getResourceID(Context context, String name, String defType) {
        // getIdentifier returns 0 when no resource of that name and type exists in this package.
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    /**
     * 隐藏软键盘
     *
     * @param context
     * @param view    当前获取焦点的view
     */
    public static void hideSystemKeyBoard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The given view's window token identifies which window's keyboard is hidden.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
