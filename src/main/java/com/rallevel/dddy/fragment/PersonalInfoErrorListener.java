/*
 * Handles a failed personal info request. It logs the error tagged " personal info" and shows the
 * generic error toast when attached. It then sends message 2 so PersonalInfoHandler shows the
 * empty page and hides the loading view.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * 错误响应的监听器
 */
class PersonalInfoErrorListener implements Response.ErrorListener
{
	final PersonalInfoFragment fragment;

	PersonalInfoErrorListener(PersonalInfoFragment outerFragment)
	{
		fragment = outerFragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError)
	{
		LogUtil.logError(volleyError.getMessage() + " personal info");
		if (fragment.getActivity() != null) {
			ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(2131165370));
		}
		// Going through the handler puts this view change in the same queue as the other
		// loading-state messages.
		fragment.handler .sendEmptyMessage(2);
	}
}
