/*
 * The same list page as HHBaseRefreshListViewActivity, but its list is a SwipeRefreshListView,
 * whose items can have swipe menus.
 */
package com.albetia.hhbaseutils.ui;

import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

/**
 * 列表页面，列表带侧滑菜单(getPageListView().setMenuCreator)，其余同 HHBaseRefreshListViewActivity
 */
public abstract class HHBaseListViewActivity<T> extends HHBaseRefreshListViewActivity<T> {

    @Override
    HHRefreshListView createListView() {
        return new SwipeRefreshListView(getPageContext());
    }

    @Override
    protected SwipeRefreshListView getPageListView() {
        // The cast holds because the pager's list comes from createListView above.
        return (SwipeRefreshListView) super.getPageListView();
    }
}
