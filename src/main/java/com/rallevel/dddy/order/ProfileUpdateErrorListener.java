/*
 * Handles a failed profile update request: it shows the server error message while the fragment is
 * attached and hides whichever loading view the matching updateProfile call showed.
 */
package com.rallevel.dddy.order;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.ToastUtil;

class ProfileUpdateErrorListener implements Response.ErrorListener {
    final ProfileFragment profileFragment;
    final boolean flag;

    ProfileUpdateErrorListener(ProfileFragment profileFragment, boolean flag) {
        this.profileFragment = profileFragment;
        this.flag = flag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (profileFragment.getActivity() != null) {
            ToastUtil.showToast(profileFragment.getActivity(), ContextUtil.getString2(R.string.sever_error));
        }
        // flag is the value passed to updateProfile. True hides the screen overlay after an
        // avatar-triggered update. False hides the spinner inside the name popup, which stays open
        // for another try.
        if(flag){
            profileFragment.loadingLayout.setVisibility(View.GONE);
        }else{
            profileFragment.popupLoading.setVisibility(View.GONE);
        }
    }
}
