package com.rallevel.dddy.order;

import android.view.View;
import android.widget.AdapterView;

import com.rallevel.dddy.util.LogUtil;

class SceneryItemClickListener implements AdapterView.OnItemClickListener {
    final CitySceneryFragment parent;

    SceneryItemClickListener(CitySceneryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position is passed straight to selectScenery, so it must index the list the scenery
        // adapter shows.
        this.parent.selectScenery(position);
        LogUtil.logError("position ==" + position);
    }
}
