/*
 * Handler for OrderDetailFragment2 that reacts to order-status messages with what 0, such as those
 * posted by OrderBroadcastReceiver. It can play a sound, then parses obj as JSON and maps its
 * "type" field to a status case. Each case rewrites the fragment's status text, buttons, time
 * fields and countdown, and some also start location and store values in preferences. Every case
 * reads and writes the fragment's package-visible fields directly, so they must be set up before a
 * message arrives. Other what values do nothing; a null obj or an unrecognized type stops after
 * the optional sound, and a JSON error stops at the read that failed.
 */
package com.rallevel.dddy.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.SoundPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 状态消息处理器
 * 处理订单状态广播消息：
 *   1. 播放提示音
 *   2. 解析消息类型
 *   3. 更新订单状态 UI
 */
class StatusMessageHandler extends Handler {
    final OrderDetailFragment2 fragment;

    StatusMessageHandler(OrderDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // 播放新消息提示音（如果开启了声音）
                if (PrefUtil.getBoolean("isSound", true)) {
                    SoundPlayer.loadSound(ContextUtil.getAppContext(), R.raw.tp);
                }
                String data = (String) msg.obj;
                if (data != null) {
                    try {
                        JSONObject jsonMsg = new JSONObject(data);
                        // The payload needs a nested "message" object and a top-level "type"
                        // string; a missing key throws JSONException, which is caught below.
                        JSONObject message = (JSONObject) jsonMsg.get("message");
                        String orderId = message.getString("");
                        String type = jsonMsg.getString("type");
                        LogUtil.logError(jsonMsg.toString() + "type..................4....");
                        int typeCode;
                        // Maps the broadcast type to a case index; for example, "5" gives 1. "7"
                        // gives 4 while "8" gives 3, so the cases below are not in type order. Any
                        // other type gives -1 and falls to default.
                        switch (type) {
                            case "4": typeCode = 0; break;
                            case "5": typeCode = 1; break;
                            case "6": typeCode = 2; break;
                            case "7": typeCode = 4; break;
                            case "8": typeCode = 3; break;
                            default:  typeCode = -1; break;
                        }
                        switch (typeCode) {
                            // Type "4" is the only case that shows helpText; every other
                            // recognized type hides it.
                            case 0:
                                fragment.cancelText.setVisibility(View.VISIBLE);
                                fragment.statusText.setText(ContextUtil.getString2(R.string.main_label_wait));
                                fragment.actionLayout.setVisibility(View.GONE);
                                fragment.confirmButton.setVisibility(View.GONE);
                                fragment.callButton.setVisibility(View.VISIBLE);
                                LogUtil.logError(jsonMsg.toString() + "---------type--------" + type);
                                // Every recognized type stops the countdown.
                                fragment.countdownTimer.stop();
                                fragment.helpText.setVisibility(View.VISIBLE);
                                fragment.locationClient.start();
                                // This case and types "5" and "6" all set locationTag to "3", and
                                // act records the stage: "2" here, "3" for type "5" and "4" for
                                // type "6". Types "7" and "8" neither start location nor write
                                // preferences.
                                PrefUtil.putString2("locationTag", "3");
                                PrefUtil.putString2("act", "2");
                                PrefUtil.putString2("", "0");
                                PrefUtil.putString2("", orderId);
                                return;
                            case 1: {
                                fragment.helpText.setVisibility(View.GONE);
                                // stime is treated as milliseconds and serveDuration as minutes.
                                // For example, serveDuration 90 puts the end 90 × 60 × 1000 =
                                // 5,400,000 ms after stime.
                                long time = message.getLong("stime");
                                int duration = message.getInt("serveDuration");
                                fragment.cancelText.setVisibility(View.VISIBLE);
                                fragment.statusText.setText(ContextUtil.getString2(R.string.main_title_six));
                                fragment.actionLayout.setVisibility(View.GONE);
                                fragment.confirmButton.setVisibility(View.GONE);
                                fragment.callButton.setVisibility(View.VISIBLE);
                                fragment.countdownTimer.stop();
                                fragment.dateText.setText(ContextUtil.getString2(R.string.main_title_date));
                                String startTimeStr = DateUtils.formatDateTime(time);
                                fragment.startTimeText.setText(startTimeStr);
                                fragment.startLabelText.setText(ContextUtil.getString2(R.string.main_label_serve_start));
                                String endTimeStr = DateUtils.formatDateTime((duration * 60 * 1000) + time);
                                fragment.endTimeText.setText(endTimeStr);
                                // This is the same end value as above, recomputed so the range
                                // line can pair the full start date-time with an end formatted as
                                // time only.
                                long endTime = time + (duration * 60 * 1000);
                                String timeRange = startTimeStr + " - " + DateUtils.formatTime(endTime);
                                fragment.serverTimeText.setText(timeRange);
                                fragment.locationClient.start();
                                PrefUtil.putString2("locationTag", "3");
                                PrefUtil.putString2("act", "3");
                                PrefUtil.putString2("", "0");
                                PrefUtil.putString2("", orderId);
                                return;
                            }
                            // Type "6" carries both stime and etime, so unlike type "5" it needs
                            // no duration arithmetic; confirm is shown alongside call.
                            case 2: {
                                fragment.helpText.setVisibility(View.GONE);
                                long startTime = message.getLong("stime");
                                long endTime = message.getLong("etime");
                                fragment.cancelText.setVisibility(View.VISIBLE);
                                fragment.statusText.setText(ContextUtil.getString2(R.string.main_title_five));
                                fragment.actionLayout.setVisibility(View.GONE);
                                fragment.confirmButton.setVisibility(View.VISIBLE);
                                fragment.callButton.setVisibility(View.VISIBLE);
                                fragment.countdownTimer.stop();
                                fragment.dateText.setText(ContextUtil.getString2(R.string.main_title_content));
                                String startStr = DateUtils.formatDateTime(startTime);
                                fragment.startTimeText.setText(startStr);
                                fragment.startLabelText.setText(ContextUtil.getString2(R.string.main_label_serve_end));
                                fragment.endTimeText.setText(DateUtils.formatDateTime(endTime));
                                String timeRange = startStr + " - " + DateUtils.formatTime(endTime);
                                fragment.serverTimeText.setText(timeRange);
                                fragment.locationClient.start();
                                PrefUtil.putString2("locationTag", "3");
                                PrefUtil.putString2("act", "4");
                                PrefUtil.putString2("", "0");
                                PrefUtil.putString2("", orderId);
                                return;
                            }
                            // Type "8" here and type "7" in the next case both hide cancel and
                            // call and show confirm. They fill the times from the fragment's own
                            // startTime, endTime, serverDate and serverTime rather than from the
                            // message, and differ only in the status string.
                            case 3:
                                fragment.helpText.setVisibility(View.GONE);
                                fragment.cancelText.setVisibility(View.GONE);
                                fragment.statusText.setText(ContextUtil.getString2(R.string.main_title_end));
                                fragment.actionLayout.setVisibility(View.GONE);
                                fragment.confirmButton.setVisibility(View.VISIBLE);
                                fragment.callButton.setVisibility(View.GONE);
                                fragment.countdownTimer.stop();
                                fragment.dateText.setText(ContextUtil.getString2(R.string.main_title_orderinfo_testone));
                                fragment.startLabelText.setText(ContextUtil.getString2(R.string.main_label_serve_one));
                                // When isAppointment is 0, today's date from the device clock is
                                // the prefix; any other value uses the stored serverDate. The time
                                // is appended directly, with no separator added.
                                if (fragment.isAppointment == 0) {
                                    String todayDate = DateUtils.formatDate(System.currentTimeMillis());
                                    String todayStart = todayDate + fragment.startTime;
                                    String todayEnd = todayDate + fragment.endTime;
                                    fragment.startTimeText.setText(todayStart);
                                    fragment.endTimeText.setText(todayEnd);
                                } else {
                                    String apptStart = fragment.serverDate + fragment.startTime;
                                    String apptEnd = fragment.serverDate + fragment.endTime;
                                    fragment.startTimeText.setText(apptStart);
                                    fragment.endTimeText.setText(apptEnd);
                                }
                                // The service time line comes from the fragment's stored
                                // serverTime, not from the message.
                                fragment.serverTimeText.setText(fragment.serverTime);
                                return;
                            case 4:
                                fragment.helpText.setVisibility(View.GONE);
                                fragment.cancelText.setVisibility(View.GONE);
                                fragment.statusText.setText(ContextUtil.getString2(R.string.main_title_end_modify));
                                fragment.actionLayout.setVisibility(View.GONE);
                                fragment.confirmButton.setVisibility(View.VISIBLE);
                                fragment.callButton.setVisibility(View.GONE);
                                fragment.countdownTimer.stop();
                                fragment.dateText.setText(ContextUtil.getString2(R.string.main_title_orderinfo_testone));
                                fragment.startLabelText.setText(ContextUtil.getString2(R.string.main_label_serve_one));
                                if (fragment.isAppointment == 0) {
                                    String todayDate = DateUtils.formatDate(System.currentTimeMillis());
                                    String todayStart = todayDate + fragment.startTime;
                                    String todayEnd = todayDate + fragment.endTime;
                                    fragment.startTimeText.setText(todayStart);
                                    fragment.endTimeText.setText(todayEnd);
                                } else {
                                    String apptStart = fragment.serverDate + fragment.startTime;
                                    String apptEnd = fragment.serverDate + fragment.endTime;
                                    fragment.startTimeText.setText(apptStart);
                                    fragment.endTimeText.setText(apptEnd);
                                }
                                fragment.serverTimeText.setText(fragment.serverTime);
                                return;
                            // Unknown types (typeCode -1) leave the UI unchanged; only the sound
                            // may have played.
                            default:
                                return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
