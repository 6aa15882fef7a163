/*
 * Lays out tag views from an adapter left to right, wrapping to a new row when the next child
 * would pass the content width. setAdapter builds the children through bind and rebinds on every
 * data change; each child's click reports its adapter position to the listener. Measuring and
 * laying out share layoutChildren: onMeasure runs it without placing children to learn the total
 * height, and onLayout runs it again to place them, so both passes wrap at the same points.
 */
package com.albetia.fullhelp.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 类描述:流式标签布局,一行放不下时换行;标签来自Adapter,点击回调TagItemClickListener
 */
public class FlowLayout extends ViewGroup {
    private int spacing;
    private TagItemClickListener itemClickListener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // An 8dp gap is used both between tags on a row and between rows.
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    /** Shows the adapter's tags, and shows them again whenever the adapter's data change. */
    public void setAdapter(final BaseAdapter adapter) {
        bind(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                bind(adapter);
            }
        });
    }

    private void bind(BaseAdapter adapter) {
        // Every rebind discards all children and asks the adapter for new views with a null
        // convertView, so no old view is reused.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The index is copied into a final local so each click listener keeps its own
            // position.
            final int position = i;
            View view = adapter.getView(i, null, this);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(position);
                    }
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setItemClickListener(TagItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Children get at most the content width and unlimited height, so a tag wider than a row
        // is measured no wider than the row.
        measureChildren(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Width is the parent's spec size whatever its mode; height is the wrapped rows plus
        // vertical padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), layoutChildren(maxWidth, false) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * 逐个摆放子View,返回总高度
     */
    private int layoutChildren(int maxWidth, boolean layout) {
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 check means the first child on a row never wraps, so a very wide child
            // takes a row of its own and no empty row is left above it. Example: maxWidth 300,
            // spacing 24, widths 120 then 200: the first sits at x 0, x becomes 144, and 144 + 200
            // > 300 moves the second to a new row.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
        // The spacing added after the last child on a row is not counted here; with no visible
        // children the height is 0.
        return y + lineHeight;
    }

    public interface TagItemClickListener {
        void itemClick(int position);
    }
}
