/*
 * Handles the button on GuestFragment. When the stored identifyFlag differs from identify, it
 * opens HomeActivity and finishes the TouristHomeActivity held in its static instance field. In
 * either case it then finishes the hosting activity if the fragment is still attached.
 */
package com.rallevel.dddy.fragment;

import android.content.Intent;
import android.view.View;

import com.rallevel.dddy.activity.HomeActivity;
import com.rallevel.dddy.activity.tourist.TouristHomeActivity;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.PrefUtil;

class GuestButtonListener implements View.OnClickListener {
    final GuestFragment fragment;

    GuestButtonListener(GuestFragment baseTabFragment) {
        this.fragment = baseTabFragment;
    }

    @Override
    public void onClick(View view) {
        if (!PrefUtil.getString("identifyFlag", "").equals(PrefUtil.getString("identify", ""))) {
            Intent intent1 = new Intent(ContextUtil.getAppContext(), HomeActivity.class);
            fragment.startActivity(intent1);
            // instance must be non-null here, so a TouristHomeActivity must already exist when the
            // roles differ.
            TouristHomeActivity.instance.finish();
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
