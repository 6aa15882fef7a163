/*
 * Base for all pages. It inflates a fixed frame with top, container and bottom areas, registers
 * the page with HHActivityUtils and builds the top bar through HHUiTopManager. onCreate calls
 * initPage, which here builds the page at once; HHBaseDataActivity overrides initPage to show a
 * loading state first. Building puts the subclass view into the container and then runs initValues
 * and initListeners. A main-looper Handler passes every message to processHandlerMsg, and its
 * queue is cleared in onDestroy.
 */
package com.albetia.hhbaseutils.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.manager.HHLoadViewManager;
import com.albetia.hhbaseutils.manager.HHUiTopManager;
import com.albetia.hhbaseutils.model.HHTopViewInfo;

/**
 * 所有页面的基类：顶部布局(返回、标题、更多)、页面内容的容器、底部布局，
 * 以及在主线程处理消息的 Handler <br>
 * 生成顺序 onCreate → initView(放入容器) → initValues → initListeners
 */
public abstract class HHBaseActivity extends FragmentActivity implements HHLoadViewManager.HHPageBaseOper {
    private LinearLayout baseTopLayout;
    private FrameLayout baseContainerLayout;
    private LinearLayout baseBottomLayout;
    private HHUiTopManager topManager;
    /**
     * Set on the first initBaseView, so the content view is added and values and listeners are set
     * up only once, however often that method is called.
     */
    private boolean baseViewInit = false;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HHActivityUtils.getInstance().addActivity(this);
        // The base layout must be set before the three areas can be found by id; subclasses supply
        // their content through initView.
        setContentView(R.layout.hh_activity_base);
        baseTopLayout = findViewById(R.id.hh_ll_base_top);
        baseContainerLayout = findViewById(R.id.hh_fl_base_container);
        baseBottomLayout = findViewById(R.id.hh_ll_base_bottom);
        // Starts with an empty HHTopViewInfo; pages change the title later through setPageTitle.
        topManager = new HHUiTopManager(this, baseTopLayout, new HHTopViewInfo());
        // Called last, once the container exists, because building the page adds views to it.
        initPage();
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
        // A null view skips the container but still runs initValues and initListeners.
        if (view != null) {
            // 放在最下层，加载的布局始终在它上面
            baseContainerLayout.addView(view, 0, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        initValues();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Clears pending messages and callbacks before destroy, so nothing queued reaches
        // processHandlerMsg after the page is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 初始化页面的布局
     */
    public abstract View initView();

    /**
     * 给控件赋值
     */
    public abstract void initValues();

    /**
     * 设置监听
     */
    public abstract void initListeners();

    /**
     * 处理 Handler 的消息，在主线程执行
     */
    public abstract void processHandlerMsg(Message msg);

    @Override
    public Context getPageContext() {
        return this;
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

    /**
     * Taken from the handler's pool with its target already set, ready for sendHandlerMessage.
     */
    public Message getNewHandlerMessage() {
        return handler.obtainMessage();
    }

    public void sendHandlerMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendHandlerMessage(int what) {
        handler.sendEmptyMessage(what);
    }
}
