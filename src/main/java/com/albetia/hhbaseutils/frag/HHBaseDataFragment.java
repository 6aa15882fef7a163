/*
 * Fragment whose page sits behind a load-state overlay run by HHLoadViewManager. If initOnCreate
 * returns false, it switches to LOADING at once; otherwise nothing is built until a state change
 * to SUCCESS.
 */
package com.albetia.hhbaseutils.frag;

import com.albetia.hhbaseutils.imp.HHLoadViewImp;
import com.albetia.hhbaseutils.manager.HHLoadViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;

/**
 * 需要加载数据的 Fragment，加载状态的处理同 HHBaseDataActivity
 */
public abstract class HHBaseDataFragment extends HHBaseFragment implements HHLoadViewImp {
    private HHLoadViewManager loadViewManager;

    @Override
    void initPage() {
        loadViewManager = new HHLoadViewManager(this, this);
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
