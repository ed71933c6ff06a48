/*
 * Reads the token check reply and, through the fragment callback, sends the user home or on to the
 * scenery at position, changing prefs on the way. Every path ends by hiding the fragment's loading
 * layout.
 */
package com.rallevel.dddy.order;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.TouristLoginBean;
import com.rallevel.dddy.bean.TouristLoginBean.MyData;
import com.rallevel.dddy.bean.TouristLoginBean.Tourist;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

class TokenCheckListener implements Response.Listener {
    final CitySceneryFragment parent;
    final String token;
    /**
     * This is an index into the fragment's sceneryList, read only when the reply arrives, so the
     * list must still hold that entry then.
     */
    final int position;

    TokenCheckListener(CitySceneryFragment parent, String token, int position) {
        this.parent = parent;
        this.token = token;
        this.position = position;
    }

    @Override
    public void onResponse(Object response) {
        checkToken((String) response);
    }

    public void checkToken(String response) {
        LogUtil.logError(response + "check token......");
        LogUtil.logError("...........token......");
        if (!TextUtils.isEmpty(response)) {
            // This is a plain substring test run before any JSON parse, so guide anywhere in the
            // text, even inside a value, takes this path.
            if (response.contains("guide")) {
                if (this.parent.callback != null) {
                    this.parent.callback.onGoHome();
                }
                this.parent.loadingLayout.setVisibility(View.GONE);
            } else {
                // verifyState is cleared for every non-empty reply without guide, before the
                // result is known.
                PrefUtil.remove2("verifyState");
                TouristLoginBean bean = JsonUtil.fromJson(response, TouristLoginBean.class);
                if (bean != null) {
                    if (bean.ret) {
                        MyData data = bean.data;
                        if (data != null) {
                            Tourist tour = data.tourist;
                            if (tour != null) {
                                String title = tour.title;
                                PrefUtil.putString2("title", title);
                                LogUtil.logError("onHomeClickListener == " + String.valueOf(this.parent.callback));
                                if (this.parent.callback != null) {
                                    // Example: with ret true and title x, x is stored and
                                    // onSceneryPicked gets the picture and name of sceneryList at
                                    // position plus selectedSceneryCode. An empty title calls
                                    // onGoHome and drops isGoHome instead.
                                    if (!TextUtils.isEmpty(title)) {
                                        this.parent.callback.onSceneryPicked(this.parent.sceneryList.get(this.position).picture, this.parent.sceneryList.get(this.position).name, this.parent.selectedSceneryCode);
                                    } else {
                                        this.parent.callback.onGoHome();
                                        PrefUtil.remove2("isGoHome");
                                        LogUtil.logError(response + "check token......22");
                                    }
                                }
                                this.parent.loadingLayout.setVisibility(View.GONE);
                            }
                        }
                    } else if ("12014".equals(bean.errcode)) {
                        if (this.parent.callback != null) {
                            this.parent.callback.onGoHome();
                            PrefUtil.remove2("isGoHome");
                            LogUtil.logError(response + "check token......22");
                            this.parent.loadingLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (this.parent.getActivity() != null) {
                            ToastUtil.showToast(this.parent.getActivity(), ContextUtil.getString2(R.string.network_error));
                        }
                        PrefUtil.remove2("token");
                        this.parent.loadingLayout.setVisibility(View.GONE);
                    }
                }
                // Runs for every reply without guide, so a null bean, data or tourist, or a
                // missing callback, still hides the loading layout.
                this.parent.loadingLayout.setVisibility(View.GONE);
            }
        } else {
            if (this.parent.getActivity() != null) {
                ToastUtil.showToast(this.parent.getActivity(), ContextUtil.getString2(R.string.network_error));
            }
            this.parent.loadingLayout.setVisibility(View.GONE);
        }
    }
}
