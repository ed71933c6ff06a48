/*
 * Records the tapped row as selectedIndex, the item BookingConfirmListener orders, and notifies
 * the adapter so the list redraws with the new selection.
 */
package com.rallevel.dddy.order;

import android.view.View;
import android.widget.AdapterView;

class SceneryItemClickListener2 implements AdapterView.OnItemClickListener {
    final BookingFragment owner;

    SceneryItemClickListener2(BookingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedIndex = position;
        owner.adapter.notifyDataSetChanged();
    }

}
