package com.albetia.hhbaseutils.model;

import com.albetia.hhbaseutils.manager.HHUiTopManager;

/**
 * 顶部布局的基类
 */

public class HHTopViewInfo {
    /**
     * 标题的显示格式 默认居中
     */
    public HHUiTopManager.TitleMode titleMode = HHUiTopManager.TitleMode.CENTER;

    /**
     * 标题的文字大小
     */
    public int titleSize = 18;

    /**
     * 标题的字体颜色 黑色
     */
    public int titleTextColor = 0xFF000000;

    /**
     * 图标资源 默认为0
     */
    public int backDrawable = 0;

    /**
     * 左侧的图标 默认为0
     */
    public int backLeftDrawable = 0;

    /**
     * 是否使用 toolbar的效果
     */
    public boolean useToolbar = false;

    /**
     * 底部的线条的颜色 默认没有
     */
    public int topLineColor = 0;

    /**
     * 底部线的高度，默认是 1个像素
     */
    public int topLineHeight = 1;

    /**
     * 顶部背景 默认为0
     */
    public int topBackgroundDrawable = 0;
}
