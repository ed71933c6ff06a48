/*
 * Starts the go-off-duty request. It shows the loading overlay, disables actionText, and posts gid
 * and token to GUIDE_WORK_END with OffDutyListener and OffDutyErrorListener, which reach the
 * fragment through this object's owner field.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.PrefUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class OffDutyClickListener implements View.OnClickListener {

    final OrderListFragment2 owner;

    OffDutyClickListener(OrderListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loadingLayout.setVisibility(View.VISIBLE);
        // Disabling the button blocks repeat taps until a response handler enables it again.
        owner.actionText.setEnabled(false);
        JSONObject jsonObject = new JSONObject();

        try {
            // Missing preferences fall back to empty strings, and a JSONException is only printed,
            // so the request is still sent.
            jsonObject.put("gid", PrefUtil.getString("id", "")).put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Map<String, String> params = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.GUIDE_WORK_END,
                new OffDutyListener(this), new OffDutyErrorListener(this), params);
    }
}
