/*
 * Decides where a scenery tap leads once the server has checked the stored token. A reply
 * containing "tourist" goes to guide login. Any other reply is read as a LoginBean. On success the
 * guide's verifyState, guideCard and id are saved to preferences, and verifyState picks one
 * HomeCallback step or submitGuideState(). A false ret clears the saved state and then either
 * sends the user to guide login or drops the token. On the verifyState 3 path progressLayout is
 * left visible while submitGuideState() runs.
 */
package com.rallevel.dddy.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.Guider;
import com.rallevel.dddy.bean.LoginBean;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

class TokenResponseListener implements Response.Listener<String> {

    final MainPageFragment fragment;
    final String token;

    TokenResponseListener(MainPageFragment fragment,String token){
        this.fragment=fragment;
        this.token=token;
    }

    @Override
    public void onResponse(String s) {
        handleTokenResponse(s);
    }


    public void handleTokenResponse(String s) {
        LogUtil.logError(s + "check token......");
        LogUtil.logError("...........token......" + fragment.callback);
        if (!TextUtils.isEmpty(s)) {
            // A plain substring test on the raw text, done before any JSON parsing, so "tourist"
            // anywhere in the reply takes this branch.
            if (s.contains("tourist")) {
                if (fragment.callback != null) {
                    fragment.callback.onGuideLoginClicked();
                }
                fragment.progressLayout.setVisibility(View.GONE);
            } else {
                LoginBean bean = JsonUtil.fromJson(s, LoginBean.class);
                if (bean != null) {
                    if (bean.ret) {
                        // data and its guide may each be missing, and then nothing further
                        // happens, which leaves progressLayout shown.
                        LoginBean.MyData data = bean.data;
                        if (data != null) {
                            Guider guider = data.guide;
                            if (guider != null) {

                                // Saved as a string by concatenation with an empty string, e.g. 3
                                // becomes "3".
                                long verifyState = guider.verifyState;

                                // These values are saved before the branch, so submitGuideState()
                                // below can read the guide id from the "id" preference.
                                PrefUtil.putString2("verifyState", verifyState + "");
                                PrefUtil.putString2("guideCard", guider.guideCard);
                                PrefUtil.putString2("id", guider.id + "");
                                // verifyState 3 submits the guide state. 2, 0, 1 and 4 each call
                                // one HomeCallback method when a callback is set. Any other value
                                // takes no branch.
                                if (verifyState == 3) {
                                    // progressLayout is left visible on this path.
                                    fragment.submitGuideState();
                                } else if (verifyState == 2) {
                                    if (fragment.callback != null) {
                                        fragment.callback.showInfoCheckFail();
                                        fragment.progressLayout.setVisibility(View.GONE);
                                    }
                                } else if (verifyState == 0) {
                                    if (fragment.callback != null) {
                                        fragment.callback.onRegisterClicked();
                                        fragment.progressLayout.setVisibility(View.GONE);
                                    }
                                } else if (verifyState == 1) {
                                    if (fragment.callback != null) {
                                        fragment.callback.showInfoChecking();
                                        fragment.progressLayout.setVisibility(View.GONE);
                                    }
                                } else if (verifyState == 4) {
                                    if (fragment.callback != null) {
                                        fragment.callback.showCheckFail();
                                        fragment.progressLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } else {
                        String code = bean.errcode;

                        PrefUtil.remove2("verifyState");// 清空司导状态
                        // Errcode 12014 keeps the token and only clears isGoHome. Every other
                        // failure deletes the stored token, so the next scenery click goes
                        // straight to onRegisterClicked.
                        if ("12014".equals(code)) {
                            // With no callback set, this branch neither removes isGoHome nor hides
                            // progressLayout.
                            if (fragment.callback != null) {
                                fragment.callback.onGuideLoginClicked();
                                // 清空isGoHome标记
                                PrefUtil.remove2("isGoHome");
                                LogUtil.logError(s + "check token......22");
                                fragment.progressLayout.setVisibility(View.GONE);
                            }

                        } else {
                            if (fragment.getActivity() != null) {
                                ToastUtil.showToast(fragment.getActivity(),
                                        ContextUtil.getString2(R.string.network_error));
                            }

                            /**
                             *清空缓存的token
                             */
                            PrefUtil.remove2("token");
                            fragment.progressLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // An empty reply is handled like a network failure: a toast when the fragment is
            // attached, then the waiting layout is hidden.
            if (fragment.getActivity() != null) {
                ToastUtil.showToast(fragment.getActivity(),
                        ContextUtil.getString2(R.string.network_error));
            }
            fragment.progressLayout.setVisibility(View.GONE);
        }
    }
}
