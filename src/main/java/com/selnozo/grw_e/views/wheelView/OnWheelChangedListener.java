package com.selnozo.grw_e.views.wheelView;

/**
 * Told each time a wheel's current item changes, whether by scrolling or from code.
 */
public interface OnWheelChangedListener {

	/**
	 * @param wheel    the wheel whose current item changed
	 * @param oldValue the previous item index
	 * @param newValue the new item index
	 */
	public void onChanged(CommonWheelView wheel, int oldValue, int newValue);
}
