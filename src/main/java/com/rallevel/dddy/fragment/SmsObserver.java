/*
 * Content observer that, on each change notification, reads a verification code through
 * SmsCodeUtil. It posts that code as the obj of message 11 to the fragment's handler. Repeated
 * notifications post the code again each time.
 */
package com.rallevel.dddy.fragment;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import com.rallevel.dddy.util.SmsCodeUtil;

class SmsObserver extends ContentObserver {

    final WithdrawFragment fragment;

    /**
     * The handler passed to super decides where onChange runs; the message always goes to
     * fragment.handler, which can be a different handler.
     */
    public SmsObserver(WithdrawFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        String code = SmsCodeUtil.readVerifyCode();
        Message msg = fragment.handler.obtainMessage();
        msg.obj = code;
        msg.what = 11;
        fragment.handler.sendMessage(msg);
    }
}
