/*
 * Applies a city chosen in the picker list. It stores the city's code and name in preferences,
 * shows the name in the popup title and dismisses the popup, then calls loadSceneryInfo only when
 * the code changed.
 */
package com.rallevel.dddy.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rallevel.dddy.util.PrefUtil;

/*
 * 城市选择框Item监听器
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
	private final CityPickerOpenListener owner;

	CityItemClickListener(CityPickerOpenListener cityPickerOpenListener) {
		this.owner = cityPickerOpenListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PrefUtil.putString2(
				"openCityCode",
				owner.outer.cityList.get(position).code);
		PrefUtil.putString2(
				"openCityName",
				owner.outer.cityList.get(position).name);
		owner.outer.titleText
				.setText(owner.outer.cityList.get(position).name);
		String newCityCode = PrefUtil.getString(
				"openCityCode", "");
		owner.outer.dismissPopup(owner.outer.cityPopup);
		// selectedCity was captured when the popup opened, so picking the city already stored
		// closes the popup without a reload or a label change.
		if (!newCityCode.equals(owner.outer.selectedCity)) {
			owner.outer.loadSceneryInfo();
			owner.cityTextView.setText(PrefUtil
					.getString("openCityName", "北京"));
		}
	}
}
