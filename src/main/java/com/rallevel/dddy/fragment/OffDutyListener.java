/*
 * Handles the go-off-duty reply for OffDutyClickListener and reaches the fragment as owner.owner.
 * A true ret pops the back stack to MainPageFragment, and a false ret is handled by errcode. An
 * empty body or unreadable JSON gets the generic string-resource toast. Every path except success
 * and errcode 21045 without an orderListener hides the loading overlay and re-enables actionText.
 */
package com.rallevel.dddy.fragment;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class OffDutyListener implements Response.Listener {

    final OffDutyClickListener owner;

    OffDutyListener(OffDutyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object o) {

        handleOffDutyResponse((String) o);
    }

    /**
     * On success the overlay is hidden but actionText stays disabled. Error codes, an empty
     * body and a JSONException re-enable it.
     */
    public void handleOffDutyResponse(String s) {
        LogUtil.logError(s + ":下班");

        // TextUtils.isEmpty treats both null and "" as empty and sends them to the final else
        // branch.
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject obj = new JSONObject(s);
                boolean ret = obj.getBoolean("ret");
                if (ret) {
                    // POP_BACK_STACK_INCLUSIVE pops every entry above the one named with
                    // MainPageFragment's class name and that entry too. If no entry has that name,
                    // nothing is popped.
                    owner.owner.getFragmentManager().popBackStack(MainPageFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    owner.owner.loadingLayout.setVisibility(View.GONE);
                } else {
                    String errcode = obj.getString("errcode");
                    switch (errcode) {
                        case "21045":
                            //下班失败:21045:还有未结束的订单
                            if (owner.owner.getActivity() != null) {
                                ToastUtil.showCenterToast(owner.owner.getActivity(), "您还有未结束的订单");
                            }

                            // The overlay and button are reset only inside this check, so with no
                            // orderListener both stay as OffDutyClickListener left them.
                            if (owner.owner.orderListener != null) {
                                owner.owner.orderListener.onUnfinishedOrderExists();

                                owner.owner.loadingLayout.setVisibility(View.GONE);
                                owner.owner.actionText.setEnabled(true);
                            }
                            break;
                        // Navigates back first when getActivity() exists, then shows the not-logged-in toast
                        // and resets the overlay and button.
                        case "12014":
                            if (owner.owner.getActivity() != null) {
                                owner.owner.getActivity().onBackPressed();
                            }
                            ToastUtil.showToast(owner.owner.getActivity(), "用户未登录");
                            owner.owner.loadingLayout.setVisibility(View.GONE);
                            owner.owner.actionText.setEnabled(true);
                            break;

                        // Any other errcode gets the string-resource toast and a full reset.
                        default:

                            if (owner.owner.getActivity() != null) {
                                ToastUtil.showToast(owner.owner.getActivity(), ContextUtil.getString2(2131165370));
                            }
                            owner.owner.loadingLayout.setVisibility(View.GONE);
                            owner.owner.actionText.setEnabled(true);
                            break;
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing ret or errcode key ends here, with the generic toast
                // and a full reset.
                e.printStackTrace();
                if (owner.owner.getActivity() != null) {
                    ToastUtil.showToast(owner.owner.getActivity(), ContextUtil.getString2(2131165370));
                }
                owner.owner.loadingLayout.setVisibility(View.GONE);
                owner.owner.actionText.setEnabled(true);
            }


        } else {

            // This branch runs for a null or empty body. The reset matches the catch block so the
            // user can tap again.
            if (owner.owner.getActivity() != null) {
                ToastUtil.showToast(owner.owner.getActivity(), ContextUtil.getString2(2131165370));
            }
            owner.owner.loadingLayout.setVisibility(View.GONE);
            owner.owner.actionText.setEnabled(true);
        }
    }
}
