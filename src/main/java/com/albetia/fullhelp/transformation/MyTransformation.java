/*
 * Scales each ViewPager page by its distance from the centre, never below 0.85. Every branch
 * applies the same scale, and pages beyond -1 keep whatever scale they last had.
 */
package com.albetia.fullhelp.transformation;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager的自定义动画
 * 
 * 
 */
public class MyTransformation implements ViewPager.PageTransformer {
	private static final float MIN_ALPHA = 0.5f;
	private static final float MIN_SCALE = 0.85f;
	private static final float MAX_ROTATE = 30f;

	@Override
	public void transformPage(View view, float position) {
		float width = view.getWidth() / 2;
		float height = view.getHeight() / 2;
		// At position 0.1 the scale is 0.9; from a distance of 0.15 outward it stays at 0.85.
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));

		if (position < -1) { // [-Infinity,-1)

        } else if (position < 0) { // [-1,0)
			view.setScaleX(scale);
			view.setScaleY(scale);
		} else if (position >= 0 && position < 1) { // [0,1)
			view.setScaleX(scale);
			view.setScaleY(scale);
		} else if (position >= 1) { // [1,+Infinity]
			view.setScaleX(scale);
			view.setScaleY(scale);
		}
	}
}
