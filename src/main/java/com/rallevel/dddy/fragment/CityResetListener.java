/*
 * Handles the confirm button of SlideMenuFragment's logout dialog. It tells the server according
 * to the stored identify role, then wipes all preferences except the open-city code and name and
 * sets is_first to false. Finally it blanks the menu header, pops back past MainPageFragment and
 * closes the dialog.
 */
package com.rallevel.dddy.fragment;

import android.app.AlertDialog;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.PrefUtil;

class CityResetListener implements View.OnClickListener {
    final SlideMenuFragment fragment;

    final AlertDialog dialog;

    CityResetListener(SlideMenuFragment baseTabFragment, AlertDialog dialog) {
        this.fragment = baseTabFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The city is read before clearAll so it survives the wipe.
        String code = PrefUtil.getString("openCityCode", "");
        String cityName = PrefUtil.getString("openCityName", "");
        if (PrefUtil.getString("identify", "").equals("tourist")) {
            fragment.cancelOrder(PrefUtil.getString("poid", ""));
        }else if (PrefUtil.getString("identify","").equals("guide")){
              fragment.endWork();
        }
        // Must come after the role checks above, since cancelOrder and endWork read poid and token
        // from preferences while building their requests.
        PrefUtil.clearAll();
        PrefUtil.putString2("openCityCode", code);
        PrefUtil.putString2("openCityName", cityName);
        PrefUtil.putBoolean2("is_first", false);
        fragment.phoneView.setText("");
        fragment.avatarView.setImageResource(R.drawable.ic_test_avatar2);
        // Inclusive pop removes MainPageFragment's back-stack entry and everything above it.
        fragment.getFragmentManager().popBackStack(MainPageFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        dialog.dismiss();
    }
}
