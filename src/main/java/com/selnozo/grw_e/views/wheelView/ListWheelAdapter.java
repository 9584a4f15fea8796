package com.selnozo.grw_e.views.wheelView;

import com.selnozo.grw_e.mode.AppPopup;

import java.util.List;

/**
 * Wheel items from a list of AppPopup: item i shows the name of entry i. A null list has no items.
 */
public class ListWheelAdapter {

	private List<AppPopup> items;

	public ListWheelAdapter(List<AppPopup> items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return items.get(index).name;
	}
}
