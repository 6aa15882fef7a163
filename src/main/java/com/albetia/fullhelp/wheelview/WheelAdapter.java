package com.albetia.fullhelp.wheelview;

/**
 * Numeric Wheel adapter.
 */
public interface WheelAdapter {
	
	/**
	 * Item count
	 * 
	 * @return Wheel items count
	 */
	public int getItemsCount();
	
	/**
	 * Wheel item by index
	 * 
	 * @param index
	 *            the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);
	
	/**
	 * Returns maximum length of text item.
	 * 
	 * @return the maximum length of text item
	 */
	public int getMaximumLength();
	
}
