package com.rallevel.dddy.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.SceneryLineBean;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获取景点线路监听器
 */
class SceneryLineListener implements Response.Listener<String> {
	private final MainPageFragment page;

	SceneryLineListener(MainPageFragment mainPageFragment) {
		this.page = mainPageFragment;
	}

	@Override
	public void onResponse(String response) {
		this.handleSceneryLines(response);
	}

	/**
	 * Handles the scenery-line response. The body is parsed twice: into SceneryLineBean for
	 * data.productDesc, then as raw JSON for "ret" and "errcode". A refusal carries no data. If the
	 * bean is null, or a success has no data, nothing happens and the progress layout stays visible.
	 */
	public void handleSceneryLines(String response) {
		LogUtil.logError(response + "上班");
		LogUtil.logError("onHomeClickListener == "
				+ String.valueOf(page.callback));
		if (!TextUtils.isEmpty(response)) {
			SceneryLineBean bean = JsonUtil.fromJson(response,
					SceneryLineBean.class);
			if (bean != null) {
				SceneryLineBean.MyData myData = bean.data;
				if (myData != null || !bean.ret) {
					ArrayList<String> productDesc = myData == null ? null : myData.productDesc;
					try {
						// A JSONException here, such as a missing "ret" or "errcode", is only
						// printed, and progress stays visible.
						JSONObject object = new JSONObject(response);
						boolean ret = object.getBoolean("ret");
						if (ret) {
							LogUtil.logError("onHomeClickListener == "
									+ String.valueOf(page.callback));
							// Progress is hidden on success only when a callback is set.
							if (page.callback != null) {
								page.callback.showOrderWaitingList(productDesc);
								LogUtil.logError("去 景点列表。。。");
								page.progressLayout.setVisibility(View.GONE);
							}
						} else {
							String errorCode = object.getString("errcode");
							// Error code 21045 has its own path: a centered toast,
							// openPersonalCenterFromInfo, then a return before the generic failure toast.
							if (errorCode.equals("21045")) {
								if (page.getActivity() != null) {
									ToastUtil.showCenterToast(page.getActivity(),
											"您还有没有结束的订单!");
								}
								LogUtil.logError("onHomeClickListener == "
										+ String.valueOf(page.callback));
								if (page.callback != null) {
									page.callback.openPersonalCenterFromInfo();
								}
								page.progressLayout.setVisibility(View.GONE);
								return;
							}
							if (page.getActivity() != null) {
								ToastUtil.showToast(page.getActivity(), ContextUtil
										.getString2(R.string.confirm_order_fail));
							}
							page.progressLayout.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			if (page.getActivity() != null) {
				ToastUtil.showToast(page.getActivity(),
						ContextUtil.getString2(R.string.confirm_order_fail));
			}
			page.progressLayout.setVisibility(View.GONE);
		}
	}
}
