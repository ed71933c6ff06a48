/*
 * Receives the coupon request's body, which Volley delivers as an Object and which is cast to
 * String before parsing.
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

/**
 * Handles the coupon reply. ret true keeps the raw body in couponData and loads the scenery list;
 * ret false shows a network toast.
 */
class CouponResponseListener implements Response.Listener {
    final BookingFragment owner;

    CouponResponseListener(BookingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object data) {
        handleCoupons((String) data);
    }

    public void handleCoupons(String content) {
        LogUtil.logError("我的优惠券 == " + content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                // getBoolean throws JSONException when ret is missing or not a boolean. That
                // exception, like malformed JSON, is only printed, with no toast or handler
                // message.
                boolean ret = json.getBoolean("ret");
                if (ret) {
                    owner.couponData = content;
                    owner.loadSceneryList();
                } else {
                    if (owner.getActivity() != null) {
                        ToastUtil.showToast(owner.getActivity(), ContextUtil.getString2(R.string.network_error));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // An empty or null body sends message 2 to the owner's handler, the same signal that
            // the booking-time and scenery-line failures send.
            owner.handler.sendEmptyMessage(2);
        }
    }

}
