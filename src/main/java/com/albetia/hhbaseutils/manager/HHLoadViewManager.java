/*
 * Shows a loading, failed or no-data overlay over a page's container and removes it on success, at
 * which point the page builds its own layout. The overlay is inflated on the first non-success
 * state and then reused. Each state's image and text come from arrays indexed by enum ordinal,
 * which callers can override. Entering LOADING also calls the page's onPageLoad, and tapping the
 * failed overlay re-enters LOADING, so retries follow the same path.
 */
package com.albetia.hhbaseutils.manager;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.imp.HHLoadViewImp;
import com.albetia.hhbaseutils.model.HHLoadState;

/**
 * 页面加载状态的管理类：加载中、加载失败(点击重新加载)、无数据显示在页面容器的最上层，
 * 加载成功时移除，第一次成功时由页面生成自己的布局
 */
public class HHLoadViewManager {

    /**
     * 页面的基本操作，HHBaseActivity 和 HHBaseFragment 都实现了它
     */
    public interface HHPageBaseOper {
        Context getPageContext();

        /**
         * 放置页面布局和加载布局的容器
         */
        FrameLayout getBaseContainerLayout();

        /**
         * 生成页面的布局 initView → initValues → initListeners，只执行一次
         */
        void initBaseView();
    }

    private HHPageBaseOper page;
    private HHLoadViewImp imp;
    private View loadView;
    private ProgressBar progressBar;
    private ImageView imageView;
    private TextView textView;
    /** 每种状态的图片和提示语，按 HHLoadState 的顺序 */
    private int[] drawables = new int[HHLoadState.values().length];
    /**
     * Defaults hold text for LOADING, FAILED and NODATA, and an image only for NODATA; SUCCESS
     * needs nothing because it never shows the overlay.
     */
    private String[] msgs = new String[HHLoadState.values().length];

    public HHLoadViewManager(HHPageBaseOper page, HHLoadViewImp imp) {
        this.page = page;
        this.imp = imp;
        Context context = page.getPageContext();
        msgs[HHLoadState.LOADING.ordinal()] = context.getString(R.string.hh_loading);
        msgs[HHLoadState.FAILED.ordinal()] = context.getString(R.string.hh_load_failed_retry);
        msgs[HHLoadState.NODATA.ordinal()] = context.getString(R.string.hh_no_data);
        drawables[HHLoadState.NODATA.ordinal()] = R.drawable.hh_loadding_no_data;
    }

    /**
     * 设置某个状态显示的图片和提示语
     *
     * @param state       状态
     * @param drawableResId 图片 0表示没有
     * @param msg         提示语
     */
    public void setLoaddingViewInfo(HHLoadState state, int drawableResId, String msg) {
        // Changes apply the next time changeLoadState shows that state; a drawable of 0 hides the
        // image.
        drawables[state.ordinal()] = drawableResId;
        msgs[state.ordinal()] = msg;
    }

    public void changeLoadState(HHLoadState state) {
        FrameLayout container = page.getBaseContainerLayout();
        if (state == HHLoadState.SUCCESS) {
            container.removeView(loadView);
            // initBaseView builds the page only the first time, so later SUCCESS calls just remove
            // the overlay.
            page.initBaseView();
            return;
        }
        if (loadView == null) {
            loadView = View.inflate(page.getPageContext(), R.layout.hh_include_load, null);
            progressBar = HHViewHelper.getViewByID(loadView, R.id.hh_pb_load);
            imageView = HHViewHelper.getViewByID(loadView, R.id.hh_iv_load);
            textView = HHViewHelper.getViewByID(loadView, R.id.hh_tv_load);
        }
        int index = state.ordinal();
        progressBar.setVisibility(state == HHLoadState.LOADING ? View.VISIBLE : View.GONE);
        if (drawables[index] == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(drawables[index]);
        }
        textView.setText(msgs[index]);
        // Only the FAILED overlay reloads on tap; other states clear the listener, so tapping them
        // starts nothing.
        loadView.setOnClickListener(state != HHLoadState.FAILED ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLoadState(HHLoadState.LOADING);
            }
        });
        // 加载布局总在页面布局的上面
        if (loadView.getParent() != container) {
            container.addView(loadView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Called after the overlay is attached, so the loading view is already showing when
        // onPageLoad starts its work.
        if (state == HHLoadState.LOADING) {
            imp.onPageLoad();
        }
    }
}
