/*
 * Callback with no arguments that fires when an animation ends.
 */
package com.albetia.fullhelp.imp;

/**
 * 动画的动画结束的事件
 * 
 */
public interface OnAnimatorFinishListener {
	void onAnimatorFinish();
}
