/*
 * Receives the scenery info reply as a string. It either has the fragment parse the reply or
 * reports failure with message 3 on the fragment handler, which is the same message the error
 * listener posts.
 */
package com.rallevel.dddy.order;

import android.text.TextUtils;

import com.android.volley.Response;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SceneryInfoListener implements Response.Listener {
    final CitySceneryFragment parent;

    SceneryInfoListener(CitySceneryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object response) {
        parseSceneryResponse((String) response);
    }

    public void parseSceneryResponse(String response) {
        LogUtil.logError(response + "景点信息");
        if (!TextUtils.isEmpty(response)) {
            try {
                // Only ret true hands the raw response to parseSceneryList. A ret false or an
                // empty reply sends message 3.
                if (new JSONObject(response).getBoolean("ret")) {
                    this.parent.parseSceneryList(response);
                } else {
                    // The toast is skipped once the fragment is detached, but message 3 is still
                    // sent.
                    if (this.parent.getActivity() != null) {
                        ToastUtil.showToast(this.parent.getActivity(), ContextUtil.getString2(R.string.network_error));
                    }
                    this.parent.handler.sendEmptyMessage(3);
                }
            } catch (JSONException e) {
                // A body that is not JSON, or that has no boolean ret, ends here: only the stack
                // trace is printed and no message reaches the handler.
                e.printStackTrace();
            }
        } else {
            this.parent.handler.sendEmptyMessage(3);
        }
    }
}
