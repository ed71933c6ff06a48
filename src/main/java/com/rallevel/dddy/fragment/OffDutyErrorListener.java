package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * Handles a network failure for going off duty. It shows the generic toast when getActivity() exists and
 * undoes the overlay and disabled button set by OffDutyClickListener.
 */
class OffDutyErrorListener implements Response.ErrorListener {

    final OffDutyClickListener owner;

    OffDutyErrorListener(OffDutyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        if (owner.owner.getActivity() != null) {
            ToastUtil.showToast(owner.owner.getActivity(), ContextUtil.getString2(2131165370));
        }
        owner.owner.loadingLayout.setVisibility(View.GONE);
        owner.owner.actionText.setEnabled(true);
    }
}
