/*
 * Forwards both change and invalidation notifications from the adapter to the owning pager's
 * onDataSetChanged, so the pager handles the two cases the same way.
 */
package com.rallevel.dddy.view;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
    final LazyViewPagerBase owner;

    AdapterDataObserver(LazyViewPagerBase owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.onDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        owner.onDataSetChanged();
    }
}
