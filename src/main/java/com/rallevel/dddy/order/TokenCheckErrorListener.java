/*
 * Handles a failed token check by logging it, showing a network error toast only while the
 * fragment is attached, and hiding the loading layout. No handler message is sent and no pref is
 * changed.
 */
package com.rallevel.dddy.order;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class TokenCheckErrorListener implements Response.ErrorListener {
    final CitySceneryFragment parent;

    TokenCheckErrorListener(CitySceneryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError(error.getMessage() + "::check token error");
        if (this.parent.getActivity() != null) {
            ToastUtil.showToast(this.parent.getActivity(), ContextUtil.getString2(R.string.network_error));
        }
        this.parent.loadingLayout.setVisibility(View.GONE);
    }
}
