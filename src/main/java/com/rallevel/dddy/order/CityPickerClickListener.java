/*
 * Closes the fragment's city popup through dismissPopup when the view this listener is set on is
 * clicked.
 */
package com.rallevel.dddy.order;

import android.view.View;

class CityPickerClickListener implements View.OnClickListener {
    final CitySceneryFragment parent;

    CityPickerClickListener(CitySceneryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        this.parent.dismissPopup(this.parent.cityPopup);
    }
}
