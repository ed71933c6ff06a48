/*
 * ContentObserver for LoginActivity: on every change it reads a verification code through
 * SmsCodeUtil and posts whatever is returned to the activity's handler as a what 1 message.
 */
package com.rallevel.dddy.activity;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.SmsCodeUtil;

/**
 * 内容改变监听
 */
class SmsContentObserver extends ContentObserver {
    final LoginActivity activity;

    public SmsContentObserver(LoginActivity activity, Handler handler) {
        // The Handler given to ContentObserver decides which thread onChange is delivered on.
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // 读取短信中的验证码
        String code = SmsCodeUtil.readVerifyCode();
        LogUtil.logError("短信数据库发生变化。。。");
        Message message = activity.handler.obtainMessage();
        message.obj = code;
        // what 1 keeps these messages apart from the what 0 countdown ticks that
        // LoginCountdownTask posts to the same handler.
        message.what = 1;// 1 获取验证码
        activity.handler.sendMessage(message);

        super.onChange(selfChange);
    }
}
