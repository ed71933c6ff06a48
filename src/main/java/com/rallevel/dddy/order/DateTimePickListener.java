/*
 * Stores the date and time chosen in the picker as pending values on the booking fragment.
 */
package com.rallevel.dddy.order;

import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.view.ResultListener;

class DateTimePickListener implements ResultListener {
    final BookingFragment owner;

    DateTimePickListener(BookingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean reset, String value, String position) {
        LogUtil.logError("date = " + value + ",time = " + position);
        // "A#B" gives pendingTitle A and selectedTime B. A value without # becomes the title whole
        // and clears selectedTime.
        String[] arr = value.split("#");
        if (arr.length >= 2) {
            owner.pendingTitle = arr[0];
            owner.selectedTime = arr[1];
        } else {
            owner.pendingTitle = arr[0];
            owner.selectedTime = "";
        }

        owner.pendingDetail = position;

    }

}
