/*
 * Timer callback that posts message 0 to WithdrawFragment's handler, moving the work off the timer
 * thread.
 */
package com.rallevel.dddy.order;

import java.util.TimerTask;

class RefreshTask extends TimerTask
{
 final WithdrawFragment fragment;
 RefreshTask(WithdrawFragment withdrawfragment)
 {
 super();
 this.fragment = withdrawfragment;
 }
 public void run()
 {
        fragment.handler.sendEmptyMessage(0);
 }
}
