package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * Description: 获取绑定的银行卡信息error
 *
 */

class BankCardBindErrorListener implements Response.ErrorListener{

    final BankCardBindFragment fragment;

    BankCardBindErrorListener(BankCardBindFragment fragment){
        this.fragment=fragment;
    }
    /**
     * Network failure while fetching the bound card: toast only when getActivity() is non-null, always hide
     * the loading layout, then post message 2 to the fragment's handler.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtil.logError(volleyError.getMessage() + "绑定的银行卡信息" + "::error");
        if (fragment.getActivity() != null) {
            ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.network_error));
        }
        fragment.loadingLayout.setVisibility(View.GONE);

        fragment.handler.sendEmptyMessage(2);
    }
}
