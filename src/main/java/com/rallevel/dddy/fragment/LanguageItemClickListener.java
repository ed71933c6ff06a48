/*
 * Toggles a tapped language row in the fragment's selectedIndexes, then redraws the adapter.
 */
package com.rallevel.dddy.fragment;

import android.view.View;
import android.widget.AdapterView;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    final OrderListFragment2 owner;
    final OrderItemAdapter adapter;

    LanguageItemClickListener(OrderListFragment2 owner, OrderItemAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (owner.selectedIndexes.contains(i)) {
            // Boxing i removes the value i, not the element at position i. With [0, 2] and i = 2
            // the result is [0].
            owner.selectedIndexes.remove(Integer.valueOf(i));
        } else {
            owner.selectedIndexes.add(i);
        }
        adapter.notifyDataSetChanged();
    }
}
