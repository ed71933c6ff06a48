/*
 * Processes messages posted to OrderStatusFragment.handler, and only handles message code 0, whose
 * obj is a JSON string. When that JSON's type is "13" it plays the payment sound if enabled,
 * labels the action as money received, hides the cancel text and sets state 11. For a type 1
 * order, the next action-button tap then asks for payment confirmation.
 */
package com.rallevel.dddy.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.SoundPlayer;

import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusHandler extends Handler {

    final OrderStatusFragment fragment;

    OrderStatusHandler(OrderStatusFragment orderStatusFragment) {
        super();
        this.fragment = orderStatusFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {

            case 0:
                // Sound plays unless the isSound preference has been set to false.
                boolean isSound = PrefUtil.getBoolean("isSound", true);

                // msg.obj must be a String. JSON without a type field goes to the catch block and
                // only prints a stack trace, leaving the screen unchanged.
                String json = (String) msg.obj;
                JSONObject obj = null;

                try {
                    obj = new JSONObject(json);
                    String action = obj.getString("type");

                    if (action.equals("13")) {

                        if (isSound) {
                            SoundPlayer.loadSound(ContextUtil.getAppContext(), R.raw.order_paid_sound);
                        }
                        fragment.actionText.setText(ContextUtil.getString2(R.string.money_received_btn_txt));

                        fragment.state = 11;
                        fragment.actionButton.setText("");
                        fragment.cancelText.setVisibility(View.GONE);
                        fragment.statusText.setText("");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
        }
    }
}
