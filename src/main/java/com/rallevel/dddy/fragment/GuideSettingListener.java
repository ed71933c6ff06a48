/*
 * Parses the guide-settings reply and copies it into OrderListFragment2: allowAppointment, the
 * language names and the positions of the enabled languages. On a full success it hides the
 * loading overlay and opens the settings popup. On a failure reply it shows a toast and hides the
 * overlay.
 */
package com.rallevel.dddy.fragment;

import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.bean.GetGuideSettingBean;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class GuideSettingListener implements Response.Listener {

    final OrderListFragment2 owner;

    GuideSettingListener(OrderListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object o) {

        // The body is cast to String, so the request must deliver its response as text.
        parseSettings((String) o);
    }

    public void parseSettings(String s) {
        LogUtil.logError("获取设置 = " + s);
        GetGuideSettingBean bean = JsonUtil.fromJson(s, GetGuideSettingBean.class);
        if (bean.ret) {
            List<Integer> sts = new ArrayList<>();
            GetGuideSettingBean.SettingData data = bean.data;
            if (data != null) {
                HashMap<String, Integer> hs = data.languages;
                GetGuideSettingBean.Ext ext = data.ext;
                if (ext != null) {
                    owner.appointment = ext.allowAppointment;
                    owner.languageNames.clear();
                    sts.clear();
                    // Names and values are appended in the same pass, so index i in sts always
                    // belongs to index i in languageNames, even though HashMap order is
                    // unspecified.
                    for (String key : hs.keySet()) {
                        LogUtil.logError(key + "-- " + hs.get(key));
                        owner.languageNames.add(key);
                        sts.add(hs.get(key));
                    }

                    owner.selectedIndexes.clear();
                    for (int i = 0, l = sts.size(); i < l; i++) {
                        // Comparing the Integer with the literal 1 unboxes it, so this compares
                        // values. For {"en":1,"ja":0} iterated as en then ja, selectedIndexes
                        // becomes [0].
                        if (sts.get(i) == 1) {
                            owner.selectedIndexes.add(i);
                        }
                    }

                    owner.loadingLayout.setVisibility(View.GONE);
                    owner.showPopup();
                }
            }
        } else {
            // Errcode 12014 is treated as not logged in. It shows a toast and navigates back, but
            // only when getActivity() is non-null.
            if (bean.errcode.equals("12014")) {
                //没有登陆
                if (owner.getActivity() != null) {
                    ToastUtil.showToast(owner.getActivity(), "用户未登陆");
                    owner.getActivity().onBackPressed();
                }

            } else {
                ToastUtil.showToast(owner.getActivity(), "请稍后再试...");
            }
            owner.loadingLayout.setVisibility(View.GONE);
        }
    }
}
