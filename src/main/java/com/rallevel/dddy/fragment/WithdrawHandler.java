/*
 * Carries out the withdraw fragment's UI changes by message code. 0 ends loading, 1 retries the
 * card lookup when the network is up, 2 shows the login hint, 10 advances the code-button
 * countdown, 11 fills the code field and 100 sends the user to page 5 after a toast. Each case
 * reads or writes the owner's package-private views and fields, so those must exist before a
 * message is handled. Unknown codes are ignored.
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
import com.rallevel.dddy.util.ToastUtil;

class WithdrawHandler extends Handler {
    final WithdrawFragment owner;

    WithdrawHandler(WithdrawFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                //隐藏加载界面
                owner.loadingLayout.setVisibility(View.GONE);

                //停止加载动画
                AnimationDrawable drawable = (AnimationDrawable) owner.loadingIcon.getBackground();
                drawable.stop();
                break;
            case 1:
                //判断网络状态
                if (NetworkUtils.isNetworkAvailable()) {
                    owner.loginHintLayout.setVisibility(View.GONE);
                    LogUtil.logError("");
                    owner.loadBankInfo();
                } else {
                    owner.loginHintLayout.setVisibility(View.VISIBLE);
                }
                LogUtil.logError("");
                break;
            case 2:
                owner.loginHintLayout.setVisibility(View.VISIBLE);
                //隐藏加载界面
                owner.loadingLayout.setVisibility(View.GONE);
                break;
            // With the counter above zero, each message shows the current count and then
            // decrements it. Starting from 120, the button reads (120), (119) and so on down to
            // (1), staying disabled. The message after (1) finds 0 and takes the reset branch.
            case 10:
                if (owner.countdownSeconds > 0) {
                    owner.sendCodeButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    owner.sendCodeButton.setText(ContextUtil.getString2(R.string.get_verify_code) + "(" + owner.countdownSeconds-- + ")");
                    owner.sendCodeButton.setEnabled(false);
                    owner.sendCodeButton.setTextColor(ContextUtil.getColor2(R.color.cash_textColor));

                } else if (owner.countdownSeconds == 0) {

                    owner.sendCodeButton.setEnabled(true);
                    owner.sendCodeButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    owner.sendCodeButton.setText(ContextUtil.getString2(R.string.get_verify_code));
                    owner.sendCodeButton.setTextColor(ContextUtil.getColor2(R.color.textButton));
                    // Resetting to 120 lets the next countdown run in full. The queue is then
                    // emptied of every pending message on this handler, not only countdown ticks,
                    // and the timer and task are cancelled so no further ticks arrive.
                    owner.countdownSeconds = 120;

                    //清空消息队列
                    owner.handler.removeCallbacksAndMessages(null);
                    //关闭倒计时线程
                    if (owner.countdownTimer != null) {
                        owner.countdownTimer.cancel();
                        owner.countdownTimer.purge();
                    }
                    //关闭倒计时timerTask
                    if (owner.countdownTask != null) {
                        owner.countdownTask.cancel();
                    }
                }

                break;
            case 11:
                // msg.obj must be a String, or the cast throws.
                String code = (String) msg.obj;
                owner.codeInput.setText(code);
                break;
            case 100:
                // The toast needs an attached activity, but the card number and logo are cleared
                // regardless.
                if (owner.getActivity()!= null){

                    ToastUtil.showCenterToast(owner.getActivity(),"请先完善银行信息");
                }
                owner.cardNumberText.setText("");
                // INVISIBLE rather than GONE keeps the logo's space, so the layout does not shift.
                owner.bankLogo.setVisibility(View.INVISIBLE);
                //跳向绑定银行卡界面
                if (owner.lazyViewPager != null) {

                    owner.lazyViewPager.setCurrentItem(5);
                }
                break;

        }
    }


}
