package com.albetia.fullhelp.imp;

import android.view.View;

/**
 * adapter中的点击点击事件
 * 
 */
public interface AdapterViewClickListener {
	/**
	 * adapterView的点击事件
	 * 
	 * @param position
	 *            条目位置
	 * @param view
	 *            点击的view
	 */
	void adapterViewClick(int position, View view);
}
