/*
 * Auto-advances a ViewPager on the main thread. changeRunnable moves to the next page and then
 * reposts itself every CHANGE_TIME, so a single start keeps it running until cancelTask removes
 * it.
 */
package com.albetia.fullhelp.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

/**
 * 轮播图自动翻页：每隔一段时间翻到下一页，只有一页时不翻
 */
public class PagerTask {
	/**
	 * 翻页间隔
	 */
	private static final long CHANGE_TIME = 3000;
	private final int count;
	private final ViewPager viewPager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable changeRunnable = new Runnable() {
		@Override
		public void run() {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			handler.postDelayed(this, CHANGE_TIME);
		}
	};

	public PagerTask(int count, ViewPager viewPager) {
		this.count = count;
		this.viewPager = viewPager;
	}

	/**
	 * 开始自动翻页，重复调用不会叠加
	 */
	public void startChange() {
		handler.removeCallbacks(changeRunnable);
		// count is read only here. With 0 or 1 pages, nothing is posted after the removal above,
		// so paging stays stopped.
		if (count > 1) {
			handler.postDelayed(changeRunnable, CHANGE_TIME);
		}
	}

	/**
	 * 停止自动翻页
	 */
	public void cancelTask() {
		handler.removeCallbacks(changeRunnable);
	}
}
