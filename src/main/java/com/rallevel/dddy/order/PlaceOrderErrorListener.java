/*
 * Handles a failed preview-order request from TouristOrderFragment.requestPreviewOrder. It logs
 * the error and shows the server-error toast only while the fragment has an activity. In every
 * case it then pops the back stack down to and including the BookingFragment entry, leaving the
 * waiting screen.
 */
package com.rallevel.dddy.order;

import android.support.v4.app.FragmentManager;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class PlaceOrderErrorListener implements Response.ErrorListener {
    final TouristOrderFragment fragment;

    PlaceOrderErrorListener(TouristOrderFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtil.logError("游客下单：error" + volleyError.getMessage());
        if (fragment.getActivity() != null) {
            ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.server_error));
        }
        fragment.getFragmentManager().popBackStack(BookingFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
