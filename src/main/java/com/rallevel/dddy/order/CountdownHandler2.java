/*
 * Drives OrderDetailFragment's detail screen from Handler messages, reading and writing the
 * fragment's fields directly. Message 1 reloads the detail when the network is up, 3 fills the
 * views from the loaded order fields and sets orderStatus, 0 and 2 hide the pending layout, and
 * 100 applies a pushed JSON event. Any other code is ignored.
 */
package com.rallevel.dddy.order;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.NumberFormats;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.SoundPlayer;
import com.rallevel.dddy.util.TouchAlphaUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CountdownHandler2 extends Handler {
	final OrderDetailFragment fragment;

	CountdownHandler2(OrderDetailFragment orderDetailFragment) {
		fragment = orderDetailFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			return;
		case 1:
			// Without a network the load is skipped and the done layout is shown; the message must
			// be sent again to retry.
			if (!NetworkUtils.isNetworkAvailable()) {
				fragment.doneLayout.setVisibility(View.VISIBLE);
				LogUtil.logError("");
				return;
			}
			fragment.doneLayout.setVisibility(View.GONE);
			LogUtil.logError("");
			fragment.loadOrderDetail();
			LogUtil.logError("");
			return;
		case 2:
			fragment.doneLayout.setVisibility(View.VISIBLE);
			fragment.pendingLayout.setVisibility(View.GONE);
			return;
		case 3:
			RequestHelper.loadImage(ContextUtil.getAppContext(), ""	+ fragment.scenicPicUrl,
					fragment.avatarImage,
					2130903062, 2130903062);
			// Types 0 and 1 choose different labels and times; any other type leaves the name,
			// label and time views unchanged.
			if (fragment.type == 0) {
				fragment.sceneryNameView
						.setText(fragment.sceneryName + "");
				if (fragment.state == 3 || fragment.state == 4 || fragment.state == 5) {
					// When arriveTime is 0 the shown time is startTime plus 30 minutes (30*60*1000
					// = 1,800,000 ms), with the date; otherwise the time of startTime alone is
					// shown.
					if (fragment.arriveTime == 0){
						fragment.paidView.setText("服务开始时间：");
						fragment.durationView.setText(DateUtils.formatDateTime(fragment.startTime + 30 * 60 * 1000));
					} else {
						fragment.durationView.setText(DateUtils.formatTime(fragment.startTime));
					}
				} else {
					if (fragment.arriveTime == 0) {
						fragment.paidView.setText("预计开始时间：");
						// Before the service starts and with no arrival time, the expected start
						// is creation time plus 30 minutes.
						fragment.durationView.setText(DateUtils.formatDateTime(fragment.ctime + 30 * 60 * 1000));
					} else {
						fragment.paidView.setText("预计开始时间：");
						fragment.durationView.setText(DateUtils.formatTime(fragment.arriveTime));
					}
				}
				fragment.startPlaceView.setText("服务开始于：");
			} else if (fragment.type == 1) {
				fragment.sceneryNameView
						.setText(fragment.sceneryName + "");
				if (fragment.state == 3 || fragment.state == 4 || fragment.state == 5) {
					fragment.paidView.setText("");
					fragment.durationView.setText(DateUtils.formatDateTime(fragment.startTime));
				} else {
					fragment.paidView.setText("预计发团时间：");
					// 60 * groupMaxWait * 1000 treats groupMaxWait as minutes: a value of 20 gives
					// 1,200,000 ms, so the time shown is 20 minutes after ctime.
					fragment.durationView.setText(DateUtils.formatDateTime(fragment.ctime + 60 * fragment.groupMaxWait * 1000));
				}
				fragment.startPlaceView.setText("");
			}
			fragment.contactView
					.setText(fragment.startPlace);
			fragment.roadView
					.setText(fragment.productName);
			fragment.costView.setText(""
					+ NumberFormats
							.formatTwoDecimals(fragment.cost));
			fragment.totalView
					.setText(fragment.serveDuration + "");
			// Shows only the first character of guideName; an empty or null name throws here,
			// before the remaining views are filled.
			fragment.detailView
					.setText(fragment.guideName.substring(0, 1)
							+ "");
			fragment.payView
					.setText(fragment.productDesc);
			fragment.statusView
					.setText(fragment.stateName);
			// States 0 and 1 return after the shared fields are shown, leaving buttons and
			// orderStatus unchanged.
			if (fragment.state == 0) {
				LogUtil.logError("");
				return;
			}
			if (fragment.state == 1) {
				LogUtil.logError("");
				return;
			}
			// For type 1, arriveFlag 0 hides cancel and gives orderStatus 10, 1 gives 12, and any
			// other value leaves orderStatus as it was.
			if (fragment.state == 2) {
				fragment.cancelButtonView.setVisibility(View.VISIBLE);
				fragment.cancelButtonView.setText("");
				TouchAlphaUtil
						.attachTouchAlpha(fragment.cancelButtonView);
				if (fragment.type == 0) {
					fragment.actionButton.setText("");
					fragment.orderStatus = 0;
				} else {
					if (fragment.arriveFlag == 0) {
						fragment.actionButton.setText("");
						fragment.cancelButtonView
								.setVisibility(View.GONE);
						fragment.orderStatus = 10;
					} else {
						if (fragment.arriveFlag == 1) {
							fragment.actionButton.setText("");
							fragment.orderStatus = 12;
						}
					}
				}
			} else {
				// State 3 gives orderStatus 1 for type 0 and 11 for type 1; state 4 matches no
				// branch here and keeps its previous buttons and orderStatus.
				if (fragment.state == 3) {
					fragment.actionText.setText(
							ContextUtil.getString2(2131165298));
					fragment.actionButton.setText("");
					if ( fragment.type == 0) {
						fragment.orderStatus = 1;
					} else if (fragment.type == 1) {
						fragment.orderStatus = 11;
					}
				} else if (fragment.state == 5) {
					fragment.actionText.setText(
									ContextUtil.getString2(2131165297));
					fragment.actionButton.setText("");
					fragment.orderStatus = 20;
				} else if (fragment.state == 11) {
					fragment.actionText.setText(
									ContextUtil.getString2(2131165296));
					fragment.actionButton.setText("");
					fragment.orderStatus = 20;
				} else if (fragment.state == 12) {
					fragment.actionButton.setText("");
					fragment.orderStatus = 20;
				} else if (fragment.state == 21) {
					fragment.actionText.setText(ContextUtil.getString2(2131165296));
					fragment.actionButton.setText("");
					fragment.orderStatus = 20;
				} else if (fragment.state == 22) {
					fragment.actionText.setText(ContextUtil.getString2(2131165296));
					fragment.actionButton.setText("");
					fragment.orderStatus = 20;
				} else if (fragment.state == 23) {
					fragment.actionText.setText(ContextUtil.getString2(2131165296));
					fragment.actionButton.setText("");
					fragment.orderStatus = 20;
				} else if (fragment.state == 24) {
					fragment.actionText.setText(ContextUtil.getString2(2131165296));
					fragment.actionButton.setText("");
					fragment.orderStatus = 20;
				} else if (fragment.state == 25) {
					fragment.actionText.setText(ContextUtil.getString2(2131165296));
					fragment.actionButton.setText("");
					fragment.orderStatus = 20;
				} else if (fragment.state == 26) {
					fragment.actionText.setText(ContextUtil.getString2(2131165296));
					fragment.actionButton.setText("");
					fragment.orderStatus = 20;
				}
			}
			break;
		// The cast requires the banner background to be an AnimationDrawable; stopping it ends the
		// pending animation along with hiding its layout.
		case 0:
			fragment.pendingLayout.setVisibility(View.GONE);
			((AnimationDrawable) fragment.bannerImage
					.getBackground()).stop();
			return;
		case 100:
			// message.obj holds a JSON payload; type "13" updates the action state
			boolean bool = PrefUtil.getBoolean("isSound", true);
			// msg.obj must be a String; a body that is not JSON or lacks "type" is caught below
			// and only printed.
			String data = (String) msg.obj;
			try {
				// Only type "13" has an effect; it sets the same orderStatus 11 that state 3 gives
				// type 1 orders, and hides the cancel button.
				if (new JSONObject(data).getString("type")
						.equals("13")) {
					if (bool) {
						SoundPlayer.loadSound(ContextUtil.getAppContext(),
								2131099649);
					}
					fragment.actionText.setText(ContextUtil
							.getString2(2131165298));
					fragment.orderStatus = 11;
					fragment.actionButton.setText("");
					fragment.cancelButtonView
							.setVisibility(View.GONE);
					fragment.statusView.setText("");
				}
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
			return;
		}
	}

}
