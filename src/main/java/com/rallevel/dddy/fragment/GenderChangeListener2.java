/*
 * Keeps the fragment's gender state in step with the radio buttons. The checked button gets black
 * text and the other gets white, and each change is saved to preferences at once.
 */
package com.rallevel.dddy.fragment;

import android.widget.RadioGroup;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.PrefUtil;

class GenderChangeListener2 implements RadioGroup.OnCheckedChangeListener {
    final ProfileEditFragment page;

    GenderChangeListener2(ProfileEditFragment page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Female maps to code 2 and anything else to 1, matching submit() and the "1" test in
        // initViews.
        if (page.femaleRadio.isChecked()) {
            page.genderText = page.femaleRadio.getText().toString();
            page.gender = 2;
            page.femaleRadio.setTextColor(ContextUtil.getColor2(R.color.black));
            page.maleRadio.setTextColor(ContextUtil.getColor2(R.color.white));
        } else {
            page.femaleRadio.setTextColor(ContextUtil.getColor2(R.color.white));
            page.genderText = page.maleRadio.getText().toString();
            page.gender = 1;

            page.maleRadio.setTextColor(ContextUtil.getColor2(R.color.black));
        }
        // Stored as a string, e.g. "2" for female, so initViews checks the same button when the
        // page reopens.
        PrefUtil.putString2("gender", page.gender + "");
    }
}
