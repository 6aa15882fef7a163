/*
 * Loads images into ImageViews with Glide and shrinks image files into JPEGs, through one shared
 * instance. The first loadImage lets Glide handle the placeholder and error image. The second sets
 * the default image and hands the decoded bitmap to a listener. compressImageFile reads the image
 * bounds first, picks a power-of-two sample size that fits the limits, decodes at that size and
 * writes the result as a JPEG.
 */
package com.albetia.hhbaseutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.albetia.hhbaseutils.imp.LoadImageListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片的工具类：通过Glide加载图片，压缩图片文件
 */

public class HHImageUtils {
    private static HHImageUtils instance;

    private HHImageUtils() {
    }

    /**
     * @param cacheDir 图片的缓存目录，网络图片由Glide缓存，所有目录共用一个实例
     * @return
     */
    public static synchronized HHImageUtils getInstance(String cacheDir) {
        // The first call creates the shared instance; later calls return that same instance.
        if (instance == null) {
            instance = new HHImageUtils();
        }
        return instance;
    }

    /**
     * 加载图片，加载中和加载失败时显示默认图片
     *
     * @param defaultResId 默认图片
     * @param url
     * @param imageView
     */
    public void loadImage(int defaultResId, String url, ImageView imageView) {
        // The same resource is shown both while loading and after a failure; Glide ties the
        // request to the ImageView's context.
        Glide.with(imageView.getContext()).load(url).placeholder(defaultResId).error(defaultResId).into(imageView);
    }

    /**
     * 加载图片，结果在主线程回调给listener，失败时bitmap为null
     *
     * @param defaultResId 默认图片
     * @param url
     * @param imageView
     * @param listener
     */
    public void loadImage(int defaultResId, String url, ImageView imageView, final LoadImageListener listener) {
        // The default image is set at once; this method does not put the loaded bitmap into
        // imageView, it only passes it to the listener.
        imageView.setImageResource(defaultResId);
        Glide.with(imageView.getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The listener is called without a null check, so callers must pass one.
                listener.onGetBitmap(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                listener.onGetBitmap(null);
            }
        });
    }

    /**
     * 压缩图片文件，需要在子线程中执行
     *
     * @param srcPath   原图的路径
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     * @param destPath  压缩后保存的路径
     * @param quality   jpg的质量 0-100
     * @return 是否压缩成功
     */
    public boolean compressImageFile(String srcPath, int maxWidth, int maxHeight, String destPath, int quality) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode fills only outWidth and outHeight, without allocating any pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, options);
            int sampleSize = 1;
            // Example: 4000x3000 with limits of 1000x1000 tries 2 (2000x1500) and then 4
            // (1000x750), and stops at 4.
            while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
            // decodeFile returns null when the file is missing or cannot be decoded.
            if (bitmap == null) {
                return false;
            }
            new File(destPath).getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(destPath);
            // quality ranges from 0 to 100; the method's result is whatever compress reports.
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            // Frees the bitmap's pixel memory immediately instead of waiting for garbage
            // collection.
            bitmap.recycle();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
