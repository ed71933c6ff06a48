/*
 * Interprets the server's reply to a grab-order request for one order in OrderListFragment2's
 * list. A new listener is built for each request, holding the order's type, the order itself and
 * its list position. A successful reply stops the sound for a nonzero pageIndex. With
 * orderListener set, it then reports the grab and removes the order from the list. A failed reply
 * is dispatched on its errcode to callbacks, toasts, list removal or re-enabling actionText.
 */
package com.rallevel.dddy.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.rallevel.dddy.bean.OrderInfo;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.SoundPlayer;
import com.rallevel.dddy.util.ToastUtil;

import org.json.JSONObject;

/**
 * 抢单请求的监听器
 */
class OrderGrabListener implements Response.Listener<String>
{
	final OrderListFragment2 fragment;
	final String type;
	final OrderInfo order;
	final int position;

	OrderGrabListener(OrderListFragment2 outerFragment, String orderType, OrderInfo orderInfo, int pos)
	{
		fragment = outerFragment;
		type = orderType;
		order = orderInfo;
		position = pos;
	}

	@Override
	public void onResponse(String response)
	{
		handleGrabResponse(response);

	}

	public void handleGrabResponse(String response)
	{
		// An empty or null reply skips parsing and goes to the generic error toast at the end.
		if (!TextUtils.isEmpty( response)) {
			
			 LogUtil.logError(response + "");
					try {
						JSONObject o = new JSONObject( response);

						// A true flag means the grab succeeded; any other value falls through to
						// the errcode checks.
						if (o.getBoolean("")) {
							
							LogUtil.logError("ret orderListClickListener === " + String.valueOf(fragment.orderListener)
									+ ",type == " + type + "streamId ==" +fragment.pageIndex );

							// A pageIndex of 0 is skipped, and any other value is passed to
							// SoundPlayer.stopSound.
							if(fragment.pageIndex != 0){

								SoundPlayer .stopSound(fragment.pageIndex);
								LogUtil.logError("");

							}
							// With no listener set, nothing is reported and the order stays
							// listed. Type "1" reports an appointment grab from the order's own
							// fields. Type "10" reports a regular grab with ids read from the
							// reply's data object. Any other type reports nothing and leaves the
							// loading view alone, but still removes the order.
							if (fragment.orderListener != null) {
								// 根据 type 调用不同回调

								if (type.equals("1")) {

									fragment.orderListener.onAppointmentGrabbed(order
											.getName(), order.getServerTime(), order.getScenicRegionName(),order.getScenicRegionDesc(), order
											.getCost(), order.getMobile(), order
											.getHeadIcon(), order.getProductName(), order.getIsAppointment());
									fragment.loadingLayout .setVisibility(View.GONE);

								} else if (type.equals("10")) {
									// getJSONObject and getString throw when "data" or its ids are
									// missing, so that case lands in the catch before any callback
									// runs.
									JSONObject object = o
											.getJSONObject("data");

									String mainOrderId = "";
									String subOrderId = "";

									if (object != null) {
										mainOrderId = object.getString("mainOrderId");
										subOrderId = object.getString("subOrderId");

									}
									fragment.orderListener.onOrderGrabbed(order.getName(),
											order.getServerTime(), order.getScenicRegionName(),order.getScenicRegionDesc(), order.getCost(), order.getMobile(),
											order.getNum(), mainOrderId, subOrderId, order.getPic(), order.getProductName(), order.getHeadIcon(),order.getTotalNum());
									fragment	.loadingLayout .setVisibility(View.GONE);

								}
								LogUtil.logError("");
								// 移除该项
								fragment.removeOrder(position, fragment.orders .size());
							}
                    } else {
						    	
		
						    // Code 21031 reports a failed grab, hides loading and removes the
						    // order, but only when a listener is set; without one this code
						    // changes nothing.
						    if (o.getString("errcode").equals("21031")){
						    	if (fragment.orderListener != null) {
									
									fragment.orderListener.onGrabFailed();
									fragment.loadingLayout .setVisibility(View.GONE);
									// 移除该项
									fragment.removeOrder(position, fragment.orders .size());
									
								}
						    } else if (o.getString("errcode").equals("21030")){
						    	
						    	//订单已经取消
						    	if (fragment. getActivity() != null) {
									
						    		
									ToastUtil.showToast(fragment.getActivity(), "订单已经取消");
									
								}
						    	
						    	fragment.loadingLayout .setVisibility(View.GONE);
						    	// A cancelled order is removed from the list even when the
						    	// fragment is detached and no toast could be shown.
						    	fragment.removeOrder(position, fragment.orders .size());
						    	
						    } else if (o.getString("errcode").equals("21033")){
						    	
						    	//有未结束的订单
						    	fragment.orderListener .onUnfinishedOrderExists(); 
						    	// Unlike 21031 and 21030, this code keeps the order in the list.
						    	fragment.loadingLayout .setVisibility(View.GONE);
								if (fragment. getActivity() != null) {
									
									
									ToastUtil.showCenterToast(fragment.getActivity(), "您还有未结束的订单");
									
								}
						    	
						    	
						    }  else if (o.getString("errcode").equals("12014")){
						    	
						    	
						    	// For 12014 the action button is re-enabled, and if the fragment
						    	// is attached the screen is left through the activity's back
						    	// handling.
						    	ToastUtil.showToast(fragment.getActivity(), "");
						    	fragment.loadingLayout .setVisibility(View.GONE);
								fragment.actionText .setEnabled(true);
								if (fragment. getActivity() != null) {
									
									
									fragment. getActivity().onBackPressed();
									
								}
						    	
						    	
						    }  else if (o.getString("errcode").equals("21140")){
						    	
						    	// Codes 21140, 21141, 21131 and 21132 all hide the loading view,
						    	// re-enable actionText and show a centred toast, and the order
						    	// stays listed.
						    	fragment.loadingLayout .setVisibility(View.GONE);
						    	fragment.actionText .setEnabled(true);
								ToastUtil.showCenterToast(fragment.getActivity(), "抢单失败！您有服务中的订单");
								
								
						    }  else if (o.getString("errcode").equals("21141")){
						    	
						    	
						    	
						    	fragment.loadingLayout .setVisibility(View.GONE);
						    	fragment.actionText .setEnabled(true);
								ToastUtil.showCenterToast(fragment.getActivity(), "");
								
								
						    }  else if (o.getString("errcode").equals("21131")){
						    	
						    	
						    	
						    	fragment.loadingLayout .setVisibility(View.GONE);
						    	fragment.actionText .setEnabled(true);
								ToastUtil.showCenterToast(fragment.getActivity(), "抢单失败！您接的预约单已达上限");
								
								
						    }  else if (o.getString("errcode").equals("21132")){
						    	
						    	
						    	
						    	fragment.loadingLayout .setVisibility(View.GONE);
						    	fragment.actionText .setEnabled(true);
								ToastUtil.showCenterToast(fragment.getActivity(), "");
								
								
						    }
						    else{
						    	
						    	// Unknown codes hide the loading view and, if the fragment is
						    	// attached, show the generic error string.
						    	fragment.loadingLayout .setVisibility(View.GONE);
						    	if (fragment. getActivity() != null) {
									
									ToastUtil.showToast( fragment.getActivity(), ContextUtil.getString2(2131165370));
									
								}
						    	
						    	
						    }
						    
						    LogUtil.logError("");
					} } catch (Exception e) {
						// Parse or lookup failures, including a missing errcode, end here with
						// only a printed stack trace and no further view changes.
						e.printStackTrace();
					}

		} else {

			if (fragment. getActivity() != null) {
				ToastUtil.showToast( fragment.getActivity(), ContextUtil.getString2(2131165370));
			}
			
			// The loading view is hidden even when the fragment is detached; only the toast needs
			// an activity.
			fragment.loadingLayout .setVisibility(View.GONE);

		}
	}

}
