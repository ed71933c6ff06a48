/*
 * Volley success callback for the appraisal submit. It dismisses the owner's progress dialog, then
 * parses the body as JSON and reads a success flag and an errcode. Success and errcode 31021
 * ("already appraised") close the screen the same way. With flag 0 the back stack is popped down
 * past CitySceneryFragment; with flag 1 a stored boolean is set and the activity finishes. Any
 * other outcome shows the failure toast.
 */
package com.rallevel.dddy.order;

import android.support.v4.app.FragmentManager;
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
		// The cast assumes the request delivers its body as a String.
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
				// getString throws when errcode is absent, so such a body lands in the catch and
				// shows nothing, even when the success flag is true.
				String errcode = responseJson.getString("errcode");
				if(ret){
					if(owner.getActivity() != null){
						ToastUtil.showCenterToast(owner.getActivity(), "");
					}
					if(owner.flag == 0){
						// POP_BACK_STACK_INCLUSIVE also removes the CitySceneryFragment entry
						// itself, not only the entries above it.
						owner.getFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
					} else if(owner.flag == 1){
						PrefUtil.putBoolean2("", true);
						if(owner.getActivity() != null){
							owner.getActivity().finish();
						}
					}
				} else {
					if (errcode.equals("31021")) {
						if(owner.getActivity() != null){
							ToastUtil.showCenterToast(owner.getActivity(), "您已经评价过！");
						}
						if(owner.flag == 0){
							owner.getFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
						} else if(owner.flag == 1){
							PrefUtil.putBoolean2("", true);
							if(owner.getActivity() != null){
								owner.getActivity().finish();
							}
						}
					} else if(owner.getActivity() != null){
						ToastUtil.showToast(owner.getActivity(), ContextUtil.getString2(R.string.request_fail));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			if(owner.getActivity() != null){
				ToastUtil.showToast(owner.getActivity(), ContextUtil.getString2(R.string.request_fail));
			}
		}
	}
}
