/*
 * Runs the resend button's countdown on the handler's thread. CountdownTask posts message 0 once a
 * second. Each tick shows the remaining seconds and keeps the button disabled. At zero the button
 * is re-enabled, the count goes back to 5 and the timer is stopped.
 */
package com.rallevel.dddy.fragment;

import android.os.Handler;
import android.os.Message;

import com.rallevel.dddy.util.ContextUtil;

class CountdownHandler extends Handler
{
	final LocationFragment fragment;

	CountdownHandler(LocationFragment outerFragment)
	{
		fragment = outerFragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage( msg);
		switch (msg.what)
		{
			case 0:
			{
				// The post-decrement shows the current value first: starting at 5 the ticks show
				// 5, 4, 3, 2, 1, and the sixth tick takes the zero branch.
				if (fragment.countdownSeconds > 0)
				{
					fragment.resendButton.setText(ContextUtil.getString2(2131165400) + "("
							+ (fragment.countdownSeconds--) + "");
					fragment.resendButton.setEnabled(false);

				}
				else if (fragment.countdownSeconds == 0)
				{

					fragment.resendButton .setEnabled( true);
					fragment.resendButton.setText(ContextUtil.getString2(2131165400));
					fragment.countdownSeconds = 5;
					// 释放资源
					cleanupHandler();
				}
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Drops ticks already queued, then cancels the timer and its task; a cancelled Timer cannot be
	 * scheduled again, so startCountdown builds a new one each time.
	 */
	private void cleanupHandler()
	{
		fragment.handler.removeCallbacksAndMessages(null);
		fragment.timer.cancel();
		fragment.timer .purge( );
		fragment.timerTask.cancel(); // 取消定时任务 

	}

}
