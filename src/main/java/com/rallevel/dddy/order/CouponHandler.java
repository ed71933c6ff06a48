/*
 * Turns CouponFragment's message codes into view changes. Message 0 binds the loaded coupons to a
 * fresh adapter, hides the loading and empty layouts and stops the spinner. Message 1 loads again
 * if the network is up. Message 2 swaps the loading layout for the empty one.
 */
package com.rallevel.dddy.order;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;

class CouponHandler extends Handler
{

    CouponHandler(CouponFragment couponfragment) {
        super();
        this.fragment = couponfragment;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
            // A new adapter is built each time, over whatever list fragment.coupons holds at that
            // moment.
            CouponAdapter2 couponadapter2 = new CouponAdapter2(this, ContextUtil.getAppContext(), fragment.coupons, 2130968617);
            fragment.couponList.setAdapter(couponadapter2);
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.GONE);
            ((AnimationDrawable)fragment.spinner.getBackground()).stop();
            break;

        case 1:
            if(NetworkUtils.isNetworkAvailable())
            {
                fragment.emptyLayout.setVisibility(View.GONE);
                LogUtil.logError("\u5237\u65B0\u7F51\u9875");
                // loadingLayout is not shown again here, so it keeps the visibility it already
                // had.
                fragment.loadCoupons();
            } else
            {
                // Without a network the empty layout stays, and no request is made.
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            }
            LogUtil.logError("\u9875\u9762\u5237\u65B0\u3002\u3002\u3002\u3002\u3002");
            break;

        case 2:
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.loadingLayout.setVisibility(View.GONE);
            break;
        }
    }

    final CouponFragment fragment;
}
