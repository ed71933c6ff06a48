/*
 * Main-thread handler that turns pushed order messages into UI changes on the order fragment.
 * DataBroadcastReceiver sends each push as a what-0 message whose obj is a JSON string. The
 * handler may play a sound, then reads the message's "type" and its "message" object. Depending on
 * the type it edits the member list, the joined count, the title and time labels, the submit
 * button and its listener, and stored preferences. All of this state lives on the fragment, so
 * those fields must be initialised before a push arrives.
 */
package com.rallevel.dddy.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.GroupMemberBean;
import com.rallevel.dddy.bean.PushOrderInfoBean;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.SoundPlayer;

import org.json.JSONException;
import org.json.JSONObject;

class PushMessageHandler extends Handler {

    /**
     * The fragment whose views and member list each case writes to; the listeners created here
     * reach it through this field.
     */
    final OrderFragment fragment;

    PushMessageHandler(final OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 0 is processed, and any other code falls through to a no-op.
        switch (msg.what) {
            case 0:
                // Sound defaults to on when the isSound preference has never been set.
                if (PrefUtil.getBoolean("isSound", true)) {
                    SoundPlayer.loadSound(ContextUtil.getAppContext(), R.raw.da);
                }
                String message = (String) msg.obj;
                // A null obj skips parsing, but the sound has already been triggered by then.
                if (message != null) {
                    try {
                        JSONObject json = new JSONObject(message);
                        // The payload object is read before the switch, so every type, even one
                        // that ignores it, needs a "message" field or handling stops at the catch.
                        JSONObject data = (JSONObject) json.get("message");
                        String type = json.getString("type");
                        LogUtil.logError(json.toString() + "..........type...........");
                        switch (type) {
                            case "11"://新生成游客
                                // The id comes from the raw payload, while the member details come
                                // from a second parse of the whole message into PushOrderInfoBean.
                                String oids = data.getString("");
                                PushOrderInfoBean bean = JsonUtil.fromJson(message, PushOrderInfoBean.class);
                                if (bean != null) {
                                    PushOrderInfoBean.OrderMessage detail = bean.message;
                                    if (detail != null) {
                                        String guestName = detail.name;
                                        long num = detail.num;
                                        String mobile = detail.mobile;
                                        String headIcon = detail.headIcon;
                                        GroupMemberBean member = new GroupMemberBean();
                                        member.setTouristMobile(mobile);
                                        member.setTouristTitle(guestName);
                                        member.setNum(num);
                                        member.setId(oids);
                                        // New members start in state 2, which the adapter draws
                                        // with a blue badge and no action link.
                                        member.setState(2);
                                        // A missing icon is stored as the string "null", which the
                                        // adapter checks before showing the default avatar.
                                        if (TextUtils.isEmpty(headIcon) || headIcon.equals("null")) {
                                            member.setTouristHeadIcon("null");
                                        } else {
                                            member.setTouristHeadIcon(headIcon);
                                        }
                                        // Example: with 3 already joined, a push with num 2 gives
                                        // joinedCount 5, shown as "5/" + totalNum + ")".
                                        fragment.joinedCount = fragment.joinedCount + num;
                                        // Inserted at index 0 so the newest member appears first
                                        // in the list.
                                        fragment.members.add(0, member);
                                        fragment.joinedCountText.setText("" + fragment.joinedCount + "/" + fragment.totalNum + ")");
                                        fragment.memberAdapter.notifyDataSetChanged();
                                    }
                                }
                                break;
                            // Shows now as the start time and now plus durationMillis as the end
                            // time, like a successful start request, but leaves the submit button
                            // unchanged.
                            case "14":
                                fragment.titleText.setText("");
                                fragment.headerText.setText(ContextUtil.getString2(R.string.order_start_time));
                                fragment.startTimeText.setText(DateUtils.formatDateTime(System.currentTimeMillis()));
                                fragment.footerText.setText(ContextUtil.getString2(R.string.order_end_time));
                                fragment.endTimeText.setText(DateUtils.formatDateTime(System.currentTimeMillis() + fragment.durationMillis));
                                break;
                            case "12"://新删除游客
                                // A matching member's num is subtracted from joinedCount before
                                // the member is removed; for example, 5 joined minus a member of 2
                                // leaves 3.
                                for (int j = 0; j < fragment.members.size(); j++) {
                                    if (fragment.members.get(j).getId().equals(data.getString(""))) {
                                        fragment.joinedCount = fragment.joinedCount - fragment.members.get(j).num;
                                        fragment.members.remove(fragment.members.get(j));
                                        fragment.joinedCountText.setText("" + fragment.joinedCount + "/" + fragment.totalNum + ")");
                                        fragment.memberAdapter.notifyDataSetChanged();
                                    }
                                }
                                break;
                            case "15":
                                // Matching members move to state 1, which is drawn green with the
                                // action link shown; the count stays the same.
                                for (int i = 0; i < fragment.members.size(); i++) {
                                    if (fragment.members.get(i).getId().equals(data.getString(""))) {
                                        fragment.members.get(i).setState(1);
                                        fragment.memberAdapter.notifyDataSetChanged();
                                    }
                                }

                                break;
                            case "16":
                                // Sets the tally title, then moves matching members to state 0,
                                // which is drawn with the red badge.
                                fragment.titleText.setText(ContextUtil.getString2(R.string.order_num_tally));
                                for (int j = 0; j < fragment.members.size(); j++) {
                                    if (fragment.members.get(j).getId().equals(data.getString(""))) {
                                        LogUtil.logError("oids == " + fragment.members.get(j));
                                        fragment.members.get(j).setState(0);
                                        fragment.memberAdapter.notifyDataSetChanged();
                                    }
                                }
                                break;
                            // Switches the submit button to the guest-arrival confirmation flow,
                            // starts location updates and records location and order preferences,
                            // including the main order id.
                            case "4":
                                fragment.titleText.setText(ContextUtil.getString2(R.string.wait_guest_pay));
                                fragment.submitButton.setEnabled(true);
                                fragment.submitButton.setText(ContextUtil.getString2(R.string.change_guest_start_text));
                                fragment.submitButton.setOnClickListener(new GuestArrivalDialogListener(PushMessageHandler.this));
                                fragment.actionText.setVisibility(View.VISIBLE);
                                fragment.actionText.setText(ContextUtil.getString2(R.string.guest_pay_success));
                                fragment.locationClient.start();
                                PrefUtil.putString2("locationTag", "3");
                                PrefUtil.putString2("act", "3");
                                PrefUtil.putString2("", "1");
                                PrefUtil.putString2("", fragment.mainOrderId);
                                break;
                            case "6":
                                // Both times come from the payload as longs and are passed
                                // straight to DateUtils.formatDateTime, the same formatter used
                                // with System.currentTimeMillis elsewhere.
                                long stime = data.getLong("stime");
                                long etime = data.getLong("etime");
                                fragment.titleText.setText(ContextUtil.getString2(R.string.order_time_orgnization));
                                fragment.headerText.setText(ContextUtil.getString2(R.string.order_start_time));
                                fragment.startTimeText.setText(DateUtils.formatDateTime(stime));
                                fragment.footerText.setText(ContextUtil.getString2(R.string.order_end_time));
                                fragment.endTimeText.setText(DateUtils.formatDateTime(etime));
                                fragment.submitButton.setEnabled(true);
                                fragment.submitButton.setText(ContextUtil.getString2(R.string.order_refresh));
                                // The button, now labelled refresh, leaves the screen through a
                                // back press.
                                fragment.submitButton.setOnClickListener(new BackPressClickListener2(PushMessageHandler.this));
                                fragment.locationClient.start();
                                PrefUtil.putString2("locationTag", "3");
                                PrefUtil.putString2("act", "4");
                                PrefUtil.putString2("", "1");
                                PrefUtil.putString2("", fragment.mainOrderId);
                                break;
                            // Clears the member list and shows only totalNum in the count. The
                            // time labels join today's date with the fragment's stored startTime
                            // and endTime.
                            case "8"://no stime etime
                                fragment.titleText.setText(ContextUtil.getString2(R.string.order_time_unarranged));
                                fragment.joinedCountText.setText("" + fragment.totalNum + ")");
                                fragment.members.clear();
                                fragment.memberAdapter.notifyDataSetChanged();
                                fragment.submitButton.setEnabled(true);
                                fragment.submitButton.setText(ContextUtil.getString2(R.string.order_refresh));
                                // Gives the same back-press behaviour as case "6", through a
                                // separate listener class.
                                fragment.submitButton.setOnClickListener(new FinishActivityClickListener(PushMessageHandler.this));
                                fragment.headerText.setText(ContextUtil.getString2(R.string.order_start_time_not_equal));
                                fragment.startTimeText.setText(DateUtils.formatDate(System.currentTimeMillis()) + fragment.startTime);
                                fragment.footerText.setText(ContextUtil.getString2(R.string.order_end_time_not_equal));
                                fragment.endTimeText.setText(DateUtils.formatDate(System.currentTimeMillis()) + fragment.endTime);
                                break;
                            // Type "13" and any unlisted type are parsed but change nothing.
                            case "13":
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e1) {
                        // A JSON error such as a missing key stops the rest of this message, while
                        // changes already applied stay in place.
                        e1.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
