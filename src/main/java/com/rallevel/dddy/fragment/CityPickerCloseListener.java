/*
 * Closes the city picker when its back button is tapped, by dismissing the popup that the owning
 * CityPickerOpenListener last stored in cityPopup.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

/*
 * 关闭城市选择框监听器
 */
class CityPickerCloseListener implements View.OnClickListener {
	private final CityPickerOpenListener owner;

	CityPickerCloseListener(CityPickerOpenListener cityPickerOpenListener) {
		this.owner = cityPickerOpenListener;
	}

	@Override
	public void onClick(View v) {
		owner.outer.dismissPopup(owner.outer.cityPopup);
	}
}
