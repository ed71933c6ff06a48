/*
 * Parses the booking-time reply into the fragment's picker fields and derives two flags from the
 * current time: showAllDay and allowSameDay. A successful reply sends message 1 to the handler,
 * and a rejected or empty one sends message 2. refreshSelectedTime runs last so it sees the new
 * values.
 */
package com.rallevel.dddy.order;

import android.text.TextUtils;

import com.android.volley.Response;
import com.rallevel.dddy.bean.PreTimeBean;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;

class PreTimeResponseListener implements Response.Listener {
    final BookingFragment owner;

    PreTimeResponseListener(BookingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object data) {
        handlePreTime((String) data);
    }

    public void handlePreTime(String content) {
        LogUtil.logError("预约时间" + content);
        if (!TextUtils.isEmpty(content)) {

            PreTimeBean preTimeBean = null;
            try {
                // A parse failure is only printed. preTimeBean stays null and no handler message
                // is sent.
                preTimeBean = JsonUtil.fromJson(content, PreTimeBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (preTimeBean != null) {
                if (preTimeBean.ret) {
                    owner.handler.sendEmptyMessage(1);

                    owner.pickerEndDate = preTimeBean.data.openTime;
                    owner.pickerDefault = preTimeBean.data.closeTime;
                    owner.pickerStartDate = preTimeBean.data.openDateForAppointment;
                    owner.pickerTitle = preTimeBean.data.openDate;
                    owner.pickerMin = preTimeBean.data.days;
                    owner.pickerStep = preTimeBean.data.splitTime;

                    // openTime and closeTime must be numeric strings, or Integer.valueOf throws
                    // NumberFormatException.
                    int end = Integer.valueOf(owner.pickerEndDate);
                    int start = Integer.valueOf(owner.pickerDefault);
                    int current = Integer.valueOf(DateUtils.formatHourMinute(System.currentTimeMillis()));//当前时间
                    int current2 = Integer.valueOf(DateUtils.formatHourMinute(System.currentTimeMillis()+ 3600 * 1000));//一小时后的时间

                    // True when now lies between open and close inclusive and pickerTitle parses
                    // as yyyy-MM-dd. For example, open 800, close 1800 and now 1430 give true when
                    // the date also parses.
                    owner.showAllDay = ((current >= end && current <= start)
                            && DateUtils.isValidDate(owner.pickerTitle, "yyyy-MM-dd"));

                    // False when an hour from now is past closing, or when adding the hour wraps
                    // past midnight so current2 is smaller. For example, now 2330 gives current2
                    // 30.
                    owner.allowSameDay = (current2 > start || current2 < current) ? false : true;

                    LogUtil.logError("state = " + owner.showAllDay + " ====" + owner.allowSameDay);

                    owner.refreshSelectedTime();

                } else {
                    owner.handler.sendEmptyMessage(2);
                }
            }

        } else {
            owner.handler.sendEmptyMessage(2);
        }
    }

}
