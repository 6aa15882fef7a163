package com.albetia.hhbaseutils.imp;

import android.graphics.Bitmap;

/**
 * 加载图片的监听
 */

public interface LoadImageListener {
    /**
     * 加载进度
     *
     * @param total
     * @param current
     */
    void onSizeChangedListener(int total, int current);

    /**
     * 加载完成，失败时bitmap为null
     *
     * @param bitmap
     */
    void onGetBitmap(Bitmap bitmap);
}
