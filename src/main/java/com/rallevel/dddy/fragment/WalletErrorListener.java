/*
 * Volley error handler for the wallet request: it logs the message, shows a network-error toast
 * while the fragment is attached, and sends message 2 to WalletHandler. That message shows the
 * login prompt and hides the loading and balance layouts.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class WalletErrorListener implements Response.ErrorListener {
    final WalletFragment fragment;

    WalletErrorListener(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError(error.getMessage() + "我的钱包。。。");
        if(fragment.getActivity() != null) {
            ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.net_error));
        }
        // The message is sent even when the fragment is detached, because only the toast needs the
        // activity.
        fragment.handler.sendEmptyMessage(2);
    }
}
