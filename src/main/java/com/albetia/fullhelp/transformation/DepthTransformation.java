/*
 * Gives a ViewPager a depth effect: the outgoing left page stays unchanged, while the incoming
 * right page fades, shrinks and is held in place against the scroll.
 */
package com.albetia.fullhelp.transformation;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager的自定义动画
 * 
 */
public class DepthTransformation implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();

		if (position < -1) { // [-Infinity,-1)

		} else if (position <= 0) { // [-1,0]
			view.setAlpha(1);
			view.setTranslationX(0);
			view.setScaleX(1);
			view.setScaleY(1);

		} else if (position <= 1) { // (0,1]
			view.setAlpha(1 - position);
			view.setTranslationX(pageWidth * -position);
			// At position 0.5 the alpha is 0.5, the scale is 0.75 + 0.25 * 0.5 = 0.875, and the
			// shift is half a page width to the left.
			float scaleFactor = MIN_SCALE+ (1 - MIN_SCALE)
					* (1 - Math.abs(position));
			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);

		}
	}
}
