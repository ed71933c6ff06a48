/*
 * On each content change, forwards whatever SmsCodeUtil.readVerifyCode returns to
 * WithdrawFragment's handler as message 1, with the code in obj.
 */
package com.rallevel.dddy.order;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import com.rallevel.dddy.util.SmsCodeUtil;

class SmsContentObserver extends ContentObserver
{
    public SmsContentObserver(WithdrawFragment withdrawfragment, Handler handler1)
    {
        // This handler only decides which thread onChange runs on; it may differ from
        // fragment.handler.
        super(handler1);
        fragment = withdrawfragment;
    }

    // Reads the verification code from the incoming SMS and hands it to the fragment
    public void onChange(boolean flag)
    {
        super.onChange(flag);
        String s = SmsCodeUtil.readVerifyCode();
        // obtainMessage returns a pooled Message already aimed at fragment.handler. The code is
        // attached unchecked, so a null result is sent as well.
        Message message = fragment.handler.obtainMessage();
        message.obj = s;
        message.what = 1;
        fragment.handler.sendMessage(message);
    }

    final WithdrawFragment fragment;
}
