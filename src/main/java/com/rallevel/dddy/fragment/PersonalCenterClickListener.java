/*
 * Handles the personal-center header in the side menu. It closes the drawer, then opens
 * PersonalCenterActivity for a user with a token and a verifyState other than "0", and calls
 * goLogin otherwise. Unlike MenuItemClickListener, tourists face the same verifyState check here,
 * not the title check.
 */
package com.rallevel.dddy.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.rallevel.dddy.activity.PersonalCenterActivity;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.PrefUtil;

class PersonalCenterClickListener implements View.OnClickListener {
    final SlideMenuFragment fragment;

    PersonalCenterClickListener(SlideMenuFragment baseTabFragment) {
        this.fragment = baseTabFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.drawerLayout.closeDrawer(Gravity.LEFT);
        if (!TextUtils.isEmpty(PrefUtil.getString("token", ""))) {
            if (!PrefUtil.getString("verifyState", "").equals("0")) {
                Intent intent = new Intent(ContextUtil.getAppContext(), PersonalCenterActivity.class);
                // Both branches put the same tag value.
                if (fragment.identity.equals("guide")) {
                    intent.putExtra("tag", "");
                } else {
                    intent.putExtra("tag", "");
                }
                fragment.startActivity(intent);
            } else {
                fragment.goLogin();
            }
        } else {
            fragment.goLogin();
        }
    }
}
