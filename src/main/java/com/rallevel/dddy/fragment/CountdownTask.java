/*
 * Timer task that only posts message 0 to the fragment's handler, so view updates happen on the
 * handler's thread rather than on the Timer's background thread.
 */
package com.rallevel.dddy.fragment;

import java.util.TimerTask;

class CountdownTask extends TimerTask
{
	final LocationFragment fragment;

	CountdownTask(LocationFragment outerFragment)
	{
		fragment = outerFragment;
	}

	@Override
	public void run()
	{
		fragment.handler .sendEmptyMessage( 0);
	}
}
