/*
 * Lets the pager take a touch stream only while a single finger is down, so gestures with more
 * fingers always stay with the child view.
 */
package com.albetia.utils.view.scaleimage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 类描述:配合ScaleImageView的ViewPager:双指缩放时不翻页,图片放大后先拖动图片,到边缘才翻页
 * (ViewPager通过ScaleImageView.canScrollHorizontally判断)
 */
public class ScaleViewPager extends ViewPager {

    public ScaleViewPager(Context context) {
        super(context);
    }

    public ScaleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With two or more pointers this returns false before ViewPager is asked, so the pager
        // never steals that gesture.
        return ev.getPointerCount() == 1 && super.onInterceptTouchEvent(ev);
    }
}
