/*
 * Dispatches UI updates for BankCardBindFragment by message code, reaching straight into its
 * package-visible fields. Code 0 hides the loading overlay and stops its animation, 1 retries
 * loadBankInfo when online and otherwise keeps the offline panel up, 2 swaps the loader for the
 * offline panel, 10 advances the verification-code countdown by one tick and 11 writes msg.obj
 * into the code field.
 */
package com.rallevel.dddy.fragment;

import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;

class BankCardHandler extends Handler {
    final BankCardBindFragment owner;

    BankCardHandler(BankCardBindFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                owner.loadingLayout.setVisibility(View.GONE);
                // Assumes the loading image's background is an AnimationDrawable; any other
                // drawable throws ClassCastException here.
                AnimationDrawable anim2 = (AnimationDrawable) owner.loadingImage.getBackground();
                anim2.stop();
                break;
            case 1:
                if (NetworkUtils.isNetworkAvailable()) {
                    owner.offlineLayout.setVisibility(View.GONE);
                    LogUtil.logError("");
                    owner.loadBankInfo();
                } else {
                    owner.offlineLayout.setVisibility(View.VISIBLE);
                }
                LogUtil.logError("");
                break;
            case 2:
                owner.offlineLayout.setVisibility(View.VISIBLE);
                owner.loadingLayout.setVisibility(View.GONE);
                break;
            case 10:
                // 验证码计时器
                if (owner.countdown > 0) {
                    owner.sendCodeButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    // Post-decrement shows the current value, then lowers it: from 120 the ticks
                    // display 120 down to 1, and the following tick takes the reset branch.
                    owner.sendCodeButton.setText(ContextUtil.getString2(R.string.re_verify_code) + "" + (owner.countdown--) + "");
                    owner.sendCodeButton.setEnabled(false);
                    owner.sendCodeButton.setTextColor(ContextUtil.getColor2(R.color.gray_text));
                } else if (owner.countdown == 0) {
                    owner.sendCodeButton.setEnabled(true);
                    owner.sendCodeButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    owner.sendCodeButton.setText(ContextUtil.getString2(R.string.re_verify_code));
                    owner.sendCodeButton.setTextColor(ContextUtil.getColor2(R.color.theme_main));
                    owner.countdown = 120;
                    // Dropping every queued message on this handler and cancelling the timer and
                    // task stops further ticks, so the next startCountdown begins cleanly at 120.
                    owner.handler.removeCallbacksAndMessages(null);
                    if (owner.countdownTimer != null) {
                        owner.countdownTimer.cancel();
                        owner.countdownTimer.purge();
                    }
                    if (owner.countdownTask != null) {
                        owner.countdownTask.cancel();
                    }
                }
                break;
            case 11:
                // The obj must be a String, or the cast fails.
                String smsCode = (String) msg.obj;
                owner.identifyCodeEdit.setText(smsCode);
                break;
        }
    }
}
