/*
 * Base fragment that inflates a shared top, container and bottom layout, attaches a default top
 * bar to the top area, and then builds the subclass page inside the container. onCreateView wires
 * these views and calls initPage, which subclasses may override to delay building. initBaseView is
 * guarded, so initView, initValues and initListeners run once per created view. A main-looper
 * Handler passes messages to processHandlerMsg and is cleared in onDestroy.
 */
package com.albetia.hhbaseutils.frag;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.manager.HHLoadViewManager;
import com.albetia.hhbaseutils.manager.HHUiTopManager;
import com.albetia.hhbaseutils.model.HHTopViewInfo;

/**
 * Fragment 的基类：顶部布局、内容的容器、底部布局和在主线程处理消息的 Handler <br>
 * onCreateView → initView(放入容器) → initValues → initListeners
 */
public abstract class HHBaseFragment extends Fragment implements HHLoadViewManager.HHPageBaseOper {
    private LinearLayout baseTopLayout;
    private FrameLayout baseContainerLayout;
    private LinearLayout baseBottomLayout;
    private HHUiTopManager topManager;
    /**
     * Reset on every onCreateView so that a recreated view is built again; without the reset, the
     * new container would stay empty.
     */
    private boolean baseViewInit;
    /**
     * Bound to the main looper, so messages sent from worker threads are handled on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            processHandlerMsg(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hh_activity_base, container, false);
        baseTopLayout = HHViewHelper.getViewByID(view, R.id.hh_ll_base_top);
        baseContainerLayout = HHViewHelper.getViewByID(view, R.id.hh_fl_base_container);
        baseBottomLayout = HHViewHelper.getViewByID(view, R.id.hh_ll_base_bottom);
        // Passes the host activity because the default top bar's back button finishes that
        // activity.
        topManager = new HHUiTopManager(getActivity(), baseTopLayout, new HHTopViewInfo());
        baseViewInit = false;
        // Runs after the container has been found, because initBaseView adds the page view into
        // it.
        initPage();
        return view;
    }

    /**
     * 页面布局生成的入口，数据页面在这里先处理加载状态
     */
    void initPage() {
        initBaseView();
    }

    @Override
    public void initBaseView() {
        if (baseViewInit) {
            return;
        }
        baseViewInit = true;
        View view = initView();
        if (view != null) {
            // 放在最下层，加载的布局始终在它上面
            baseContainerLayout.addView(view, 0, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        initValues();
        initListeners();
    }

    @Override
    public void onDestroy() {
        // Drops pending messages and posted runnables, so none of them reaches processHandlerMsg
        // after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public abstract View initView();

    public abstract void initValues();

    public abstract void initListeners();

    /**
     * 处理 Handler 的消息，在主线程执行
     */
    public abstract void processHandlerMsg(Message msg);

    @Override
    public Context getPageContext() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public FrameLayout getBaseContainerLayout() {
        return baseContainerLayout;
    }

    public LinearLayout getBaseTopLayout() {
        return baseTopLayout;
    }

    public LinearLayout getBaseBottomLayout() {
        return baseBottomLayout;
    }

    public HHUiTopManager getTopManager() {
        return topManager;
    }

    public void setPageTitle(int resId) {
        topManager.setTitle(getString(resId));
    }

    public void setPageTitle(String title) {
        topManager.setTitle(title);
    }

    public <T extends View> T getViewByID(View parent, int id) {
        return HHViewHelper.getViewByID(parent, id);
    }

    public Handler getHandler() {
        return handler;
    }

    public Message getNewHandlerMessage() {
        // The obtained message already targets this handler and comes from the shared message
        // pool.
        return handler.obtainMessage();
    }

    public void sendHandlerMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendHandlerMessage(int what) {
        handler.sendEmptyMessage(what);
    }
}
