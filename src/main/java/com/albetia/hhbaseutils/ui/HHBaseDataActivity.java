/*
 * A page that loads data before showing content. initPage replaces the direct build with an
 * HHLoadViewManager, and when initOnCreate returns false it switches to the loading state.
 */
package com.albetia.hhbaseutils.ui;

import com.albetia.hhbaseutils.imp.HHLoadViewImp;
import com.albetia.hhbaseutils.manager.HHLoadViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;

/**
 * 需要加载数据的页面 <br>
 * initOnCreate 返回 false 时显示加载中并调用 onPageLoad，页面调用 changeLoadState 改变状态，
 * 第一次 SUCCESS 时才 initView → initValues → initListeners
 */
public abstract class HHBaseDataActivity extends HHBaseActivity implements HHLoadViewImp {
    private HHLoadViewManager loadViewManager;

    @Override
    void initPage() {
        loadViewManager = new HHLoadViewManager(this, this);
        // When initOnCreate returns true, this method neither shows loading nor builds the layout.
        if (!initOnCreate()) {
            changeLoadState(HHLoadState.LOADING);
        }
    }

    @Override
    public void changeLoadState(HHLoadState state) {
        loadViewManager.changeLoadState(state);
    }

    @Override
    public HHLoadViewManager getLoadViewManager() {
        return loadViewManager;
    }
}
