package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.LogUtils;
import com.rallevel.dddy.util.ToastUtils;
import com.rallevel.dddy.util.UIUtils;

class OrderErrorListener implements Response.ErrorListener {
    final OrderDetailFragment owner;

    OrderErrorListener(OrderDetailFragment orderDetailFragment) {
        this.owner = orderDetailFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (volleyError.getMessage() != null) {
            LogUtils.log(volleyError.getMessage());
        }
        if (this.owner.getActivity() != null) {
            ToastUtils.show(this.owner.getActivity(), UIUtils.getString(R.string.hint_net_service_exception));
        }
        this.owner.handler.sendEmptyMessage(3);
    }
}
