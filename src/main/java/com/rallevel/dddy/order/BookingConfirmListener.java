/*
 * Confirms the booking time picked in a dialog and, if it passes the time checks, hands the
 * selected scenery item to the owner's order callback. The dialog is closed first. The chosen date
 * and time are read back from the owner's text views and turned into a time type (pickerMax) and a
 * time label (pickerLabel) on the owner. A scheduled time is checked against its date and the
 * allowSameDay flag, and an immediate one against the closing time held in pickerDefault. The
 * selected item's details are then written to preferences.
 */
package com.rallevel.dddy.order;

import android.app.AlertDialog;
import android.view.View;

import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.SerializeUtil;
import com.rallevel.dddy.util.ToastUtil;

import java.io.IOException;

/**
 * 选中预约时间
 */
class BookingConfirmListener implements View.OnClickListener {
    final BookingFragment owner;
    final AlertDialog dialog;
    
    BookingConfirmListener(BookingFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        String date = owner.selectedTimeText.getText().toString();
        String time = owner.selectedDetailText.getText().toString();
        // The pair 现在/随叫随到 means an immediate order, and mode 1 is always treated the same way:
        // time type 0 with an empty label.
        if (date.equals("现在") && time.equals("随叫随到")) {
            owner.pickerMax = 0;
            owner.pickerLabel = "";
        } else if (owner.mode == 1) {
            owner.pickerLabel = "";
            owner.pickerMax = 0;
        } else {
            // Example: selectedTime "X" and time "14:30" give the label "X 14:30:00".
            owner.pickerLabel = owner.selectedTime + " " + time + ":00";
            owner.pickerMax = 1;
        }

        LogUtil.logError("preTime= " + owner.pickerLabel);
        if (owner.pickerMax == 1) {
            int state = 0;
            // date must hold at least six characters or substring throws. The current year is
            // prefixed so the check reads a full yyyy年MM月dd日 date. Passing the check marks the
            // time as blocked unless the same-day rule below clears it.
            if (DateUtils.isValidDate(DateUtils.getCurrentYear() + "年" + date.substring(0, 6), "yyyy年MM月dd日")) {
                state = 1;
                if (owner.allowSameDay) {
                    // 所选时间须晚于当前时间一小时
                    int temp1 = Integer.valueOf(time.replace(":", ""));

                    int temp2 = Integer.valueOf(DateUtils.formatHourMinute(System.currentTimeMillis() + 3600 * 1000));
                    // The colon is stripped, so "14:30" becomes 1430 and compares as a number with
                    // the time one hour from now. Only a later chosen time clears the block.
                    if (temp1 > temp2) {
                        state = 0;
                    }
                }
            }
            if (state == 1) {
                ToastUtil.showToast(owner.getActivity(), "该时间不可预约");
                return;
            }
        } else {
            // For immediate orders, the current hour-minute is compared with pickerDefault, which
            // PreTimeResponseListener fills from the closing time. A later current time stops the
            // order.
            int max = Integer.valueOf(DateUtils.formatHourMinute(System.currentTimeMillis()));
            int min = Integer.valueOf(owner.pickerDefault);

            if (max > min) {
                ToastUtil.showToast(owner.getActivity(), "该景点已经下班");
                return;
            }
        }


        try {
            // The coupon is serialized into the voucher preference before the price check below,
            // and only when priceBreakdown is set. An IOException is printed and the flow
            // continues.
            if( owner.priceBreakdown!=null)
            PrefUtil.putString2("voucher",SerializeUtil.serialize(owner.priceBreakdown.coupon));
            LogUtil.logError("序列化成功！！！");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (owner.listener != null) {

            // Without price details there is no discount or coupon to pass, so the order is held
            // back with a toast.
            if (owner.priceBreakdown == null) {
                ToastUtil.showToast(owner.getActivity(), "价格信息加载中，请稍后再试");
                return;
            }
            // Mode 0 sends a people count of 0 and the item's cost. Other modes read the count
            // from countText, which must hold an integer or parseInt throws, and charge
            // groupPerCost times that count.
            if (owner.mode == 0) {
                owner.listener.placeOrder(owner.mode,
                        owner.displayedInfos.get(owner.selectedIndex).name, owner.displayedInfos.get(owner.selectedIndex).serveDuration, 0,
                        owner.displayedInfos.get(owner.selectedIndex).code,
                        owner.displayedInfos.get(owner.selectedIndex).cityCode,
                        owner.displayedInfos.get(owner.selectedIndex).startPlace,
                        owner.displayedInfos.get(owner.selectedIndex).cost, owner.sceneryUrl, owner.priceBreakdown.discount, owner.priceBreakdown.coupon, owner.scenicCode, owner.pickerMax, owner.pickerLabel);

            } else {
                owner.listener.placeOrder(owner.mode,
                        owner.displayedInfos.get(owner.selectedIndex).name, owner.displayedInfos.get(owner.selectedIndex).serveDuration, Integer.parseInt(owner.countText.getText().toString().trim()),
                        owner.displayedInfos.get(owner.selectedIndex).code,
                        owner.displayedInfos.get(owner.selectedIndex).cityCode,
                        owner.displayedInfos.get(owner.selectedIndex).startPlace,
                        owner.displayedInfos.get(owner.selectedIndex).groupPerCost * Integer.parseInt(owner.countText.getText().toString().trim()), owner.sceneryUrl, owner.priceBreakdown.discount, owner.priceBreakdown.coupon, owner.scenicCode, owner.pickerMax, owner.pickerLabel);
            }
            // These preferences are written only after placeOrder returns, and only when a
            // listener is set.
            PrefUtil.putString2("startPlace", owner.displayedInfos.get(owner.selectedIndex).startPlace);
            PrefUtil.putString2("serverDuration", owner.displayedInfos.get(owner.selectedIndex).serveDuration + "");
            PrefUtil.putString2("desc", owner.displayedInfos.get(owner.selectedIndex).desc);
            PrefUtil.putString2("groupMaxWait", owner.displayedInfos.get(owner.selectedIndex).groupMaxWait + "");
        }


    }

}
