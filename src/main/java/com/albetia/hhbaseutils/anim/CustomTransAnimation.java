/*
 * TranslateAnimation that reports progress to an optional listener on every frame, after the
 * superclass has applied that frame's translation.
 */
package com.albetia.hhbaseutils.anim;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * 可以监听执行进度的平移动画
 */

public class CustomTransAnimation extends TranslateAnimation {
    private OnAnimUpdateListener listener;

    public CustomTransAnimation(int fromXType, float fromXValue, int toXType, float toXValue, int fromYType,
                                float fromYValue, int toYType, float toYValue) {
        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
    }

    public void setOnAnimUpdateListener(OnAnimUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The listener gets the interpolator's output for this frame, not the raw elapsed
        // fraction, and is called only after the translation is set.
        super.applyTransformation(interpolatedTime, t);
        if (listener != null) {
            listener.onAnimUpdate(interpolatedTime);
        }
    }

    /**
     * 动画执行进度的监听
     */
    public interface OnAnimUpdateListener {
        /**
         * @param factor 0到1
         */
        void onAnimUpdate(float factor);
    }
}
