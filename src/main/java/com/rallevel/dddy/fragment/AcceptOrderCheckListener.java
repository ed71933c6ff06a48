package com.rallevel.dddy.fragment;

import android.widget.CompoundButton;

import com.rallevel.dddy.util.ToastUtil;

/**
 * Only shows a toast for the new checked state. It does not change owner.appointment or send a
 * request, and nothing shows when getActivity() is null.
 */
class AcceptOrderCheckListener implements CompoundButton.OnCheckedChangeListener {

    final OrderListFragment2 owner;

    AcceptOrderCheckListener(OrderListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            if (owner.getActivity() != null) {
                ToastUtil.showToast(owner.getActivity(), "接收预订单");
            }
        } else {
            if (owner.getActivity() != null) {
                ToastUtil.showToast(owner.getActivity(), "不接收预订单");
            }
        }


    }
}
