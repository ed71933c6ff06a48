/*
 * Handles taps on the side-menu list. The drawer is closed first on every tap. The last row opens
 * the logout dialog. Any other row opens PersonalCenterActivity with the tag for its position, or
 * calls goLogin when the stored login state does not allow it.
 */
package com.rallevel.dddy.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.rallevel.dddy.activity.PersonalCenterActivity;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final SlideMenuFragment fragment;

    MenuItemClickListener(SlideMenuFragment baseTabFragment) {
        this.fragment = baseTabFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.drawerLayout.closeDrawer(Gravity.LEFT);
        // The last row is the logout entry; with five rows, position 4 takes this branch.
        if (position == fragment.menuItems.size() - 1) {
            fragment.showConfirmDialog();
        } else {
            // A guide needs a token and a verifyState other than "0". A guide whose verifyState is
            // "0" is sent to login just like one with no token.
            if (fragment.identity.equals("guide")) {
                if (!TextUtils.isEmpty(PrefUtil.getString("token", ""))) {
                    if (!PrefUtil.getString("verifyState", "").equals("0")) {
                        Intent intent = new Intent(ContextUtil.getAppContext(), PersonalCenterActivity.class);
                        // position indexes guideTags, which has four entries, so only positions 0
                        // to 3 have a tag.
                        intent.putExtra("tag", fragment.guideTags[position]);
                        fragment.startActivity(intent);
                    } else {
                        fragment.goLogin();
                    }
                } else {
                    fragment.goLogin();
                }
            } else {
                // A tourist needs both a token and a stored title; missing either leads to login.
                if (TextUtils.isEmpty(PrefUtil.getString("token", ""))) {
                    fragment.goLogin();
                } else if (TextUtils.isEmpty(PrefUtil.getString("title", ""))) {
                    fragment.goLogin();
                } else {
                    Intent intent = new Intent(ContextUtil.getAppContext(), PersonalCenterActivity.class);
                    // touristTags also has four entries, and the same position indexing applies.
                    intent.putExtra("tag", fragment.touristTags[position]);
                    fragment.startActivity(intent);
                }
            }
            LogUtil.logError("");
        }
    }
}
