/*
 * Handles a tap on the picker's refresh text by posting message 11 to MainPageFragment's handler,
 * which decides what the refresh does.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

/*
 * 城市选择框刷新点击监听器
 */
class CityPickerSettingsListener implements View.OnClickListener {
	private final CityPickerOpenListener owner;

	CityPickerSettingsListener(CityPickerOpenListener cityPickerOpenListener) {
		this.owner = cityPickerOpenListener;
	}

	@Override
	public void onClick(View v) {
		owner.outer.handler.sendEmptyMessage(11);
	}
}
