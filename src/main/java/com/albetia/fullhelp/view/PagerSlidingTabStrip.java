/*
 * Tab strip whose only addition is setTextSize, which takes a size in pixels and passes it
 * unchanged to the base class's setTextSizePx.
 */
package com.albetia.fullhelp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 类描述:可设置文字大小的标签栏
 */
public class PagerSlidingTabStrip extends com.albetia.hhbaseutils.view.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param textSizePx 文字大小(px)
     */
    public void setTextSize(int textSizePx) {
        // No unit conversion happens here, so a size in sp must be turned into pixels first.
        setTextSizePx(textSizePx);
    }
}
