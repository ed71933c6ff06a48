/*
 * Handles a failed network request for GuideCardFragment: it logs the error, shows the generic
 * error toast when the fragment is attached and hides the fragment's progress layout.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * 错误响应的监听器
 */
class OrderListErrorListener2 implements Response.ErrorListener
{
	final GuideCardFragment fragment;

	OrderListErrorListener2(GuideCardFragment outerFragment)
	{
		fragment = outerFragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError)
	{
		LogUtil.logError(volleyError.getMessage());
		if (fragment .getActivity() != null) {
			ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(2131165370));

		}
		// This runs whether or not the fragment is attached, since only the toast needs the
		// activity.
		fragment.progressLayout.setVisibility(View.GONE);

	}
}
