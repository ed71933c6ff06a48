/*
 * Reacts to a change in the gender radio group of a GuiderInfoFragment. It records the checked
 * button's label in idCardPicPath and sets gender to 2 for female or 1 otherwise. It then colours
 * the chosen label blue and the other grey, and saves the gender code to preferences.
 */
package com.rallevel.dddy.fragment;

import android.widget.RadioGroup;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.PrefUtil;

// 性别选择
class GenderChangeListener implements RadioGroup.OnCheckedChangeListener{

    final GuiderInfoFragment page;

    GenderChangeListener(GuiderInfoFragment page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is not used; the branch is chosen by asking the female radio directly.
        if(page.femaleRadio.isChecked()){
            page.idCardPicPath = page.femaleRadio.getText().toString();
            page.gender = 2;
            page.femaleRadio.setTextColor(ContextUtil.getColor2(R.color.radio_text_blue));
            page.maleRadio.setTextColor(ContextUtil.getColor2(R.color.radio_text_grey));
        }else{
            page.femaleRadio.setTextColor(ContextUtil.getColor2(R.color.radio_text_grey));
            page.idCardPicPath = page.maleRadio.getText().toString();
            page.gender = 1;
            page.maleRadio.setTextColor(ContextUtil.getColor2(R.color.radio_text_blue));
        }
        // Stored as a string, for example "2" after female is checked.
        PrefUtil.putString2("gender", page.gender+"");
    }
}
