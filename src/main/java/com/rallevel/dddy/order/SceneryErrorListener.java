/*
 * Handles a failed scenery request by logging the error and showing a network error toast while
 * the fragment has an activity. It then posts message 3, the same message the info listener sends
 * for an empty reply or a ret false reply.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class SceneryErrorListener implements Response.ErrorListener {
    final CitySceneryFragment parent;

    SceneryErrorListener(CitySceneryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError(error.getMessage() + "::error");
        if (this.parent.getActivity() != null) {
            ToastUtil.showToast(this.parent.getActivity(), ContextUtil.getString2(R.string.network_error));
        }
        this.parent.handler.sendEmptyMessage(3);
    }
}
