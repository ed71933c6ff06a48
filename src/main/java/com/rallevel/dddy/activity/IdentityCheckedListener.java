/*
 * Reacts to the guide/tourist radio choice on LoginActivity. It first runs the activity's
 * animation on the group when animal is set, then hides the title and logo. Finally it records
 * appId as "guide" or "tourist" and puts a role-specific resource string into countdownText.
 * LoginClickListener saves this appId and LoginResponseListener branches on it.
 */
package com.rallevel.dddy.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

/**
 * 选择身份
 */
class IdentityCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final LoginActivity activity;

    IdentityCheckedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (activity.animal) {
            activity.animalRun(activity.userTypeGroup);
        }
        activity.titleText.setVisibility(View.GONE);
        activity.logoImage.setVisibility(View.GONE);
        // Any other checked id, such as -1 when the group is cleared, leaves appId and
        // countdownText unchanged.
        switch (checkedId) {
            case R.id.btn_user_type_guide:    // 司导
                activity.appId = "guide";
                activity.countdownText.setText(ContextUtil.getString2(2131165408));
                break;
            case R.id.btn_user_type_tourists:    // 游客
                activity.appId = "tourist";
                activity.countdownText.setText(ContextUtil.getString2(2131165409));
                break;
        }
    }
}
