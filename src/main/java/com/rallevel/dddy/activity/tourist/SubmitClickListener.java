/*
 * Validates and submits the tourist profile: hides the keyboard, copies the trimmed name and
 * gender mode onto the activity, then checks name, gender label and agreement in that order,
 * calling submitInformation only when all pass.
 */
package com.rallevel.dddy.activity.tourist;

import android.text.TextUtils;
import android.view.View;

import com.rallevel.dddy.util.KeyboardUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

class SubmitClickListener implements View.OnClickListener {

    final TouristInformationActivity activity;

    SubmitClickListener(TouristInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtil.hideKeyboard(activity.nameEdit);
        KeyboardUtil.hideKeyboard(activity.invitationCodeEdit);
        activity.title = activity.nameEdit.getText().toString().trim();
        if (activity.femaleRadio.isChecked()) {
            activity.requestMode = 2;
        } else {

            activity.requestMode = 1;
        }

        // The name is persisted before validation, so even an empty name overwrites the stored
        // value.
        PrefUtil.putString2("name", activity.title);
        if (TextUtils.isEmpty(activity.title)) {
            ToastUtil.showToast(activity, "姓名不能为空");
        } else if (TextUtils.isEmpty(activity.subtitle)) {
            // subtitle is set by GenderChangeListener, not here, so the radio state alone does not
            // satisfy this check.
            ToastUtil.showToast(activity, "请选择性别");
        } else if (!activity.agreementCheckBox.isChecked()) {
            ToastUtil.showToast(activity, "请选择同意旅伴服务协议");
        } else {
            activity.submitInformation();
        }
    }
}
