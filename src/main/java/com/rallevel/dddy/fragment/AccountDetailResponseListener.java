/*
 * Receives the raw account detail response, logs it, and passes it unchanged to
 * AccountFragment.parseAccountDetail, which decides which handler message follows.
 */
package com.rallevel.dddy.fragment;

import com.android.volley.Response;
import com.rallevel.dddy.util.LogUtil;

class AccountDetailResponseListener implements Response.Listener<String>{
		
	final AccountFragment outer;
	AccountDetailResponseListener(AccountFragment route){
		outer = route;
	}
		@Override
		public void onResponse(String response) {
			handleResponse(response);
		}

		public void handleResponse(String jsonString) {
			LogUtil.logError(jsonString + "账户详情");
			outer.parseAccountDetail(jsonString);
		}
	}
