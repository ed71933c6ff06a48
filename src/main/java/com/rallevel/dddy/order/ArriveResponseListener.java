/*
 * Parses the reply to the arrival confirmation posted by OrderStatusFragment.arriveOrder and
 * updates that fragment's views and order state. A success, or error code 21043, moves the order
 * to state 12, hides the cancel text and shows the waiting-for-service status. Code 12014 leaves
 * the screen through the back stack. Other codes and an empty body show the operation-failed
 * toast, while a malformed body only prints a stack trace.
 */
package com.rallevel.dddy.order;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ArriveResponseListener implements Response.Listener {

    final OrderStatusFragment fragment;

    ArriveResponseListener(OrderStatusFragment orderStatusFragment) {
        this.fragment = orderStatusFragment;
    }

    @Override
    public void onResponse(Object response) {
        // Volley passes the body as Object, and the cast requires the request to deliver a String.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        LogUtil.logError("" + response);
        // Dismissed before any parsing so the dialog closes whatever the outcome, including the
        // JSON failure path.
        fragment.progressDialog.dismiss();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // Both fields are read before success is tested, so a reply lacking either one
                // goes to the catch block and leaves the screen unchanged.
                boolean success = json.getBoolean("");
                String errMsg = json.getString("errcode");
                if (success) {
                    fragment.actionButton.setText("");
                    fragment.cancelText.setVisibility(View.GONE);
                    fragment.statusText.setText("等待服务开始");

                    // In state 12 the action button in OrderStatusFragment.onClick shows a
                    // not-started toast instead of opening a dialog.
                    fragment.state = 12;
                } else {
                    switch (errMsg) {
                        // This code gets exactly the same view changes and state as a success,
                        // plus a toast.
                        case "21043":
                            ToastUtil.showToast(ContextUtil.getAppContext(), "");

                            fragment.actionButton.setText("");
                            fragment.cancelText.setVisibility(View.GONE);
                            fragment.statusText.setText("等待服务开始");

                            fragment.state = 12;

                            break;
                        case "12014":
                            ToastUtil.showToast(fragment.getActivity(), "");

                            // POP_BACK_STACK_INCLUSIVE removes the entry named after
                            // CitySceneryFragment along with everything above it.
                            fragment.getFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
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
