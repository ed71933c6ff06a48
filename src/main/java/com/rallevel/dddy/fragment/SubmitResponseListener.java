/*
 * Handles the server's reply to the guide submission. The JSON text is parsed into a LoginBean. On
 * success the pager moves to page 1 and the guide's verifyState, id and the shown phone number are
 * saved; on failure the errcode picks a toast. loadingLayout is hidden only when parsing yields a
 * non-null bean.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.bean.Guider;
import com.rallevel.dddy.bean.LoginBean;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

// 提交导游信息的响应
class SubmitResponseListener implements Response.Listener {
	final GuiderInfoFragment fragment;

	SubmitResponseListener(GuiderInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		// The cast expects the request to deliver a String; any other type throws
		// ClassCastException.
		handleResponse((String) response);
	}

	public void handleResponse(String responseText) {
		LogUtil.logError(responseText + "个人信息");
		LoginBean loginBean = JsonUtil.fromJson(responseText, LoginBean.class);
		if (loginBean != null) {
			if (loginBean.ret) {
				// The page changes only when the fragment has a pager.
				if (fragment.viewPager != null) {
					fragment.viewPager.setCurrentItem(1);
				}
				LoginBean.MyData data = loginBean.data;
				if (data != null) {
					Guider guide = data.guide;
					if (guide != null) {
						long guideId = guide.id;
						PrefUtil.putString2("verifyState", guide.verifyState + "");
						// The stored "id" is what submitInfo later sends as guide.id.
						PrefUtil.putString2("id", guideId + "");
						PrefUtil.putString2("phonenum", fragment.phoneText
								.getText().toString().trim());
						LogUtil.logError("导游证编号：" + guideId);
					}
				}

			} else {

				// The errcode is matched as a string; any code other than the two listed gets the
				// generic toast.
				switch (loginBean.errcode) {

				case "21054":
					// The toast is skipped when getActivity() returns null.
					if (fragment.getActivity() != null) {
						ToastUtil.showToast(fragment.getActivity(), "邀请码错误");
					}
					break;
				case "12030":
					if (fragment.getActivity() != null) {
						ToastUtil.showToast(fragment.getActivity(), "该证件已被使用");
					}
					break;
				default:
					if (fragment.getActivity() != null) {
						ToastUtil.showToast(
								fragment.getActivity(), "您输入的信息有误，请核实再提交！");
					}
					break;
				}
			}
			fragment.loadingLayout.setVisibility(View.GONE);
		}
	}
}
