/*
 * When a bank row is tapped, shows the fragment's emptyLayout and hands the tapped position to
 * BankSelectRunnable on the executor from ExecutorHolder, so the preference writes run off the
 * click thread.
 */
package com.rallevel.dddy.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rallevel.dddy.executor.ExecutorHolder;

class BankItemClickListener implements AdapterView.OnItemClickListener {
    final BankSearchFragment fragment;

    BankItemClickListener(BankSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.emptyLayout.setVisibility(View.VISIBLE);
        ExecutorHolder.getInstance().execute(new BankSelectRunnable(this, position));
    }
}
