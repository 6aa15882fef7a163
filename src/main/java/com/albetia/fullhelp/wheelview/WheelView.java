/*
 * Draws a vertical picker that shows five rows centred on the selected index, plus a pixel offset
 * that moves the rows while they are being dragged. Touch input goes through a GestureDetector. A
 * drag calls scrollBy directly. A fling starts the Scroller, and computeScroll then passes each
 * frame's change in position to scrollBy. scrollBy turns any offset beyond half a row into index
 * steps through setCurrentItem, which notifies the listeners. When the finger lifts with nothing
 * animating, or when an animation ends, justify animates the leftover offset back to zero so the
 * chosen row sits between the two divider lines.
 */
package com.albetia.fullhelp.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:滚轮选择控件,上下拖动或快速滑动选择中间一项,选中项改变时回调OnWheelChangedListener
 */
public class WheelView extends View {
    /**
     * Used both for the measured height (five rows) and for the drawn range, which spans one extra
     * row on each side so rows sliding in at the edges are visible during an offset.
     */
    private static final int VISIBLE_ITEMS = 5;
    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private float textSize;
    /** 内容相对选中项的偏移(像素),向下拖动为正 */
    private float offset;
    /**
     * Holds the Scroller's previous y position; computeScroll passes only the difference to
     * scrollBy, so this must be reset to 0 whenever a new fling or settle animation starts from 0.
     */
    private int lastScrollY;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Called in the order they were added, once for every row crossed, including in the middle of
     * a drag.
     */
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converted to pixels immediately, because the row height and the measured size are both
        // derived from textSize.
        setTextSize(18);
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling or settle so that a new touch grabs the wheel where it
                // currently is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so negating it makes a downward
                // drag positive, matching the sign of offset.
                scrollBy(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Only changes in y are used later, so the start point of 0 is arbitrary; the wide
                // min and max bounds clamp the final position to ±100000 px.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -100000, 100000);
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A layout pass is needed because the measured width depends on adapter.getMaximumLength.
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * @param sp 文字大小(sp)
     */
    public void setTextSize(float sp) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 超出范围时循环模式取模,否则取最近的一项
     */
    public void setCurrentItem(int index) {
        // With no adapter, or an empty one, the selection is left unchanged and nothing is
        // redrawn.
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Example with count 10: in cyclic mode -1 gives (-1 % 10 + 10) % 10 = 9; otherwise 12 is
        // clamped to 9 and -3 to 0.
        index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
        // Listeners fire only when the index actually changes, and receive both the old and the
        // new index.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private float getItemHeight() {
        // The row height is 2.2 times the text size; for example, 18 sp at density 2 gives 36 px
        // of text and a 79.2 px row.
        return textSize * 2.2f;
    }

    /**
     * Adds dy to offset, then normalises it so that it stays within half a row: each time it goes
     * past that limit the selection moves one row and offset shifts back by a full row. Example
     * with an 80 px row: offset 30 plus dy 20 gives 50 > 40, so the index moves down by one and
     * offset becomes -30. In non-cyclic mode, offset is pinned to ±half a row at the first and
     * last items.
     */
    private void scrollBy(float dy) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        float half = getItemHeight() / 2;
        offset += dy;
        while (offset > half) {
            // A positive offset means the content moved down, which brings earlier items to the
            // centre, so the index decreases.
            if (!cyclic && currentItem == 0) {
                offset = half;
                break;
            }
            setCurrentItem(currentItem - 1);
            offset -= getItemHeight();
        }
        while (offset < -half) {
            // Using >= means that with a count of 0 the check also holds, so the loop stops at
            // once.
            if (!cyclic && currentItem >= count - 1) {
                offset = -half;
                break;
            }
            setCurrentItem(currentItem + 1);
            offset += getItemHeight();
        }
        invalidate();
    }

    /**
     * 滚动结束后让选中项回到中间
     */
    private void justify() {
        // Leftovers under one pixel are zeroed directly. Anything larger is animated over 200 ms;
        // when that animation ends, computeScroll calls justify again, and the chain stops once
        // the remainder is below a pixel.
        if (Math.abs(offset) >= 1) {
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
        } else {
            offset = 0;
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Passes only the distance moved since the last frame; scrollBy's invalidate keeps
            // further frames coming until the Scroller finishes.
            scrollBy(scroller.getCurrY() - lastScrollY);
            lastScrollY = scroller.getCurrY();
            // Runs once, on the frame where the fling or settle animation ends, to centre the
            // final row.
            if (scroller.isFinished()) {
                justify();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        // Stops parent containers from taking over vertical gestures while the wheel is being
        // touched.
        getParent().requestDisallowInterceptTouchEvent(true);
        gestureDetector.onTouchEvent(event);
        // If this UP event started a fling, the Scroller is not finished yet, so justify is left
        // to computeScroll for when the fling ends.
        if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the text size times (longest item length + 2), with 4 characters assumed when
        // there is no adapter; resolveSize lets an exact or at-most spec override the requested
        // size.
        int maxLength = adapter == null ? 4 : adapter.getMaximumLength();
        setMeasuredDimension(resolveSize((int) (textSize * (maxLength + 2)), widthMeasureSpec),
                resolveSize((int) (getItemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f, itemHeight = getItemHeight();
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        paint.setTextSize(textSize);
        // Draws rows from -3 to +3 around the current item; the count > 0 condition skips drawing
        // rows entirely when the list is empty.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1 && count > 0; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Example: with an 80 px row and an offset of -20, the row below the current one is
            // drawn at center + 60.
            float y = center + i * itemHeight + offset;
            // Only the row within half a row of the centre is drawn dark; all others are grey.
            paint.setColor(Math.abs(y - center) < itemHeight / 2 ? 0xFF333333 : 0xFFAAAAAA);
            // ascent is negative, so subtracting (descent + ascent) / 2 moves the baseline so that
            // the glyphs are centred vertically on y.
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
