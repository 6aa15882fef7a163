/*
 * Contract for pages with a load-state overlay; initOnCreate's result decides whether loading
 * starts at once, and onPageLoad runs on each LOADING state.
 */
package com.albetia.hhbaseutils.imp;

import com.albetia.hhbaseutils.manager.HHLoadViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;

/**
 * 需要加载数据的页面
 */

public interface HHLoadViewImp {
    /**
     * 创建页面时调用
     *
     * @return false：页面开始加载数据
     */
    boolean initOnCreate();

    /**
     * 加载数据
     */
    void onPageLoad();

    /**
     * 改变页面的加载状态
     *
     * @param state
     */
    void changeLoadState(HHLoadState state);

    HHLoadViewManager getLoadViewManager();
}
