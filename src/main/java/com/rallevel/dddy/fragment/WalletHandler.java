/*
 * Applies wallet screen state changes by message code. Code 1 hides the loading layout and stops
 * its frame animation. Code 0 rechecks the network and either reloads the account or shows the
 * login prompt. Code 2 shows the prompt and hides the loading and balance layouts. Code 100
 * finishes the host activity, and other codes are ignored.
 */
package com.rallevel.dddy.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;

class WalletHandler extends Handler {
    final WalletFragment fragment;

    WalletHandler(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                //LOADING_DONE
                fragment.loadingLayout.setVisibility(View.GONE);
                // The cast expects the loading image's background to be an AnimationDrawable; any
                // other drawable throws ClassCastException.
                AnimationDrawable background2 = (AnimationDrawable) fragment.loadingImage.getBackground();
                background2.stop();
                LogUtil.logError("");

                break;
            case 0:
                // Message 0 does not touch loadingLayout, so a reload goes on without the loading
                // overlay.
                if(NetworkUtils.isNetworkAvailable()) {
                    fragment.balanceLayout.setVisibility(View.VISIBLE);
                    fragment.loginPromptLayout.setVisibility(View.GONE);
                    LogUtil.logError("");
                    fragment.loadAccountData();

                } else {
                    fragment.balanceLayout.setVisibility(View.GONE);
                    fragment.loginPromptLayout.setVisibility(View.VISIBLE);
                }
                LogUtil.logError("");
                break;
            case 2:
                //LOADING_ERROR
                fragment.loginPromptLayout.setVisibility(View.VISIBLE);
                fragment.loadingLayout.setVisibility(View.GONE);
                fragment.balanceLayout.setVisibility(View.GONE);
                break;
            case 100:
                // When the fragment is detached there is no activity to finish, and the message is
                // dropped.
                if(fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                break;
        }
    }
}
