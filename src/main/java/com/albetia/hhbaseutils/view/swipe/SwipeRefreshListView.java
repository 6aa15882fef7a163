/*
 * Adds swipe-to-reveal row menus to the pull-to-refresh list. The user's adapter is wrapped so
 * each row view sits inside a SwipeRow, with the menu laid out just past its right edge.
 * dispatchTouchEvent decides per gesture whether it is a horizontal swipe on a row with a menu; if
 * so, it cancels the list's own handling, scrolls that row sideways, and on release snaps it open
 * or shut. At most one row is left open, and a touch on any other row closes it. Menus are rebuilt
 * each time getView binds a row.
 */
package com.albetia.hhbaseutils.view.swipe;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;

/**
 * 类描述:下拉刷新列表,每一行向左滑动可显示SwipeMenuCreator创建的菜单(如删除),点击菜单项回调
 * OnMenuItemClickListener,position为数据的位置(不含HeaderView)
 */
public class SwipeRefreshListView extends HHRefreshListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * touchRow is the row under the current gesture's down event; openRow is the row left open
     * after the last swipe.
     */
    private SwipeRow touchRow, openRow;
    private float downX, downY;
    /**
     * The row's scroll at swipe start, so dragging an already open row continues from its current
     * offset.
     */
    private int startScrollX;
    private boolean swiping;

    public SwipeRefreshListView(Context context) {
        super(context);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every row the list gets comes from SwipeAdapter, so every row view is a SwipeRow; null
        // passes through to clear the adapter.
        super.setAdapter(adapter == null ? null : new SwipeAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // A point over no row gives -1, and getChildAt returns null for an out-of-range
                // index, so touchRow becomes null; header and footer views are not SwipeRows and
                // give null too.
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
                // Another row is closed on the down event, and the touch then goes on to the list
                // as usual.
                if (openRow != null && openRow != touchRow) {
                    openRow.smoothScrollTo(0);
                    openRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A swipe starts only on a row with a menu, once sideways travel passes the touch
                // slop and exceeds vertical travel.
                if (!swiping && touchRow != null && touchRow.menuWidth > 0
                        && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    startScrollX = touchRow.getScrollX();
                    // A cancel copy sent to the list ends its own scroll, press and click handling
                    // for this gesture; the copy is recycled after use.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Clamped to 0..menuWidth: with a 300 px menu, a closed row dragged 120 px
                    // left shows 120, while an open row dragged 100 px right drops to 200.
                    touchRow.scrollTo(Math.max(0, Math.min(touchRow.menuWidth, startScrollX - (int) dx)), 0);
                    // Consumed so the list does not scroll while the row moves.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Snaps open past half the menu width: with a 300 px menu, 160 opens and 140
                    // closes.
                    boolean open = touchRow.getScrollX() > touchRow.menuWidth / 2;
                    touchRow.smoothScrollTo(open ? touchRow.menuWidth : 0);
                    openRow = open ? touchRow : null;
                    // Consumed so no click fires at the end of a swipe.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnMenuItemClickListener {
        /**
         * @return false 关闭菜单
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * 包装使用者的Adapter,把每一行放进SwipeRow
     */
    private class SwipeAdapter extends BaseAdapter {
        private ListAdapter adapter;

        SwipeAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards the inner adapter's change and invalidate calls so the list refreshes when
            // the user's data changes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            // View types are forwarded so convertView always comes from a row of the same type,
            // which keeps the inner adapter's own recycling correct.
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SwipeRow row = (SwipeRow) convertView;
            // The inner adapter gets the previous content as its convertView; when it returns a
            // different view, a new SwipeRow is built because the content must be the row's first
            // child.
            View content = adapter.getView(position, row == null ? null : row.getChildAt(0), parent);
            if (row == null || row.getChildAt(0) != content) {
                row = new SwipeRow(getContext(), content);
            }
            final SwipeRow swipeRow = row;
            // A new menu per bind, captured by this row's click listeners so they report this
            // position and menu.
            final SwipeMenu menu = new SwipeMenu();
            if (menuCreator != null) {
                menuCreator.create(menu, position);
            }
            LinearLayout menuLayout = (LinearLayout) row.getChildAt(1);
            // A recycled row may still hold another row's buttons and width, so both are cleared
            // before the menu is rebuilt.
            menuLayout.removeAllViews();
            row.menuWidth = 0;
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView itemView = new TextView(getContext());
                itemView.setGravity(Gravity.CENTER);
                itemView.setBackgroundDrawable(item.getBackground());
                itemView.setText(item.getTitle());
                itemView.setTextSize(item.getTitleSize());
                itemView.setTextColor(item.getTitleColor());
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuItemClickListener == null
                                || !onMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                            // Closes the row when no listener is set or the listener returns
                            // false.
                            swipeRow.smoothScrollTo(0);
                        }
                    }
                });
                menuLayout.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                // The summed width sets how far the row can scroll and how wide the menu is
                // measured.
                row.menuWidth += item.getWidth();
            }
            // A bound row is always shown closed, whatever its scroll was before recycling.
            row.scrollTo(0, 0);
            return row;
        }
    }

    /**
     * 一行:内容占满宽度,菜单位于内容右侧,滑动即横向滚动这一行
     */
    private static class SwipeRow extends ViewGroup {
        /**
         * Sum of the menu item widths in pixels; zero means the row never swipes.
         */
        int menuWidth;

        SwipeRow(Context context, View content) {
            super(context);
            addView(content);
            addView(new LinearLayout(context));
        }

        void smoothScrollTo(int x) {
            // Animates the view's scrollX property to x over 200 ms.
            ObjectAnimator.ofInt(this, "scrollX", x).setDuration(200).start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View content = getChildAt(0);
            LayoutParams lp = content.getLayoutParams();
            // The content takes the list's width spec and a fixed layout height when one is set,
            // otherwise the parent's height spec.
            content.measure(widthMeasureSpec, lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : heightMeasureSpec);
            // The menu is measured exactly menuWidth wide and as tall as the content.
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
            // The row's size is the content's alone, so the menu stays outside its bounds until
            // the row scrolls.
            setMeasuredDimension(content.getMeasuredWidth(), content.getMeasuredHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth(), height = getMeasuredHeight();
            getChildAt(0).layout(0, 0, width, height);
            // The menu sits right of the content, so scrollX equal to menuWidth shows it fully.
            getChildAt(1).layout(width, 0, width + menuWidth, height);
        }
    }
}
