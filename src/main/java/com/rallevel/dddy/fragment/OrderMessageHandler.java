/*
 * Message handler for OrderDetailFragment that turns what codes into view changes: 0 hides
 * loggedInLayout and stops its animation, 1 applies a pushed order-status JSON string, 2
 * re-requests the order detail when online, and 3 shows loggedOutLayout. Code 1 only acts when the
 * message's oid matches the fragment's orderId, and then sets the state text, the visibility of
 * the three buttons and the time texts for status types 4 to 8. For types 4 to 6 it also asks the
 * application for a location and writes locationTag, act, pl and oid to preferences.
 */
package com.rallevel.dddy.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.SoundPlayer;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.ContextUtil;

import org.json.JSONException;
import org.json.JSONObject;

class OrderMessageHandler extends Handler {
    final OrderDetailFragment owner;

    OrderMessageHandler(OrderDetailFragment orderDetailFragment) {
        // The no-argument Handler constructor binds to the looper of the creating thread, so this
        // must be built on a thread that has one.
        super();
        this.owner = orderDetailFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                this.owner.loggedInLayout.setVisibility(View.GONE);
                ((AnimationDrawable) this.owner.emptyImage.getBackground()).stop();
                return;
            case 1:
                String data;
                String orderId;
                String type;
                // The notice sound is requested before the payload is checked, so it happens for
                // every code 1 message, including ones for other orders or with bad JSON, whenever
                // isSound is true or unset.
                if (PrefUtil.getBoolean("isSound", Boolean.valueOf(true))) {
                    SoundPlayer.loadSound(ContextUtil.getAppContext(), R.raw.msgnotice);
                }
                data = (String) message.obj;
                if (data != null) {
                    try {
                        // Expected shape: {"type": "5", "message": {"oid": ..., "stime": ...,
                        // "etime": ...}}; a missing key throws a JSONException, which is caught
                        // below, and "message" must be a JSON object for the cast.
                        JSONObject jsonMsg = new JSONObject(data);
                        JSONObject messageJson = (JSONObject) jsonMsg.get("message");
                        orderId = messageJson.getString("oid");
                        type = jsonMsg.getString("type");
                        LogUtil.logError(jsonMsg.toString() + "type..................4....");
                        // Messages for other orders, or any message while orderId is empty, make
                        // no change.
                        if (!TextUtils.isEmpty(this.owner.orderId) && orderId.equals(this.owner.orderId)) {
                            long startTime;
                            long endTime;
                            String startString;
                            String endString;
                            String date;
                            switch (type) {
                                case "4":  //在路上中
                                    this.owner.stateText.setText(ContextUtil.getString2(R.string.tour_on_the_way));
                                    this.owner.stateText.setTextColor(ContextUtil.getColor2(R.color.color_state_2f));
                                    this.owner.primaryButton.setVisibility(View.GONE);
                                    this.owner.secondaryButton.setVisibility(View.VISIBLE);
                                    this.owner.cancelButton.setVisibility(View.VISIBLE);
                                    // Types 4, 5 and 6 make the same four preference writes except
                                    // act, which is "2", "3" and "4" in turn.
                                    this.owner.application.requestLocation();
                                    PrefUtil.putString2("locationTag", "3");
                                    PrefUtil.putString2("act", "2");
                                    PrefUtil.putString2("pl", "0");
                                    PrefUtil.putString2("oid", this.owner.orderId);
                                    return;
                                case "5":  //服务进行中
                                    startTime = messageJson.getLong("stime");
                                    // The end is stime plus serveDuration × 60,000 ms; for
                                    // example, serveDuration 90 puts it 5,400,000 ms after stime.
                                    // The product is cast to long before the addition.
                                    endTime = ((long) (this.owner.serveDuration * 60 * 1000)) + startTime;
                                    this.owner.stateText.setText(ContextUtil.getString2(R.string.group_tour_ing));
                                    this.owner.stateText.setTextColor(ContextUtil.getColor2(R.color.color_state_2f));
                                    this.owner.primaryButton.setVisibility(View.GONE);
                                    this.owner.secondaryButton.setVisibility(View.VISIBLE);
                                    this.owner.cancelButton.setVisibility(View.VISIBLE);
                                    this.owner.statusLabel.setText(ContextUtil.getString2(R.string.server_date_));
                                    this.owner.startTimeText.setText(DateUtils.formatDateTime(startTime));
                                    this.owner.statusHint.setText(ContextUtil.getString2(R.string.on_the_way_msg));
                                    this.owner.endTimeText.setText(DateUtils.formatDateTime(endTime));
                                    // The start date appears once, followed by the start and end
                                    // times of day, so an end on a later day still shows under the
                                    // start date.
                                    startString = DateUtils.formatDate(startTime) + DateUtils.formatTime(startTime) + " — " + DateUtils.formatTime(endTime);
                                    this.owner.timeText.setText(startString);
                                    this.owner.application.requestLocation();
                                    PrefUtil.putString2("locationTag", "3");
                                    PrefUtil.putString2("act", "3");
                                    PrefUtil.putString2("pl", "0");
                                    PrefUtil.putString2("oid", this.owner.orderId);
                                    return;
                                case "6":  //待评价
                                    // Type 6 takes both ends from the message instead of working
                                    // out the end from serveDuration.
                                    startTime = messageJson.getLong("stime");
                                    endTime = messageJson.getLong("etime");
                                    this.owner.stateText.setText(ContextUtil.getString2(R.string.tour_ended));
                                    this.owner.stateText.setTextColor(ContextUtil.getColor2(R.color.color_state_2f));
                                    // Type 6 is the only status that shows all three buttons.
                                    this.owner.primaryButton.setVisibility(View.VISIBLE);
                                    this.owner.secondaryButton.setVisibility(View.VISIBLE);
                                    this.owner.cancelButton.setVisibility(View.VISIBLE);
                                    this.owner.statusLabel.setText(ContextUtil.getString2(R.string.actual_date_));
                                    this.owner.startTimeText.setText(DateUtils.formatDateTime(startTime));
                                    this.owner.statusHint.setText(ContextUtil.getString2(R.string.ended__msg));
                                    this.owner.endTimeText.setText(DateUtils.formatDateTime(endTime));
                                    endString = DateUtils.formatDate(startTime) + DateUtils.formatTime(startTime) + " ——" + DateUtils.formatTime(endTime);
                                    this.owner.timeText.setText(endString);
                                    this.owner.application.requestLocation();
                                    PrefUtil.putString2("locationTag", "3");
                                    PrefUtil.putString2("act", "4");
                                    PrefUtil.putString2("pl", "0");
                                    PrefUtil.putString2("oid", this.owner.orderId);
                                    return;
                                case "7":  //已完成
                                    this.owner.stateText.setText(ContextUtil.getString2(R.string.on_the_completed));
                                    this.owner.stateText.setTextColor(ContextUtil.getColor2(R.color.color_state_2f));
                                    this.owner.primaryButton.setVisibility(View.VISIBLE);
                                    this.owner.secondaryButton.setVisibility(View.GONE);
                                    this.owner.cancelButton.setVisibility(View.GONE);
                                    // The scheduled start is createTime plus 1,800,000 ms (30
                                    // minutes), and the end adds serveDuration × 60,000 ms; for
                                    // example, serveDuration 120 puts the end 7,200,000 ms after
                                    // that start.
                                    startTime = this.owner.createTime + 1800000L;
                                    endTime = startTime + ((long) (this.owner.serveDuration * 60 * 1000));
                                    startString = DateUtils.formatDateTime(startTime);
                                    endString = DateUtils.formatDateTime(endTime);
                                    // Only the date prefix depends on actualStartTime, and
                                    // createTime's date is used when it is 0; the times of day
                                    // always come from the computed schedule.
                                    if (this.owner.actualStartTime == 0) {
                                        date = DateUtils.formatDate(this.owner.createTime) + DateUtils.formatTime(startTime) + " ——" + DateUtils.formatTime(endTime);
                                        this.owner.timeText.setText(date);
                                    } else {
                                        date = DateUtils.formatDate(this.owner.actualStartTime) + DateUtils.formatTime(startTime) + " ——" + DateUtils.formatTime(endTime);
                                        this.owner.timeText.setText(date);
                                    }
                                    this.owner.startTimeText.setText(startString);
                                    this.owner.endTimeText.setText(endString);
                                    LogUtil.logError(endString + " 结束时间 ");
                                    this.owner.statusLabel.setText(ContextUtil.getString2(R.string.scheduled_date_));
                                    this.owner.statusHint.setText(ContextUtil.getString2(R.string.on_the_completed_msg));
                                    return;
                                // Type 8 repeats type 7's buttons, times and labels and differs
                                // only in the state text; neither type requests a location or
                                // writes preferences.
                                case "8":  //已关闭
                                    this.owner.stateText.setText(ContextUtil.getString2(R.string.on_the_closed));
                                    this.owner.stateText.setTextColor(ContextUtil.getColor2(R.color.color_state_2f));
                                    this.owner.primaryButton.setVisibility(View.VISIBLE);
                                    this.owner.secondaryButton.setVisibility(View.GONE);
                                    this.owner.cancelButton.setVisibility(View.GONE);
                                    startTime = this.owner.createTime + 1800000L;
                                    endTime = startTime + ((long) (this.owner.serveDuration * 60 * 1000));
                                    startString = DateUtils.formatDateTime(startTime);
                                    endString = DateUtils.formatDateTime(endTime);
                                    if (this.owner.actualStartTime == 0) {
                                        date = DateUtils.formatDate(this.owner.createTime) + DateUtils.formatTime(startTime) + " ——" + DateUtils.formatTime(endTime);
                                        this.owner.timeText.setText(date);
                                    } else {
                                        date = DateUtils.formatDate(this.owner.actualStartTime) + DateUtils.formatTime(startTime) + " ——" + DateUtils.formatTime(endTime);
                                        this.owner.timeText.setText(date);
                                    }
                                    this.owner.startTimeText.setText(startString);
                                    this.owner.endTimeText.setText(endString);
                                    LogUtil.logError(endString + " 结束时间 ");
                                    this.owner.statusLabel.setText(ContextUtil.getString2(R.string.scheduled_date_));
                                    this.owner.statusHint.setText(ContextUtil.getString2(R.string.on_the_completed_msg));
                                    return;
                                // Unknown types are ignored.
                                default:
                                    return;
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed payload is logged and dropped, after the sound has already
                        // been requested.
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case 2:
                // With no network, loggedOutLayout stays visible and no request is made, so a
                // later code 2 can try again.
                if (NetworkUtils.isNetworkAvailable()) {
                    this.owner.loggedOutLayout.setVisibility(View.GONE);
                    LogUtil.logError("刷新网页");
                    this.owner.requestOrderDetail();
                } else {
                    this.owner.loggedOutLayout.setVisibility(View.VISIBLE);
                }
                LogUtil.logError("页面刷新。。。。。");
                return;
            case 3:
                // Swaps the two layouts, so the logged-out view replaces the detail view after a
                // failed request.
                this.owner.loggedOutLayout.setVisibility(View.VISIBLE);
                this.owner.loggedInLayout.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
