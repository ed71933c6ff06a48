/*
 * Handles a failed coupon request by logging the error message and showing the network-error
 * toast.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class CouponErrorListener2 implements Response.ErrorListener {
    final BookingFragment owner;

    CouponErrorListener2(BookingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.logError("我的优惠券 == error" + error.getMessage());
        // getActivity is null once the fragment is detached, and a toast needs a context.
        if (owner.getActivity() != null) {
            ToastUtil.showToast(owner.getActivity(), ContextUtil.getString2(R.string.network_error));
        }
    }

}
