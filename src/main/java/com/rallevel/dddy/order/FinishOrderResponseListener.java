/*
 * Applies the reply to the finish-order request posted by OrderStatusFragment.finishOrder. On
 * success it asks the location client for a fix, records tags with the order's type and id in
 * preferences, and switches the screen to the finished image and text. It also sets state 2, so
 * the next action-button tap hands the order to the evaluation callback. Code 21053 gives the same
 * view change and state without the location and preference work, and 21047 shows a too-short
 * toast. Code 12014 leaves through the back stack, while other codes and an empty body show the
 * operation-failed toast.
 */
package com.rallevel.dddy.order;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FinishOrderResponseListener implements Response.Listener {

    final OrderStatusFragment fragment;

    FinishOrderResponseListener(OrderStatusFragment orderStatusFragment) {
        this.fragment = orderStatusFragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        fragment.progressDialog.dismiss();
        LogUtil.logError("" + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                boolean success = json.getBoolean("");
                // Both fields are required: a reply missing either goes to the catch block and is
                // only printed, with no toast and no state change.
                String errMsg = json.getString("errcode");
                if (success) {
                    // locationClient is assigned in OrderStatusFragment.setupViews, which must
                    // have run before this reply arrives.
                    fragment.locationClient.requestLocation();
                    PrefUtil.putString2("locationTag", "3");
                    PrefUtil.putString2("act", "4");
                    PrefUtil.putString2("", "" + fragment.type);
                    PrefUtil.putString2("", fragment.orderId);

                    fragment.actionText.setText(ContextUtil.getString2(R.string.finished));
                    fragment.actionButton.setText("");
                    fragment.cancelText.setVisibility(View.GONE);
                    fragment.statusText.setText("");

                    // order_fifth is the finished status image. State 2 is the one value
                    // OrderStatusFragment.onClick checks for both order types, forwarding the tap
                    // to evaluateListener.
                    fragment.statusImage.setImageResource(R.drawable.order_fifth);
                    //立即评价
                    fragment.state = 2;

                } else {
                    switch (errMsg) {
                        // Treated like a success for the screen and state, but without the
                        // location request or the preference writes.
                        case "21053":
                            if (fragment.getActivity() != null) {
                                ToastUtil.showToast(fragment.getActivity(), "");
                            }

                            fragment.actionButton.setText("");
                            fragment.cancelText.setVisibility(View.GONE);
                            fragment.statusText.setText("");
                            fragment.statusImage.setImageResource(R.drawable.order_fifth);

                            fragment.state = 2;
                            break;
                        case "21047":
                            // Only a toast is shown and state stays as it was, so the user can try
                            // to finish again later.
                            if (fragment.getActivity() != null) {
                                ToastUtil.showToast(fragment.getActivity(), "时间过短无法结束");

                            }
                            break;
                        case "12014":
                            if (fragment.getActivity() != null) {
                                ToastUtil.showToast(fragment.getActivity(), "");
                            }
                            // Unlike the other handlers, this one checks the fragment manager for
                            // null, so a detached fragment skips the pop instead of calling it.
                            if (fragment.getFragmentManager() != null) {
                                fragment.getFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }

                            break;
                        default:
                            if (fragment.getActivity() != null) {
                                ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.operation_failed));
                            }
                            break;
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (fragment.getActivity() != null) {
                ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.operation_failed));

            }
        }
    }
}
