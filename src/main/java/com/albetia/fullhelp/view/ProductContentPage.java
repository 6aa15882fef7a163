/*
 * Wraps a given content view as a snap page. It reports being at the top only as last told through
 * returnTop, and never reports being at the bottom.
 */
package com.albetia.fullhelp.view;

import android.content.Context;
import android.view.View;

import com.albetia.fullhelp.imp.OnScrollTop;

/**
 * 类描述:产品详情
 */

public class ProductContentPage implements SnapPageLayout.SnapPage, OnScrollTop {

    private View rootView = null;

    public ProductContentPage(Context context, View contentView) {
        rootView = contentView;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public boolean isAtTop() {
        // Stays false until returnTop is first called.
        return top;
    }

    @Override
    public boolean isAtBottom() {
        return false;
    }

    private boolean top;

    @Override
    public void returnTop(boolean top) {
        this.top = top;
    }

}
