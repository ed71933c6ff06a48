/*
 * Login-prompt button handler: it sends message 0, so WalletHandler rechecks the network and
 * reloads the account.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class WalletRefreshClickListener implements View.OnClickListener {
    final WalletFragment fragment;

    WalletRefreshClickListener(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handler.sendEmptyMessage(0);
    }
}
