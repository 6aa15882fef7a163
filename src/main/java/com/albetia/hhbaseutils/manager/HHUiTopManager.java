/*
 * Creates the default top bar for a page and adds it to the given top container at full width and
 * content height. Title changes go to that bar's title view, and getAvalibleManager returns the
 * same manager typed as HHTopViewManagerImp.
 */
package com.albetia.hhbaseutils.manager;

import android.app.Activity;
import android.widget.LinearLayout;

import com.albetia.hhbaseutils.imp.HHTopViewManagerImp;
import com.albetia.hhbaseutils.model.HHTopViewInfo;

/**
 * 页面顶部的管理类，生成顶部布局并放到页面的顶部容器里
 */
public class HHUiTopManager {

    /**
     * 标题的显示格式
     */
    public enum TitleMode {
        /** 居中 */
        CENTER,
        /** 靠左，紧挨返回按钮 */
        LEFT
    }

    private HHDefaultTopViewManager defaultManager;

    public HHUiTopManager(Activity activity, LinearLayout topLayout, HHTopViewInfo info) {
        defaultManager = new HHDefaultTopViewManager(activity, info);
        topLayout.addView(defaultManager.getTopView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 获取当前使用的顶部管理类
     */
    public HHTopViewManagerImp getAvalibleManager() {
        return defaultManager;
    }

    /**
     * 设置标题
     */
    public void setTitle(CharSequence title) {
        defaultManager.getTitleTextView().setText(title);
    }
}
