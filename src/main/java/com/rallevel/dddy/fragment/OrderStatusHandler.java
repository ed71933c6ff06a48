/*
 * Runs the fragment's UI updates on the handler's thread, chosen by msg.what: 0 hides the loading
 * panel, 3 shows the error panel, 2 retries the detail fetch, and 1 applies a JSON push payload
 * carried in msg.obj. Push handling reads and writes the fragment's package-visible fields
 * directly. It adds, removes and flags entries in members, adjusts currentNum, rewrites labels and
 * times, and rebinds the action button. No push type triggers a refetch; the screen is patched in
 * place, so each case depends on fields that handleOrderDetail set earlier.
 */
package com.rallevel.dddy.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.GroupMemberBean;
import com.rallevel.dddy.bean.PushOrderInfoBean;
import com.rallevel.dddy.bean.PushOrderInfoBean.OrderMessage;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.SoundPlayer;

import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusHandler extends Handler {
    final GroupOrderFragment fragment;

    OrderStatusHandler(GroupOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value falls through with no effect.
        switch (msg.what) {
        //停止加载动画
            case 0:
                // The cast requires loadingImage's background to be an AnimationDrawable; any
                // other background throws ClassCastException here.
                fragment.loadingLayout.setVisibility(View.GONE);
                AnimationDrawable animationDrawable = (AnimationDrawable) fragment.loadingImage
                        .getBackground();
                animationDrawable.stop();
                break;
            // The failure path from handleOrderDetail: the error panel replaces the loading panel.
            case 3:
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.loadingLayout.setVisibility(View.GONE);
                break;
            // Reload: with a network it hides the error panel and refetches, and the loading panel
            // is not shown again, so the response simply overwrites the current views. Without a
            // network the error panel stays.
            case 2:
                if (NetworkUtils.isNetworkAvailable()) {
                    fragment.errorLayout.setVisibility(View.GONE);
                    LogUtil.logError("");
                    fragment.fetchOrderDetail();
                } else {
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                }
                LogUtil.logError("");
                break;
            // loadSound runs before parsing whenever the isSound preference is on (default true),
            // even when the payload turns out to be null or unparseable.
            case 1:
                if (PrefUtil.getBoolean("isSound", true)) {
                    SoundPlayer.loadSound(ContextUtil.getAppContext(), R.raw
                            .music_test);
                }
                String pushMessageText = (String) msg.obj;
                if (pushMessageText != null) {
                    try {
                        // The payload needs a message object and a type string. A missing key
                        // throws JSONException, which is only printed and abandons the rest of
                        // that case. A message that is not an object fails the cast with
                        // ClassCastException, which this catch does not cover.
                        JSONObject jsonObject = new JSONObject
                                (pushMessageText);
                        JSONObject dataObject = (JSONObject) jsonObject.get
                                ("message");
                        String type = jsonObject.getString("type");
                        LogUtil.logError(jsonObject.toString() + "type..................4....");
                        // Types are matched as strings; type 13 and any unlisted type change
                        // nothing.
                        switch (type) {
                            // Type 11, a member joins: the payload is also parsed into
                            // PushOrderInfoBean to build a GroupMemberBean with state 0 and the
                            // message's id. Its num is added to currentNum, e.g. 3 plus 2 shows
                            // 5/groupMax, and the adapter is told the list grew.
                            case "11":
                                String orderId = dataObject.getString("");
                                PushOrderInfoBean pushOrderInfoBean = JsonUtil
                                        .fromJson(pushMessageText,
                                                PushOrderInfoBean.class);
                                if (pushOrderInfoBean != null) {
                                    OrderMessage orderMessage =
                                            pushOrderInfoBean.message;
                                    if (orderMessage != null) {
                                        String touristTitle =
                                                orderMessage.name;

                                        long num =
                                                orderMessage.num;

                                        String touristMobile =
                                                orderMessage.mobile;
                                        String pic =
                                                orderMessage.headIcon;
                                        GroupMemberBean
                                                groupMemberBean = new
                                                GroupMemberBean();
                                        groupMemberBean.setTouristMobile
                                                (touristMobile);
                                        groupMemberBean.setTouristTitle(touristTitle);
                                        groupMemberBean.setNum(num);
                                        groupMemberBean.setState(0);
                                        groupMemberBean.setId(orderId);
                                        groupMemberBean.setTouristHeadIcon(pic);

                                        fragment.currentNum += num;
                                        fragment.members.add(
                                                groupMemberBean);
                                        fragment.memberAdapter
                                                .notifyDataSetChanged();
                                        fragment.memberCountText.setText(""
                                                + fragment.currentNum +
                                                "/" + fragment.groupMax + ")");

                                    }
                                }
                                break;
                            // Type 12, a member leaves: each member whose id matches has its num
                            // subtracted from currentNum and is removed, and the count text and
                            // list are refreshed.
                            case "12":
                                String id = dataObject.getString("");
                                for (int i = 0; i < fragment.members.size();
                                     i++) {
                                    if (fragment.members.get(i).getId().equals
                                            (id)) {
                                        fragment.currentNum -=
                                                fragment.members.get(i)
                                                        .num;

                                        fragment.memberCountText.setText(""
                                                + fragment.currentNum +
                                                "/" + fragment.groupMax + ")");
                                        fragment.members
                                                .remove(fragment.members
                                                        .get(i));
                                        fragment.memberAdapter
                                                .notifyDataSetChanged();
                                    }
                                }

                                break;
                            // Type 15 marks matching members as arrived (arrive 1) and leaves the
                            // counts alone.
                            case "15":
                                String tmpId = dataObject.getString("");
                                for (int i = 0; i < fragment.members.size();
                                     i++) {
                                    if (fragment.members.get(i).getId().equals
                                            (tmpId)) {
                                        fragment.members.get(i).setArrive(1);
                                        fragment.memberAdapter
                                                .notifyDataSetChanged();
                                    }
                                }

                                break;
                            // Type 16 restores the waiting status text and puts matching members
                            // back in state 2 with arrive reset to 0.
                            case "16":
                                fragment.stateText.setText(ContextUtil.getString2(R
                                        .string.order_waiting_text));
                                String aId = dataObject.getString("");
                                for (int i = 0; i < fragment.members.size();
                                     i++) {
                                    if (fragment.members.get(i).getId().equals
                                            (aId)) {
                                        fragment.members.get(i).setState(2);
                                        fragment.members.get(i).setArrive(0);
                                        fragment.memberAdapter
                                                .notifyDataSetChanged();
                                    }
                                }
                                break;
                            // Type 6, service finished: the server's stime and etime become the
                            // final times, the button becomes a back action, a location is
                            // requested, and locationTag 3 and act 4 are stored along with further
                            // preferences.
                            case "6":
                                long startTime = dataObject.getLong("stime");
                                long endTime = dataObject.getLong("etime");

                                fragment.stateText.setText(ContextUtil.getString2(R
                                        .string.group_finished_text));
                                fragment.startLabel.setText(ContextUtil.getString2(R
                                        .string.new_start_text));
                                String overStartTime = DateUtils.formatTime
                                        (startTime);
                                fragment.startTimeText.setText(overStartTime);
                                fragment.endLabel.setText(ContextUtil.getString2(R
                                        .string.new_end_text));
                                String overEndTime = DateUtils.formatTime
                                        (endTime);
                                fragment.endTimeText.setText(overEndTime);
                                fragment.actionButton.setEnabled(true);
                                fragment.actionButton.setText(ContextUtil.getString2(R
                                        .string.end_title));
                                // BackPressListener receives this handler and reaches the activity
                                // through the handler's fragment field.
                                fragment.actionButton.setOnClickListener(new BackPressListener(this));

                                fragment.locationClient.requestLocation();

                                PrefUtil.putString2("locationTag", "3");
                                PrefUtil.putString2("act", "4");
                                PrefUtil.putString2("", "1");
                                PrefUtil.putString2("", fragment.orderId);
                                break;
                            // Type 8 returns to the unstarted layout: close button, a count
                            // showing only groupMax, an empty member list, and planned times
                            // recomputed from createTime, groupMaxWait and serveDurationMillis as
                            // in handleOrderDetail.
                            case "8":
                                fragment.showCloseButton();
                                fragment.stateText.setText("");
                                fragment.memberCountText.setText("" + fragment.groupMax + ")");
                                fragment.members.clear();
                                fragment.memberAdapter.notifyDataSetChanged();

                                fragment.startLabel.setText(ContextUtil.getString2(R
                                        .string.plan_stime_text));
                                fragment.startTimeText.setText(DateUtils.formatTime
                                        (fragment.createTime + fragment.groupMaxWait * 60 * 1000));
                                fragment.endLabel.setText(ContextUtil.getString2(R
                                        .string.plan_etime_text));
                                fragment.endTimeText.setText(DateUtils.formatTime
                                        (fragment.createTime + fragment.groupMaxWait * 60 * 1000 + fragment.serveDurationMillis));
                                break;
                            // Type 14, service started: the times come from the device clock, not
                            // the payload; e.g. now plus a 90-minute duration ends 5,400,000 ms
                            // later.
                            case "14":
                                fragment.stateText.setText("");
                                fragment.startLabel.setText(ContextUtil.getString2(R
                                        .string.new_start_text));
                                fragment.startTimeText.setText(DateUtils.formatTime
                                        (System.currentTimeMillis()));
                                fragment.endLabel.setText(ContextUtil.getString2(R
                                        .string.new_end_text));
                                fragment.endTimeText.setText(DateUtils.formatTime
                                        (System.currentTimeMillis() + fragment.serveDurationMillis));
                                break;
                            // Type 4 moves to waiting-to-start: the start button is enabled and
                            // bound to the confirmation dialog, a location is requested, and act
                            // is stored as 3.
                            case "4":
                                fragment.stateText.setText(ContextUtil.getString2(R
                                        .string.wait_start_text));
                                fragment.actionButton.setEnabled(true);
                                fragment.actionButton.setText(ContextUtil.getString2(R.string
                                        .start_title));
                                fragment.bindCancelButton();
                                fragment.locationClient.requestLocation();

                                PrefUtil.putString2("locationTag", "3");
                                PrefUtil.putString2("act", "3");
                                PrefUtil.putString2("", "1");
                                PrefUtil.putString2("",
                                        fragment.orderId);
                                break;
                            case "13":
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

}
