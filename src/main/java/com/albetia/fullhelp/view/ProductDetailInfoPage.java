/*
 * Adapts a page view and its MyScrollView to SnapPage, so SnapPageLayout can add the view as a
 * child and ask whether the scroll content is at its top or its bottom.
 */
package com.albetia.fullhelp.view;

import android.content.Context;
import android.view.View;

/**
 * 类描述:详情上半页(商品信息),滚动到底部后可上拉到下半页
 */
public class ProductDetailInfoPage implements SnapPageLayout.SnapPage {

    private View rootView;
    private MyScrollView scrollView;

    /**
     * isAtTop and isAtBottom are answered from scrollView's position alone, whatever else rootView
     * contains.
     */
    public ProductDetailInfoPage(Context context, View rootView, MyScrollView scrollView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public boolean isAtTop() {
        return scrollView.isAtTop();
    }

    @Override
    public boolean isAtBottom() {
        return scrollView.isAtBottom();
    }
}
