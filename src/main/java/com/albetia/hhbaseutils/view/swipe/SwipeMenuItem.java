/*
 * Holds the look of one menu button: background, width in pixels, title and its size and color.
 * The swipe adapter reads these to build a TextView per item.
 */
package com.albetia.hhbaseutils.view.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 类描述:侧滑菜单项
 */
public class SwipeMenuItem {
    /**
     * Used to resolve resource ids into a drawable or string at the moment they are set.
     */
    private Context context;
    private Drawable background;
    private int width;
    private String title;
    private int titleSize;
    private int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(int resId) {
        this.background = context.getResources().getDrawable(resId);
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Used as the button's layout width and added to the row's swipe range, so a zero width item
     * adds nothing to how far the row opens.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }

    /**
     * Passed to TextView.setTextSize, which reads it as scaled pixels.
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
