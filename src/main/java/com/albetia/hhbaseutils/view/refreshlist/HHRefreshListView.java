/*
 * A ListView with pull-to-refresh: a header built in code is added first and hidden by a negative
 * top padding equal to its measured height. Dragging down from the top moves the state DONE to
 * PULL to RELEASE, and the padding follows the finger. Letting go in RELEASE calls
 * onManualRefresh, which shows the progress header and calls the listener; onRefreshComplete hides
 * it again. A drag can only start when setFirstVisibleItem has been given 0 by the list's scroll
 * listener, and with no refresh listener touches go straight to ListView.
 */
package com.albetia.hhbaseutils.view.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 类描述:下拉刷新的ListView。刷新头部是第一个HeaderView;拖动是否生效由setFirstVisibleItem传入的
 * 第一个可见项决定(列表自己的OnScrollListener由使用者设置)
 */
public class HHRefreshListView extends ListView {
    private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
    private LinearLayout headerView;
    private TextView tipTextView;
    private ProgressBar progressBar;
    private int headerHeight;
    private int state = DONE;
    private int firstVisibleItem;
    /**
     * A value below zero means no drag anchor is set yet for this gesture.
     */
    private float startY = -1;
    private OnRefreshListener refreshListener;

    public HHRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public HHRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HHRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        // 15 dp converted to pixels for the tip text padding.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerView.addView(progressBar);
        tipTextView = new TextView(context);
        tipTextView.setTextColor(0xFF999999);
        tipTextView.setPadding(padding, padding, padding, padding);
        headerView.addView(tipTextView);
        // Measured with unspecified specs before any layout, to get the natural height used as
        // both the hide offset and the release threshold.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        // Added as a non-selectable header so it is always the first row.
        addHeaderView(headerView, null, false);
        setState(DONE);
    }

    private void setState(int state) {
        this.state = state;
        // PULL and RELEASE leave the padding alone because onTouchEvent sets it from the drag
        // distance.
        progressBar.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        tipTextView.setText(state == RELEASE ? "松开刷新" : state == REFRESHING ? "正在刷新..." : "下拉刷新");
        if (state == DONE) {
            headerView.setPadding(0, -headerHeight, 0, 0);
        } else if (state == REFRESHING) {
            headerView.setPadding(0, 0, 0, 0);
        }
    }

    public void setFirstVisibleItem(int firstVisibleItem) {
        this.firstVisibleItem = firstVisibleItem;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 刷新结束,隐藏头部
     */
    public void onRefreshComplete() {
        setState(DONE);
    }

    /**
     * 显示刷新头部并回调onRefresh
     */
    public void onManualRefresh() {
        // Scrolls to the header so the refreshing state is visible even when started from code.
        setSelection(0);
        setState(REFRESHING);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // No drag handling while a refresh is running, so a new pull cannot start a second one.
        if (refreshListener != null && state != REFRESHING) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // The anchor is taken on the first down or move seen while the top row is
                    // visible, so a drag that scrolls up to the top then starts pulling from
                    // there.
                    if (startY < 0 && firstVisibleItem == 0) {
                        startY = ev.getY();
                    }
                    // Halved to make the pull resist: with a 60 px header, a finger travel of 200
                    // px gives distance 100 > 60, so RELEASE with top padding 40.
                    float distance = (ev.getY() - startY) / 2;
                    if (startY >= 0 && distance > 0) {
                        setState(distance > headerHeight ? RELEASE : PULL);
                        headerView.setPadding(0, (int) distance - headerHeight, 0, 0);
                        // Keeps the list pinned to the top while the header is being pulled down.
                        setSelection(0);
                    } else if (state != DONE) {
                        setState(DONE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Clears the anchor so the next gesture must find a new start point.
                    startY = -1;
                    if (state == RELEASE) {
                        onManualRefresh();
                    } else if (state == PULL) {
                        setState(DONE);
                    }
                    break;
            }
        }
        // Always passed on, so normal scrolling and clicks still work during a pull.
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
