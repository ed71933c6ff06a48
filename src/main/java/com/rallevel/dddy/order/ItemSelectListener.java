/*
 * Records the tapped row as the chosen payment method and refreshes the adapter, so only that row
 * shows the selected icon.
 */
package com.rallevel.dddy.order;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {

    final TouristCouponPayFragment page;

    ItemSelectListener(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        page.payCheckState = position;
        page.orderAdapter.notifyDataSetChanged();
    }
}
