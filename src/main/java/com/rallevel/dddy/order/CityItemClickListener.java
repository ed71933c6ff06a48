package com.rallevel.dddy.order;

import android.view.View;
import android.widget.AdapterView;

import com.rallevel.dddy.util.PrefUtil;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CitySceneryFragment parent;

    CityItemClickListener(CitySceneryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Code and name are saved before the comparison, so prefs already hold the new city when
        // the list reloads.
        PrefUtil.putString2("openCityCode", this.parent.cityList.get(position).code);
        PrefUtil.putString2("openCityName", this.parent.cityList.get(position).name);
        this.parent.cityNameText.setText(this.parent.cityList.get(position).name);
        String curOpenCityCode = PrefUtil.getString("openCityCode", "");
        this.parent.dismissPopup(this.parent.cityPopup);
        // Picking the current city again only closes the popup. The list reloads only when the
        // saved code differs from cityCode.
        if (!curOpenCityCode.equals(this.parent.cityCode)) {
            this.parent.handler.sendEmptyMessage(2);
            this.parent.cityNameLabel.setText(PrefUtil.getString("openCityName", "北京"));
        }
    }
}
