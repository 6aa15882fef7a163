/*
 * Photo-grid click callback that passes the tapped holder and its adapter position.
 */
package com.albetia.hhbaseutils.imp;

import com.albetia.hhbaseutils.model.HHSelectPhotoHolder;

/**
 * RecyclerView 条目的点击事件
 */

public interface OnItemClickListener {
    void onItemClicked(HHSelectPhotoHolder holder, int position);
}
