/*
 * Forwards a successful personal info response to the fragment for parsing, then sends message 1
 * so loading ends whatever the parse found.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

/**
 * 成功响应的监听器
 */
class PersonalInfoResponseListener implements Response.Listener<String>
{
	final PersonalInfoFragment fragment;

	PersonalInfoResponseListener(PersonalInfoFragment outerFragment)
	{
		fragment = outerFragment;
	}

	@Override
	public void onResponse(String response)
	{
		handleResponse(response);
	}

	public void handleResponse(String response)
	{
		LogUtil.logError(response + " personal info");
		fragment.handlePersonalInfo(response);
		// Sent after handlePersonalInfo, so any message 2 queued during parsing is handled first.
		fragment.handler .sendEmptyMessage(1);
	}
}
