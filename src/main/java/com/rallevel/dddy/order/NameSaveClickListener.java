/*
 * Validates and submits the name typed into the popup. The trimmed text becomes the fragment's
 * name and fullName. The save is then refused, skipped, or sent to
 * ProfileFragment.updateProfile(false), which shows the popup's own loading view.
 */
package com.rallevel.dddy.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

class NameSaveClickListener implements View.OnClickListener {
    final ProfileFragment profileFragment;
    final EditText editText;
    final RadioGroup mainGroup;

    NameSaveClickListener(ProfileFragment profileFragment, EditText editText, RadioGroup mainGroup) {
        this.profileFragment = profileFragment;
        this.editText = editText;
        this.mainGroup = mainGroup;
    }

    @Override
    public void onClick(View v) {
        profileFragment.name = editText.getText().toString().trim();
        if (mainGroup.getCheckedRadioButtonId() == R.id.male) {
            profileFragment.genderText = "";
        } else {
            profileFragment.genderText = "";
        }
        // fullName is the value updateProfile posts and ProfileUpdateListener stores on success,
        // so it must be assigned before either path runs.
        profileFragment.fullName = profileFragment.name + profileFragment.genderText;
        if (TextUtils.isEmpty(profileFragment.name)) {
            ToastUtil.showToast(profileFragment.getContext(), "姓名不能为空");
        } else if (PrefUtil.getString("title", "").equals(profileFragment.name)) {
            profileFragment.dismissPopup(profileFragment.popupWindow);
        } else {
            profileFragment.updateProfile(false);
        }
    }
}
