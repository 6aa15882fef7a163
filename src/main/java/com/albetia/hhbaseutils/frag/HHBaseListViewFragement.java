/*
 * Refresh-list fragment that uses a SwipeRefreshListView with a swipe menu; getPageListView's cast
 * relies on createListView having supplied the pager's list.
 */
package com.albetia.hhbaseutils.frag;

import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

/**
 * 列表的 Fragment，列表带侧滑菜单，其余同 HHBaseRefreshListViewFragement
 */
public abstract class HHBaseListViewFragement<T> extends HHBaseRefreshListViewFragement<T> {

    @Override
    HHRefreshListView createListView() {
        return new SwipeRefreshListView(getPageContext());
    }

    @Override
    protected SwipeRefreshListView getPageListView() {
        return (SwipeRefreshListView) super.getPageListView();
    }
}
