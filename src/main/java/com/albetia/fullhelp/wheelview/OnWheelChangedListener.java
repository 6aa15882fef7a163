package com.albetia.fullhelp.wheelview;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {
	/**
	 * Called with the wheel whose position changed plus the previous and new item indexes; it
	 * fires both for a position set in code and for one reached by scrolling.
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
