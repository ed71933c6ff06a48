/*
 * Runs the withdraw screen's verification-code button countdown and fills in a received code,
 * working directly on the owning WithdrawFragment's fields. Message 0 shows the remaining seconds
 * and keeps the button disabled while countdownSeconds is above zero. At zero it re-enables the
 * button, resets the count to 120, and clears the handler queue, the timer and its task. Message 1
 * copies the string in msg.obj into the code field.
 */
package com.rallevel.dddy.order;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

class CountdownHandler extends Handler {
	final WithdrawFragment owner;

	CountdownHandler(WithdrawFragment withdrawFragment) { owner = withdrawFragment; }

	@Override
	public void handleMessage(Message msg) { // 设置倒计时
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				if (owner.countdownSeconds > 0) {
					owner.sendCodeButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					// The post-decrement shows the current value and then lowers it, so at 120 the
					// label reads "(120)" and the field becomes 119.
					owner.sendCodeButton.setText(ContextUtil.getString2(R.string.verifycode) + "(" + (owner.countdownSeconds--) + ")");
					owner.sendCodeButton.setEnabled(false);
					owner.sendCodeButton.setTextColor(ContextUtil.getColor2(R.color.grey));

				}
				else if (owner.countdownSeconds == 0) {
					owner.sendCodeButton.setEnabled(true);
					owner.sendCodeButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					owner.sendCodeButton.setText(ContextUtil.getString2(R.string.verifycode));
					owner.sendCodeButton.setTextColor(ContextUtil.getColor2(R.color.cornflower_blue));
					owner.countdownSeconds = 120;
					owner.handler.removeCallbacksAndMessages(null); // 移除handler的消息队列
					if (owner.countdownTimer != null) {
						owner.countdownTimer.cancel();
						owner.countdownTimer.purge();
					}
					if (owner.countdownTask != null) {
						owner.countdownTask.cancel();
					}

				}
				break;
			case 1:
				String verifyCode = (String) msg.obj;
				owner.codeInput.setText(verifyCode);
				break;
			default:
				break;
		}
	}

}
