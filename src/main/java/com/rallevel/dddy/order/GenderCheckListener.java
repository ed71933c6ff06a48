/*
 * Keeps the fragment's gender state in step with the two radio buttons of the name popup. The
 * checked button turns blue and the other gray. Its label is copied to genderText, and its numeric
 * code is saved to preferences.
 */
package com.rallevel.dddy.order;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.PrefUtil;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ProfileFragment profileFragment;
    final RadioButton male;
    final RadioButton female;

    GenderCheckListener(ProfileFragment profileFragment, RadioButton male, RadioButton female) {
        this.profileFragment = profileFragment;
        this.male = male;
        this.female = female;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only male is tested, so any state in which it is unchecked counts as female.
        if (male.isChecked()) {
            profileFragment.genderText = male.getText().toString();
            // The codes are 2 for male and 1 for female, so "gender" is stored as the string "2"
            // or "1".
            profileFragment.gender = 2;
            male.setTextColor(ContextUtil.getColor2(R.color.blue));
            female.setTextColor(ContextUtil.getColor2(R.color.lightGray));
        } else {
            male.setTextColor(ContextUtil.getColor2(R.color.lightGray));
            profileFragment.genderText = female.getText().toString();
            profileFragment.gender = 1;
            female.setTextColor(ContextUtil.getColor2(R.color.blue));
        }
        PrefUtil.putString2("gender", "" + profileFragment.gender);
    }
}
