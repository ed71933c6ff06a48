/*
 * Handles a failed city list request by logging the error and showing a network error toast, but
 * only while the fragment is attached to an activity. It then hides popupLoggedInLayout and posts
 * message 12 to the fragment handler.
 */
package com.rallevel.dddy.order;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class CityListErrorListener2 implements Response.ErrorListener {
    final CitySceneryFragment parent;

    CityListErrorListener2(CitySceneryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError("city_list error == " + error.getMessage());
        if (parent.getActivity() != null) {
            ToastUtil.showToast(parent.getActivity(), ContextUtil.getString2(R.string.network_error));
        }
        parent.popupLoggedInLayout.setVisibility(View.GONE);
        parent.handler.sendEmptyMessage(12);
    }
}
