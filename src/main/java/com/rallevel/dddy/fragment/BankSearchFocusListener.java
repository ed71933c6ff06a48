/*
 * Swaps the search and back icons as the bank search input gains or loses focus. On gain it also
 * sets gravity value 19. On loss it shows the search icon and calls requestFocus on the input
 * again.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

class BankSearchFocusListener implements View.OnFocusChangeListener {
    final BankSearchFragment fragment;

    BankSearchFocusListener(BankSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.searchInput.setGravity(19);
            fragment.searchIcon.setVisibility(View.GONE);
            fragment.backIcon.setVisibility(View.VISIBLE);
            return;
        }
        fragment.searchInput.requestFocus();
        fragment.searchIcon.setVisibility(View.VISIBLE);
        fragment.backIcon.setVisibility(View.GONE);
    }
}
