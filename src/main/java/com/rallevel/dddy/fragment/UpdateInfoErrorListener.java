/*
 * Failure path of the profile update request. On a network or server error it shows the app's
 * generic error text if the fragment is still attached, then hides the loading overlay shown by
 * uploadInfo.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.ToastUtil;

class UpdateInfoErrorListener implements Response.ErrorListener {
    final ProfileEditFragment page;

    UpdateInfoErrorListener(ProfileEditFragment page) {
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (page.getActivity() != null) {
            ToastUtil.showToast(page.getActivity(), ContextUtil.getString2(R.string.error));
        }

        page.loadingLayout.setVisibility(View.GONE);
    }
}
