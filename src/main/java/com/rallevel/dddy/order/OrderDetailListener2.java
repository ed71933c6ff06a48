/*
 * Volley success callback for AppraiseFragment's order-detail fetch. It casts the body to String,
 * logs it, and passes it to handleOrderDetail, which updates the guide's phone and id.
 */
package com.rallevel.dddy.order;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

final class OrderDetailListener2 implements Response.Listener{
	final AppraiseFragment owner;

	OrderDetailListener2(AppraiseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);
	}
	public void handleResponse(String response) {
		LogUtil.logError(response + "我接到的订单详情");
		owner.handleOrderDetail(response);
	}
}
