/*
 * On every content change, reads the verification code through SmsCodeUtil and passes it to
 * BankCardBindFragment's handler as message 11.
 */
package com.rallevel.dddy.fragment;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;
import com.rallevel.dddy.util.SmsCodeUtil;

/**
 * 内容变化时读取验证码并发送给界面
 */
class OrderChangeObserver extends ContentObserver {

    final BankCardBindFragment fragment;


    public OrderChangeObserver(BankCardBindFragment fragment,Handler handler) {
        super(handler);
        this.fragment=fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        String code = SmsCodeUtil.readVerifyCode();
        // obtainMessage takes a pooled Message from the fragment's handler. The code, which may be
        // null, is carried in obj.
        Message msg = fragment.handler.obtainMessage();
        msg.obj = code;
        msg.what =11;
        fragment.handler.sendMessage(msg);
        System.out.println(code);
    }
}
