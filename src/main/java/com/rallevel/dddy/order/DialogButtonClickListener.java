/*
 * Handles the dialog's button. For sourceFlag 0 it pops back through the CitySceneryFragment
 * entry. For any other value it stores isGoHome as true and finishes the activity. The dialog is
 * dismissed in both cases, after the navigation step.
 */
package com.rallevel.dddy.order;

import android.app.AlertDialog;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.rallevel.dddy.util.PrefUtil;

class DialogButtonClickListener implements View.OnClickListener {
    final TouristCouponPayFragment fragment;
    final AlertDialog dialog;

    DialogButtonClickListener(TouristCouponPayFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (fragment.sourceFlag == 0) {
            if (fragment.getActivity() != null) {
                fragment.getFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } else {
            PrefUtil.putBoolean2("isGoHome", true);
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }

        this.dialog.dismiss();
    }
}
