package com.albetia.fullhelp.imp;

import android.view.View;

/**
 * adapter中item公共的点击事件
 * 
 */
public interface AdapterClickListener {
	/**
	 * item的点击事件
	 * @param position item位置
	 * @param view 点击的view
	 */
	void onAdapterClick(int position, View view);
}
