/*
 * WheelView that owns a growing list of strings: init installs a WheelAdapter that reads that list
 * directly, addData appends one item and asks for re-layout and redraw, and the other methods are
 * renamed entry points to the base class's current-item and cyclic settings.
 */
package com.albetia.fullhelp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.albetia.fullhelp.wheelview.WheelAdapter;
import com.albetia.fullhelp.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:逐条添加文字的滚轮,中间一项为选中项(供WheelSelector使用)
 */
public class SelectorWheelView extends WheelView {
    private final List<String> data = new ArrayList<>();

    public SelectorWheelView(Context context) {
        super(context);
        init();
    }

    public SelectorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectorWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this, so an adapter is always set; the adapter keeps no copy of the
     * data, so later addData calls show without a new adapter.
     */
    private void init() {
        setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return data.size();
            }

            @Override
            public String getItem(int index) {
                return data.get(index);
            }

            @Override
            public int getMaximumLength() {
                // Width hint is the character count of the longest item; with no data it is 0.
                int max = 0;
                for (String item : data) {
                    max = Math.max(max, item.length());
                }
                return max;
            }
        });
    }

    public void addData(String item) {
        data.add(item);
        // Re-layout is requested because a longer item can raise getMaximumLength.
        requestLayout();
        invalidate();
    }

    /**
     * The current item of the base wheel is the one shown in the centre, so this and getCenterPosi
     * just pass the index through.
     */
    public void setCenterItem(int position) {
        setCurrentItem(position);
    }

    public int getCenterPosi() {
        return getCurrentItem();
    }

    public void setCircle(boolean circle) {
        setCyclic(circle);
    }
}
