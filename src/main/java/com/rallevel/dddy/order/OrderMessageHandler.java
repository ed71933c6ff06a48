/*
 * Turns pushed order messages into updates of TouristOrderFragment. Messages with what 0 carry a
 * JSON string whose top-level type picks the action. Type 2 forwards the JSON to orderCallback,
 * either at once or two seconds later through DelayedOrderNotifier. Type 17 raises the fragment's
 * sendNum and redraws tipText. Other what values and other types are ignored.
 */
package com.rallevel.dddy.order;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class OrderMessageHandler extends Handler {
    final TouristOrderFragment fragment;

    OrderMessageHandler(TouristOrderFragment fragment) {
        // The no-argument Handler constructor binds to the current thread's Looper, here the
        // thread that constructs the fragment, since the fragment creates this handler in a field
        // initializer.
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                String message = (String) msg.obj;
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // The nested "message" object is read before the log line, so a payload
                    // without it fails here and is neither logged nor acted on.
                    JSONObject m = jsonObject.getJSONObject("message");
                    LogUtil.logError("被抢单信息 == " + message);
                    int type = jsonObject.getInt("type");
                    if (type == 2) {
                        if (m.getInt("type") == 1) {
                            // fragment.handler holds this same handler in the shown code. The
                            // runnable reads the fragment's fields when it runs, two seconds
                            // later.
                            fragment.handler.postDelayed(new DelayedOrderNotifier(this, message), 2000);
                        } else {
                            if (fragment.orderCallback != null) {
                                fragment.orderCallback.onOrderSubmitted(message, fragment.lineText.getText().toString().trim(), fragment.orderMode, fragment.startPlace, fragment.cost,
                                        fragment.sceneryUrl, fragment.saveValue, fragment.coupon, fragment.isAppointment, fragment.preTime);
                            }
                        }

                    } else if (type == 17) {
                        // This accumulates: each type 17 message adds its sendNum plus 20. For
                        // example, a start of 0 and a message with sendNum 3 give 23.
                        fragment.sendNum += m.getInt("sendNum") + 20;
                        LogUtil.logError("sendNum  ==" + fragment.sendNum);
                        String str = "";
                        if (fragment.sendNum != 0) {
                            str = fragment.sendNum + "\n位导游已经接到您的请求";
                        } else {
                            str = fragment.sendNum + "\n正在寻找导游";
                        }

                        SpannableStringBuilder builder = new SpannableStringBuilder(str);
                        // With 23 the text begins "23\n", so characters 0 to 2, the number, get
                        // 60dp and the rest gets 12dp.
                        builder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(60)), 0, (fragment.sendNum + "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(12)), (fragment.sendNum + "").length(), str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        fragment.tipText.setText(builder);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

        }
    }
}
