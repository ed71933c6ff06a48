/*
 * Handles the confirm-start reply for OrderStatusFragment. It dismisses the progress dialog first,
 * then parses the JSON. When "ret" is true it stamps the current time as the service start, starts
 * location updates, caches the order's tag, act, type and id in preferences, and for type 0
 * switches the screen to the in-service state. Otherwise it picks a message by "errcode", and an
 * empty reply shows net_error.
 */
package com.rallevel.dddy.order;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response.Listener;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认开始响应监听类
 *
 */
class WalletStartListener implements Listener<String> {
	final OrderStatusFragment owner;

	WalletStartListener(OrderStatusFragment orderStatusFragment) { owner = orderStatusFragment; }

	@Override
	public void onResponse(String response) {
		handleStartResponse(response);
	}

	public void handleStartResponse(String response) {
		LogUtil.logError("确认开始 == " + response);
		// The dialog closes before parsing, so every outcome clears it, including a JSON error.
		owner.progressDialog.dismiss();
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				// getBoolean throws when "ret" is missing or not a boolean, which lands in the
				// catch below with no toast.
				boolean ret = jsonObject.getBoolean("ret");
				if (ret) {
					String timeStr = DateUtils.formatDateTime(System.currentTimeMillis());
					owner.timeText.setText(timeStr);
					owner.serviceTimeText.setText("服务开始时间：");
					owner.locationClient.startLocation();
					PrefUtil.putString2("locationTag", "3");
					PrefUtil.putString2("act", "3");
					PrefUtil.putString2("pl", owner.type + "");
					PrefUtil.putString2("oid", owner.orderId);
					owner.actionText.setText(ContextUtil.getString2(R.string.confirmed_start));
					// Only type 0 changes the action button, hides cancel and sets state to 1;
					// other types keep just the confirmed-start text.
					if (owner.type == 0) {
						owner.actionButton.setText("确认结束付款给导游");
						owner.cancelText.setVisibility(View.GONE);
						owner.statusText.setText("服务中");
						owner.statusImage.setImageResource(R.mipmap.circle_green_52dp);
						owner.state = 1;
					}
				}
				else {
					String errorCode = jsonObject.getString("errcode");
					// Codes 12014 and 21140 get their own messages; any other code falls back to
					// net_error, shown only while getActivity() is non-null.
					if (errorCode.equals("12014")) {
						ToastUtil.showToast(owner.getActivity(), "用户未登录");
						// The inclusive pop removes the OrderListFragment entry along with
						// everything above it on the back stack.
						owner.getFragmentManager().popBackStack(OrderListFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
					}
					else if (errorCode.equals("21140")) {
						ToastUtil.showToast(owner.getActivity(), "请联系导游确认时间后再开始服务");
					}
					else if (owner.getActivity() != null) {
						ToastUtil.showToast(owner.getActivity(), ContextUtil.getString2(R.string.net_error));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if (owner.getActivity() != null) {
			ToastUtil.showToast(owner.getActivity(), ContextUtil.getString2(R.string.net_error));
		}
	}
}
