/*
 * Handles a failed avatar upload by showing a failure toast if the fragment is still attached,
 * hiding the loading overlay that uploadAvatar showed, and logging the error message.
 */
package com.rallevel.dddy.order;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class AvatarUploadErrorListener implements Response.ErrorListener {
    final ProfileFragment profileFragment;

    AvatarUploadErrorListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // getActivity() is null once the fragment is detached, so only the toast is skipped; the
        // overlay is hidden either way.
        if (profileFragment.getActivity() != null) {
            ToastUtil.showToast(profileFragment.getActivity(), "网络不给力，上传失败");
        }
        profileFragment.loadingLayout.setVisibility(View.GONE);
        LogUtil.logError(error.getMessage() + ":::error");
    }
}
