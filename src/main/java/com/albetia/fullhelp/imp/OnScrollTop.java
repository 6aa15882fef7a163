/*
 * Callback that says whether the back-to-top button should be shown.
 */
package com.albetia.fullhelp.imp;

/**
 * 滚动返回顶部按钮
 * 
 */
public interface OnScrollTop {
	void returnTop(boolean show);
}
