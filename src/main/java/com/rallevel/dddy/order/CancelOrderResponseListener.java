/*
 * Handles the reply to the cancel request posted by OrderStatusFragment.cancelOrder. On success it
 * marks the order as cancelled and then leaves in a way chosen by the fragment's flag: 0 pops the
 * back stack through the CitySceneryFragment entry, 1 finishes the host activity and stores a
 * boolean preference. A failure with code 12014 also pops the back stack. Other failures and an
 * empty body show the operation-failed toast, and malformed JSON only prints a stack trace.
 */
package com.rallevel.dddy.order;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.android.volley.Response;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderResponseListener implements Response.Listener {

    final OrderStatusFragment fragment;

    CancelOrderResponseListener(OrderStatusFragment orderStatusFragment) {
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
                // Unlike the arrive and finish handlers, errcode is read only on failure, so a
                // success reply does not need to carry it.
                boolean success = json.getBoolean("");
                if (success) {
                    fragment.actionText.setText(ContextUtil.getString2(R.string.canal_alredy));

                    // flag comes from the fragment arguments. Any value other than 0 or 1 updates
                    // the text and keeps the screen open.
                    if (fragment.flag == 0) {
                        fragment.getFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    } else if (fragment.flag == 1) {
                        //结束当前activity
                        if (fragment.getActivity() != null) {
                            fragment.getActivity().finish();
                        }
                        // finish() only requests the close and does not stop this method, so the
                        // preference is still written, and it is written even when the fragment
                        // was already detached.
                        PrefUtil.putBoolean2("", true);
                    }

                } else {
                    String errMsg = json.getString("errcode");
                    if (errMsg.equals("12014")) {
                        ToastUtil.showToast(fragment.getActivity(), "");
                        fragment.getFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else {
                        if (fragment.getActivity() != null) {
                            ToastUtil.showToast(fragment.getActivity(), ContextUtil.getString2(R.string.operation_failed));

                        }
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
