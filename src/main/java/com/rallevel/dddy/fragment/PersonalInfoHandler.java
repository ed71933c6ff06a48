/*
 * Applies the personal info screen's state changes on the handler's thread, keyed by message code:
 * 0 retries the request, 1 ends loading, 2 shows the empty page and 100 closes the activity.
 */
package com.rallevel.dddy.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;

class PersonalInfoHandler extends Handler
{
	final PersonalInfoFragment fragment;

	PersonalInfoHandler(PersonalInfoFragment outerFragment)
	{
		fragment = outerFragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage( msg);
		switch (msg .what)
		{
			case 0:
			{
				// A retry checks the network again: online shows the content and requests again,
				// offline keeps the empty page showing.
				if (NetworkUtils .isNetworkAvailable())
				{
					fragment.contentLayout .setVisibility(View.VISIBLE);
					fragment.emptyLayout .setVisibility(View.GONE);
					LogUtil.logError("");
					fragment.requestPersonalInfo();
				}
				else
				{
				fragment.emptyLayout .setVisibility(View.VISIBLE);
				fragment.contentLayout .setVisibility(View.GONE);
				}
				LogUtil.logError("");
			}
			break;
			case 1:
				//结束加载
			{
				// Also stops the frame animation that initViews started on loadingIcon.
				fragment.loadingLayout .setVisibility(View.GONE);
				((AnimationDrawable) fragment.loadingIcon .getBackground()).stop();
				LogUtil.logError("");
			}
			break;
			case 2://显示空页面
			{
				fragment.emptyLayout .setVisibility(View.VISIBLE);
				fragment.loadingLayout .setVisibility(View.GONE);
			}
			break;
			case 100:
			{
				// Finishing is skipped when the fragment is detached.
				if (fragment .getActivity() != null) {
					fragment.getActivity().finish();
				}
		}
			break;
			default:
				break;
		}
	}
}
