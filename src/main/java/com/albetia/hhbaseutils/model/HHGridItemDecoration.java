/*
 * Spacing for a three-column grid: the middle column gets a 2 dp gap on each side, and every row
 * after the first gets a 4 dp top gap.
 */
package com.albetia.hhbaseutils.model;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albetia.hhbaseutils.HHDensityUtils;

/**
 * 每行三个条目的网格的间隔
 */

public class HHGridItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public HHGridItemDecoration(Context context) {
        space = HHDensityUtils.dip2px(context, 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 中间一列左右各留间隔，一行的间隔总共4dp
        int position = parent.getChildAdapterPosition(view);
        // position % 3 == 1 selects the middle column (positions 1, 4, 7 and so on); positions
        // from 3 upward are in the second row or later.
        if (position % 3 == 1) {
            outRect.left = space;
            outRect.right = space;
        }
        if (position >= 3) {
            outRect.top = space * 2;
        }
    }
}
