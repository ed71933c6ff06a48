package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

/**
 * Description:修改银行卡error请求
 */

class BankCardModifyErrorListener implements Response.ErrorListener{
    final BankCardBindFragment fragment;

    BankCardModifyErrorListener(BankCardBindFragment fragment){
        this.fragment=fragment;
    }
    /**
     * Request failure: toast when getActivity() is non-null, and always hide the submit layout, as the
     * success path does.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtil.logError(volleyError.getMessage() + " 修改银行卡 error");
        if (fragment.getActivity() != null) {
            ToastUtil.showToast(fragment.getActivity(), "网络不给力...");
        }
        fragment.submitLayout.setVisibility(View.GONE);
    }
}
