/*
 * Keeps the gender selection in sync: on every change it sets the activity's label and request
 * mode from the female radio, recolours both radios and persists the mode.
 */
package com.rallevel.dddy.activity.tourist;

import android.widget.RadioGroup;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.PrefUtil;

class GenderChangeListener implements RadioGroup.OnCheckedChangeListener {

    final TouristInformationActivity activity;

    GenderChangeListener(TouristInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Female wins whenever it is checked; any other state, including none checked, falls to
        // male with mode 1.
        if (activity.femaleRadio.isChecked()) {
            activity.subtitle = activity.femaleRadio.getText().toString();
            activity.requestMode = 2;
            activity.femaleRadio.setTextColor(ContextUtil.getColor2(R.color.color_frame_input_blue));
            activity.maleRadio.setTextColor(ContextUtil.getColor2(R.color.gray_3));
        } else {

            activity.femaleRadio.setTextColor(ContextUtil.getColor2(R.color.gray_3));
            activity.subtitle = activity.maleRadio.getText().toString();
            activity.requestMode = 1;
            activity.maleRadio.setTextColor(ContextUtil.getColor2(R.color.color_frame_input_blue));
        }
        // Saved as "1" or "2"; the subtitle set above is what SubmitClickListener checks before
        // allowing submission.
        PrefUtil.putString2("gender", activity.requestMode + "");
    }
}
