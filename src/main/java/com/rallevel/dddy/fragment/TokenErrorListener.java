package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

class TokenErrorListener implements Response.ErrorListener{
    final MainPageFragment fragment;

    TokenErrorListener(MainPageFragment fragment){
        this.fragment=fragment;
    }
    /**
     * The progress layout is hidden even when getActivity() is null and no toast can be shown, so the
     * waiting layout does not stay up after a failed token check.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtil.logError(volleyError.getMessage() + "::check token error");
        if (fragment.getActivity() != null) {
            ToastUtil.showToast(fragment.getActivity(),
                    ContextUtil.getString2(R.string.network_error));
        }
        fragment.progressLayout.setVisibility(View.GONE);
    }
}
