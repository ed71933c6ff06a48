/*
 * Click listener that only posts message 1 to the TouristAccountFragment handler and keeps no
 * other state.
 */
package com.rallevel.dddy.order;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final TouristAccountFragment fragment;

    ReloadClickListener(TouristAccountFragment touristaccountfragment) {
        fragment = touristaccountfragment;
    }

    public void onClick(View view) {
        fragment.handler.sendEmptyMessage(1);
    }

 }
