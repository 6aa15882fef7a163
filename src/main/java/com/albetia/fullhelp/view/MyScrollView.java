/*
 * ScrollView that reports whether its content is scrolled to the top or to the bottom, which
 * ProductDetailInfoPage passes on to SnapPageLayout for paging.
 */
package com.albetia.fullhelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 类描述:能报告是否滚动到顶部/底部的ScrollView(供SnapPageLayout判断翻页)
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isAtTop() {
        return getScrollY() <= 0;
    }

    public boolean isAtBottom() {
        // With no child there is nothing to scroll, so this counts as the bottom; otherwise the
        // bottom is reached when the visible window covers the child's measured end.
        return getChildCount() == 0 || getScrollY() + getHeight() >= getChildAt(0).getMeasuredHeight();
    }
}
