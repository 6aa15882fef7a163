/*
 * Category tab strip that only recolors the PagerSlidingTabStrip defaults. Every constructor calls
 * init after super, so these values override whatever the parent set.
 */
package com.albetia.fullhelp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

/**
 * 类描述:资讯分类标签栏,分类较多时横向滚动,选中分类为主题色
 */
public class CategoryTabStrip extends PagerSlidingTabStrip {

    public CategoryTabStrip(Context context) {
        super(context);
        init();
    }

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The indicator and the selected text share one color. A dividerColor of 0 is fully
        // transparent, which hides the dividers.
        indicatorColor = 0xFFE8453C;
        selectedTextColor = 0xFFE8453C;
        textColor = 0xFF333333;
        dividerColor = 0;
    }
}
