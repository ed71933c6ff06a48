package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.ToastUtil;

class SubmitErrorListener implements Response.ErrorListener {
	final GuiderInfoFragment fragment;

	SubmitErrorListener(GuiderInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Every Volley error, timeouts included, is shown as network unavailable; the toast is
		// skipped when getActivity() returns null.
		if (fragment.getActivity() != null) {
			ToastUtil.showToast(fragment.getActivity(),
					ContextUtil.getString2(R.string.network_unavailable));
		}
		// Always hide the overlay that submitInfo showed.
		fragment.loadingLayout.setVisibility(View.GONE);

	}
}
