/*
 * Stacks two full-size pages vertically and switches between them with a vertical drag: the top
 * page hands over when its content is at its bottom and the finger moves up, and the bottom page
 * hands back when it is at its top and the finger moves down. Paging works by scrolling this
 * layout itself by one height per page, and onLayout scrolls back to currentPage so the page
 * survives re-layouts. A qualifying drag is first intercepted from the children, then followed
 * with the finger; on release the layout either switches page or animates back, reporting the new
 * page to the listener.
 */
package com.albetia.fullhelp.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 类描述:上下两页布局。上页滚动到底部后继续上拉切换到下页,下页在顶部时下拉回到上页,
 * 切换完成回调PageSnapedListener(1:下页,0:上页)
 */
public class SnapPageLayout extends ViewGroup {
    private SnapPage topPage, bottomPage;
    private PageSnapedListener pageSnapListener;
    /**
     * 0 for the top page, 1 for the bottom; at rest the scroll offset is this value times the
     * height.
     */
    private int currentPage = 0;
    private float downY;
    private boolean dragging;

    public SnapPageLayout(Context context) {
        super(context);
    }

    public SnapPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnapPageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The order of the arguments decides which page is on top. Until this is called, the touch
     * code sees a null topPage and does no paging.
     */
    public void setSnapPages(SnapPage topPage, SnapPage bottomPage) {
        this.topPage = topPage;
        this.bottomPage = bottomPage;
        removeAllViews();
        addView(topPage.getRootView());
        addView(bottomPage.getRootView());
    }

    public void setPageSnapListener(PageSnapedListener pageSnapListener) {
        this.pageSnapListener = pageSnapListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child gets exactly this layout's size, so every page fills the view.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child i sits i heights down, so the bottom page starts just below the visible area.
            getChildAt(i).layout(0, i * (b - t), r - l, (i + 1) * (b - t));
        }
        scrollTo(0, currentPage * (b - t));
    }

    /**
     * 按当前页判断这次拖动是否用来翻页
     */
    private boolean canSnap(float dy) {
        // The drag must pass the system touch slop, and dy is the finger's movement since the down
        // event, negative meaning upwards. Example: on page 0 with dy -40 and a slop of 24, the
        // drag qualifies only if the top page is at its bottom.
        return Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && (currentPage == 0 ? dy < 0 && topPage.isAtBottom() : dy > 0 && bottomPage.isAtTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && topPage != null && canSnap(ev.getY() - downY)) {
            dragging = true;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent instead of the
        // children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Checked here as well, because moves can arrive at this method without having
                // been intercepted, for example when no child took the down event.
                dragging |= topPage != null && canSnap(dy);
                if (dragging) {
                    // Scroll follows the finger from the current page and is clamped between the
                    // two pages. Example: height 1000, page 0, dy -300 gives scrollY 300.
                    scrollTo(0, (int) Math.max(0, Math.min(getHeight(), currentPage * getHeight() - dy)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Releasing beyond a sixth of the height switches page; otherwise the
                    // animation returns to the current page. Example: a height of 1200 needs a
                    // movement of more than 200px.
                    if (Math.abs(dy) > getHeight() / 6) {
                        currentPage = 1 - currentPage;
                        if (pageSnapListener != null) {
                            // The listener is told at release, before the settling animation has
                            // run.
                            pageSnapListener.onSnapedCompleted(currentPage);
                        }
                    }
                    // Animates the scrollY property to the chosen page's offset over 300 ms.
                    ObjectAnimator.ofInt(this, "scrollY", currentPage * getHeight()).setDuration(300).start();
                }
                break;
        }
        // Claiming every event, including the down, keeps the later moves of the gesture coming
        // here.
        return true;
    }

    public interface SnapPage {
        View getRootView();

        boolean isAtTop();

        boolean isAtBottom();
    }

    public interface PageSnapedListener {
        void onSnapedCompleted(int derection);
    }
}
