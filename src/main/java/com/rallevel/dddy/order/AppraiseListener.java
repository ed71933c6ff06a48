package com.rallevel.dddy.order;

import android.text.TextUtils;

import com.android.volley.Response;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AppraiseListener implements Response.Listener{
	final AppraiseFragment owner;

	AppraiseListener(AppraiseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Object response) {
		handleAppraiseResponse((String) response);
	}

	public void handleAppraiseResponse(String response) {
		owner.progressDialog.dismiss();
		LogUtil.logError("" + response );
		if(!TextUtils.isEmpty(response)){
			JSONObject responseJson = null;
			try {
				responseJson = new JSONObject(response);
				boolean ret = responseJson.getBoolean("");
				String errcode = responseJson.getString("errcode");
				if(ret){
					if(owner.getHostActivity() != null){
						ToastUtil.showCenterToast(owner.getHostActivity(), "");
					}
					if(owner.flag == 0){
						owner.getTabHost().switchTo(CitySceneryFragment.class.getName(), 1);
					} else if(owner.flag == 1){
						PrefUtil.putBoolean2("", true);
						if(owner.getHostActivity() != null){
							owner.getHostActivity().finish();
						}
					}
				} else {
					if (errcode.equals("31021")) {
						if(owner.getHostActivity() != null){
							ToastUtil.showCenterToast(owner.getHostActivity(), "您已经评价过！");
						}
						if(owner.flag == 0){
							owner.getTabHost().switchTo(CitySceneryFragment.class.getName(), 1);
						} else if(owner.flag == 1){
							PrefUtil.putBoolean2("", true);
							if(owner.getHostActivity() != null){
								owner.getHostActivity().finish();
							}
						}
					} else if(owner.getHostActivity() != null){
						ToastUtil.showToast(owner.getHostActivity(), ContextUtil.getString2(R.string.request_fail));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			if(owner.getHostActivity() != null){
				ToastUtil.showToast(owner.getHostActivity(), ContextUtil.getString2(R.string.request_fail));
			}
		}
	}
}
