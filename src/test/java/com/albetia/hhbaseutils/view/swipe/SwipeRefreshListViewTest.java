/*
 * Lays out a SwipeRefreshListView of three rows at 480 by 800 and drags the middle row left with
 * hand-made touch events. It then clicks the menu item that appears and checks that the listener
 * gets the row's data position and the item's index.
 */
package com.albetia.hhbaseutils.view.swipe;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Swiping a row of the list open shows the menu the creator made; its item reports the row's data position.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeRefreshListViewTest {
    /**
     * Set by the menu click listener as position/index.
     */
    private String clicked;

    @Test
    public void swipedRowOpensTheMenuAndTheItemReportsTheDataPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final SwipeRefreshListView list = new SwipeRefreshListView(activity);
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public boolean create(SwipeMenu menu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(list.getContext());
                deleteItem.setWidth(90);
                deleteItem.setTitle(android.R.string.cancel);
                menu.addMenuItem(deleteItem);
                return true;
            }
        });
        list.setOnMenuItemClickListener(new SwipeRefreshListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                clicked = position + "/" + index;
                return false;
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // child 0 is the pull-to-refresh header, child 2 the row of "b"
        ViewGroup row = (ViewGroup) list.getChildAt(2);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down at x 400 then a move to x 100 is a 300 leftward drag, wider than the menu. The
        // row's scroll stops at 90, with the menu fully open.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y, 0));
        assertEquals(90, row.getScrollX());
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        // Child 1 of the row is its menu and that menu's first child is the single item. Row child
        // 2 minus the header child is data index 1, and the item index is 0.
        assertEquals("1/0", clicked);
    }
}
