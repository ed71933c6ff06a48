/*
 * Shows the coupon-selection popup centred over the page's rootView. The PopupWindow is built and
 * initialised only on the first click, then kept in page.popupWindow for reuse. The coupon list
 * and the window settings are applied again on every show.
 */
package com.rallevel.dddy.order;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

/**
 * 优惠券Popup
 */
class PopupShowClickListener implements View.OnClickListener {

    final TouristCouponPayFragment page;

    PopupShowClickListener(TouristCouponPayFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (page.getActivity() != null) {
            if (page.popupWindow == null) {
                View layout = View.inflate(page.getActivity(), R.layout
                        .popup_coupon_select, null);
                // The final true makes the window focusable, so it receives touch and key input
                // such as back.
                page.popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, true);
                page.initCouponPopup(layout);
            }
            // Called on every click, not only right after creation, so reopening the popup
            // refreshes the list.
            page.showCouponList();
            page.popupWindow.setAnimationStyle(R.style.popup_order_coupon_style);
            page.popupWindow.setTouchable(true);
            page.popupWindow.setBackgroundDrawable(ContextUtil
                    .getDrawable2(R.drawable.passager_bg));
            page.popupWindow.setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_ADJUST_RESIZE);
            page.popupWindow.showAtLocation(page.rootView,
                    Gravity.CENTER, 0, 0);
        }
    }
}
