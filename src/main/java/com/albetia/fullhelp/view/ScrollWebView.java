/*
 * WebView that forwards every change of its scroll position to one optional listener, after the
 * base class has handled the change.
 */
package com.albetia.fullhelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 类描述:可监听滚动位置的WebView
 */
public class ScrollWebView extends WebView {
    private ScrollInterface scrollInterface;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, so the listener is told only after WebView's own scroll
        // handling.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollInterface != null) {
            scrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops the forwarding.
     */
    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        this.scrollInterface = scrollInterface;
    }

    public interface ScrollInterface {
        /**
         * The arguments are the new and old horizontal and vertical scroll offsets, as received by
         * onScrollChanged.
         */
        void onSChanged(int l, int t, int oldl, int oldt);
    }
}
