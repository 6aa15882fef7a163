/*
 * A row of dot indicators for a carousel. addChild appends plain views as dots, and
 * setSelectPosition repaints each one as an oval in the selected or the plain colour.
 */
package com.albetia.hhbaseutils.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.albetia.hhbaseutils.HHDensityUtils;

/**
 * 类描述:轮播图的位置指示圆点
 */
public class HHSelectCircleView extends LinearLayout {

    public HHSelectCircleView(Context context) {
        super(context);
        // Centred, so the dots sit in the middle of whatever width the row is given.
        setGravity(Gravity.CENTER);
    }

    public HHSelectCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * 添加count个圆点,第一个为选中状态
     */
    public void addChild(int count) {
        // Each dot is 6dp square with 3dp margins on all sides, so it takes 12dp of row width; 5
        // dots need 60dp.
        int size = HHDensityUtils.dip2px(getContext(), 6);
        int margin = HHDensityUtils.dip2px(getContext(), 3);
        // Dots are appended to any existing ones; a count of 0 or less adds none but still
        // reselects the first dot.
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            addView(dot, lp);
        }
        setSelectPosition(0);
    }

    /**
     * Builds a new oval for every child; an index outside the range leaves all dots in the plain
     * colour.
     */
    public void setSelectPosition(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == index ? 0xFFF93F25 : 0xFFDDDDDD);
            getChildAt(i).setBackgroundDrawable(drawable);
        }
    }
}
