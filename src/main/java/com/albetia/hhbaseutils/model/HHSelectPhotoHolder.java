/*
 * RecyclerView holder for a photo-picker cell that keeps the whole item view as the click target,
 * plus its photo and check-mark image views, found by id once when the holder is created.
 */
package com.albetia.hhbaseutils.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.R;

/**
 * 选择图片的条目
 */

public class HHSelectPhotoHolder extends RecyclerView.ViewHolder {
    /**
     * 点击的布局
     */
    public View view;
    /**
     * 显示的图片
     */
    public ImageView photoImageView;
    /**
     * 选中的标记
     */
    public ImageView boxImageView;

    public HHSelectPhotoHolder(View itemView) {
        super(itemView);
        view = itemView;
        photoImageView = HHViewHelper.getViewByID(itemView, R.id.hh_iv_select_photo);
        boxImageView = HHViewHelper.getViewByID(itemView, R.id.hh_iv_select_photo_box);
    }
}
