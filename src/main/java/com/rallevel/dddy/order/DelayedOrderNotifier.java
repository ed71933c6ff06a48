/*
 * Posted with a two-second delay by OrderMessageHandler. When it runs, it hands the saved JSON and
 * the fragment's order fields, read at run time rather than at posting time, to orderCallback;
 * with no callback set it does nothing.
 */
package com.rallevel.dddy.order;

class DelayedOrderNotifier implements Runnable {
    final OrderMessageHandler handler;
    final String json;

    DelayedOrderNotifier(OrderMessageHandler handler, String json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        if (handler.fragment.orderCallback != null) {
            handler.fragment.orderCallback.onOrderSubmitted(json, handler.fragment.lineText.getText().toString().trim(), handler.fragment.orderMode, handler.fragment.startPlace, handler.fragment.cost,
                    handler.fragment.sceneryUrl, handler.fragment.saveValue, handler.fragment.coupon, handler.fragment.isAppointment, handler.fragment.preTime);
        }

    }
}
