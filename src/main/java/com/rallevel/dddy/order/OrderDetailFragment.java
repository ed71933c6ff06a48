/*
 * Tourist order detail screen: it fetches one order, keeps its fields, and lets the user cancel,
 * confirm arrival, start service, pay or finish through confirm dialogs. onCreate reads orderId,
 * type and an optional coupon from the arguments and registers a status broadcast receiver, which
 * onDestroy unregisters. setupViews fetches the detail when the network is up. handleOrderDetail
 * copies the response into package-visible fields and posts message 3 to CountdownHandler2, which,
 * like the helper listeners built with this fragment, works on that shared state. Each action
 * method shows the shared progressDialog and posts a JSON body to its own listener pair.
 */
package com.rallevel.dddy.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.rallevel.dddy.R;
import com.rallevel.dddy.application.BaseApplication;
import com.rallevel.dddy.bean.TouristCouponBean.CouponList;
import com.rallevel.dddy.bean.TouristGetOrderList;
import com.rallevel.dddy.bean.TouristGetOrderList.OrderDetailVO;
import com.rallevel.dddy.fragment.BaseTabFragment;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.SoundPlayer;
import com.rallevel.dddy.util.ToastUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailFragment extends BaseTabFragment implements View.OnClickListener {
	
	String orderId;
	int type;
    
    ProgressDialog progressDialog;
    
    RelativeLayout pendingLayout;
    RelativeLayout doneLayout;
    
    Button actionButton;
    /**
     * Filled from the detail response; onClick does not read it.
     */
    int state; //订单状态
    
    double cost;
    private double paidAmount;
    int serveDuration;
    String startPlace;
    String sceneryName;
    /**
     * onClick branches on this field, while handleOrderDetail fills only state.
     */
    int orderStatus; // 订单状态
    String stateName;
    String scenicPicUrl;
    int arriveFlag; //是否已经确认到达
    
    private long gid;
    
    /**
     * Optional, from the arguments; startService sends its id only when it is non-null and
     * non-zero.
     */
    private CouponList coupon;
    
    /**
     * Registered on the application context in onCreate and released in onDestroy.
     */
    private TripDataReceiver statusReceiver; //状态变更广播接收器
    
    String productName;
    String guideName;
    String productDesc;
    
    long ctime;
	
    /**
     * Gets message 1 on a contact-service tap, 2 when the detail fetch fails and 3 after the
     * fields are filled from a detail response.
     */
    Handler messageHandler = new CountdownHandler2(this);
    
    //到达时间
    long arriveTime;
    //开始服务时间
    long startTime;
    int groupMaxWait; //最大等待时间
    
	TextView cancelButtonView;
	
	private String mobile;
	
	LocationClient locationClient;
	
	ImageView avatarImage;
	TextView sceneryNameView;
	TextView roadView;
	TextView statusView;
	ImageView statusIcon;
	TextView costView;
	TextView paidView;
	TextView durationView;
	TextView startPlaceView;
	TextView contactView;
	TextView totalView;
	TextView detailView;
	TextView payView;
	TextView actionText;
	ImageView bannerImage;
	
	/**
	 * Set through setCallback; it is used only when an action tap finds orderStatus 2.
	 */
	private TripUpdateCallback orderCallback;
	
	@Override
	public void setupViews() {
		// With no network no request is made; updateStatusViews uses the same check to choose
		// between the pending and done layouts.
		if(NetworkUtils.isNetworkAvailable()){
			loadOrderDetail();
		}
		locationClient = BaseApplication.getLocationClient();
	}
	
	@Override
	public View createContentView() {
		rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_order_detail, null);
		initHeader();
		initViews();
		// updateStatusViews must run after initViews, because it writes to actionText, which
		// initViews looks up.
		updateStatusViews();
		
		return rootView;
	}
	
	private void updateStatusViews() {
		pendingLayout = (RelativeLayout) rootView.findViewById(R.id.pending);
		doneLayout = (RelativeLayout) rootView.findViewById(R.id.done);
		
		bannerImage = (ImageView) rootView.findViewById(R.id.banner_image);
		TextView contactService= (TextView) rootView.findViewById(R.id.contact_service);
		contactService.setOnClickListener(this);
		
		AnimationUtils2.playFrameAnimation(bannerImage, R.drawable.banner_anim);
		
		//根据网络状态显示view
		if(NetworkUtils.isNetworkAvailable()){
			pendingLayout.setVisibility(View.VISIBLE);
			doneLayout.setVisibility(View.GONE);
		} else {
			pendingLayout.setVisibility(View.GONE);
			doneLayout.setVisibility(View.VISIBLE);
		}
		
		// This type comes from the arguments; handleOrderDetail may replace it later, but the
		// label set here is not recomputed.
		if(type == 0){
			actionText.setText(ContextUtil.getString2(R.string.text_start_trip));
		} else {
			actionText.setText(ContextUtil.getString2(R.string.text_start_service));
		}
	}
	
	private void initHeader() {
		ImageView backImage = (ImageView) rootView.findViewById(R.id.header_back);
		TouchAlphaUtil.attachTouchAlpha(backImage);
		backImage.setOnClickListener(this);
		TextView titleView = (TextView) rootView.findViewById(R.id.header_title);
		titleView.setText(ContextUtil.getString2(R.string.title_fragment_order_detail));
		cancelButtonView = (TextView) rootView.findViewById(R.id.header_action);
		cancelButtonView.setOnClickListener(this);
	}
	
	private void initViews() {
		actionButton = (Button) rootView.findViewById(R.id.action_button);
		actionButton.setOnClickListener(this);
		
		avatarImage = (ImageView) rootView.findViewById(R.id.scenery_image);
		sceneryNameView = (TextView) rootView.findViewById(R.id.scenery_name);
		roadView = (TextView) rootView.findViewById(R.id.road);
		statusView = (TextView) rootView.findViewById(R.id.status);
		statusIcon = (ImageView) rootView.findViewById(R.id.status_icon);
		costView = (TextView) rootView.findViewById(R.id.cost);
		paidView = (TextView) rootView.findViewById(R.id.paid_amount);
		durationView = (TextView) rootView.findViewById(R.id.tour_duration);
		startPlaceView = (TextView) rootView.findViewById(R.id.start_place);
		contactView = (TextView) rootView.findViewById(R.id.contact_no);
		totalView = (TextView) rootView.findViewById(R.id.total_charge);
		// Tapping the guide letter opens the guide popup, so this view is also a click target.
		detailView = (TextView) rootView.findViewById(R.id.guide_letter);
		detailView.setOnClickListener(this);
		
		TextView phoneView = (TextView) rootView.findViewById(R.id.guide_phone);
		phoneView.setOnClickListener(this);
		
		payView = (TextView) rootView.findViewById(R.id.pay_button);
		
		actionText = (TextView) rootView.findViewById(R.id.action_text);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_letter:
			// gid is 0 until handleOrderDetail has run.
			new GuideDetailPopup(getActivity(), gid).showPopup(rootView);
			break;
		case R.id.header_action:
			showConfirmDialog("你确定取消当前订单吗?", 1);
			break;
		case R.id.header_back:
			if(getActivity() != null){
				getActivity().onBackPressed();
			}
			break;
		case R.id.guide_phone:
			Intent intent = new Intent(Intent.ACTION_DIAL);
			Uri data = Uri.parse("" + mobile);
			intent.setData(data);
			if(getActivity() != null){
				getActivity().startActivity(intent);
			}
			break;
		case R.id.contact_service:
			// The handler decides what a contact-service tap does; the click only posts message 1.
			messageHandler.sendEmptyMessage(1);
			break;
		case R.id.action_button:
			// The code passed to showConfirmDialog goes to OptionDialogClickListener: 2 with the
			// start-service prompt, 0 with the payment prompt, 3 with the arrival prompt and 1
			// (above) with the cancel prompt. Type 0 uses statuses 0 and 1; type 1 uses 10, 11 and
			// 12. Any other status shows no dialog.
			if(type == 0){
				if(orderStatus == 0){
					showConfirmDialog("请确认可以开始服务！", 2);
				} else if(orderStatus == 1) {
					showConfirmDialog("确认付款后，\n导游将收到款项！", 0);
				}
			} else if(type == 1){
				if(orderStatus == 10){
					showConfirmDialog("是否现在确认到达？", 3);
				} else if(orderStatus == 11) {
					showConfirmDialog("确认付款后，\n导游将收到款项！", 0);
				} else if(orderStatus == 12){
					if(getActivity() != null){
						ToastUtil.showToast(getActivity(), "订单还未开始");
					}
				}
			}
			// These two checks run on every action tap after the type branch. Status 2 with a
			// registered callback reports the trip with a final argument of 1. Status 20 closes
			// the screen.
			if(orderStatus == 2 &&  orderCallback != null){
				orderCallback.onTripUpdate(guideName, mobile, scenicPicUrl, type, productName, cost, orderId, 1);
			}
			
			if(orderStatus == 20){
				if(getActivity() != null){
					getActivity().finish();
				}
				// finish only schedules closing, so this preference write still runs after it.
				PrefUtil.putBoolean2("", true);
			}
			break;
		default:
			break;
		}
	}
	
	
    
    /***
     * 订单取消
     */
    final void cancelOrder() {
    	// One dialog is shared by all four action methods, and each replaces the message before
    	// showing it.
    	if(progressDialog == null){
			progressDialog = new ProgressDialog(getActivity());
		}
		progressDialog.setMessage("正在为您取消订单...");
		progressDialog.show();
    	JSONObject jsonObject = new JSONObject();
    	try {
			jsonObject.put("", orderId)
			.put("token", PrefUtil.getString("token", ""))
			.put("type", type);
    	} catch (JSONException e) {
    		// A JSONException is only printed; the request is still posted with the fields put so
    		// far.
    		e.printStackTrace();
    	}
    	Map<String,String> map = RequestParams.buildParams(jsonObject.toString());
    	RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.ORDER_CANCEL, new CancelOrderSuccessListener(this), new CancelOrderErrorListener(this), map);
	} 
    
    /***
     * 确认到达
     */
    final void confirmArrival(){
    	if(progressDialog == null){
			progressDialog = new ProgressDialog(getActivity());
		}
		progressDialog.setMessage("正在确认到达...");
		progressDialog.show();
    	JSONObject jsonObject = new JSONObject();
    	try {
			// Unlike the other requests, this body names the order id key explicitly and sends no
			// type.
			jsonObject.put("orderId", orderId)
			.put("token", PrefUtil.getString("token", ""));
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	Map<String,String> map = RequestParams.buildParams(jsonObject.toString());
    	RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.ORDER_ARRIVE, new ArrivalSuccessListener(this), new ArrivalErrorListener(this), map);
    }
    
    /***
     * 开始服务
     */
    final void startService(){
    	if(progressDialog == null){
			progressDialog = new ProgressDialog(getActivity());
		}
		progressDialog.setMessage("正在为您开始服务...");
		progressDialog.show();
    	JSONObject jsonObject = new JSONObject();
    	try {
    		if(coupon != null && coupon.id != 0){
				jsonObject.put("voucherSendId", coupon.id);
			}
			jsonObject.put("", orderId)
			.put("amount", paidAmount)
			.put("type", type)
			.put("channel", 1)
			.put("token", PrefUtil.getString("token", ""));
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	Map<String,String> map = RequestParams.buildParams(jsonObject.toString());
    	// Failures of the start request go to CityListErrorListener, which is built with this
    	// fragment.
    	RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.ORDER_START, new StartServiceSuccessListener(this), new CityListErrorListener(this), map);
    }
    
    /***
     * 结束订单
     */
    final void finishOrder(){
    	if(progressDialog == null){
			progressDialog = new ProgressDialog(getActivity());
		}
		progressDialog.setMessage("正在为您结束订单...");
		progressDialog.show();
    	JSONObject jsonObject = new JSONObject();
    	try {
			jsonObject.put("", orderId)
				.put("type", type)
				.put("token", PrefUtil.getString("token", ""));
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	Map<String,String> map = RequestParams.buildParams(jsonObject.toString());
    	RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.ORDER_END, new ConfirmEndSuccessListener(this), new ConfirmEndErrorListener(this), map);
    }

    /**
     * Must be set before a status-2 action tap, or that tap reports nothing.
     */
    public void setCallback(TripUpdateCallback callback) {
        this.orderCallback = callback;
    }
    
    
    /***
	 * 获取当前订单详情
	 */
	final void loadOrderDetail(){
    	JSONObject jsonObject = new JSONObject();
    	try {
			jsonObject.put("", orderId)
			.put("token", PrefUtil.getString("token", ""))
			.put("type", type);
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	Map<String,String> map = RequestParams.buildParams(jsonObject.toString());
    	RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.TOURIST_ORDER_DETAIL, new OrderDetailSuccessListener(this), new OrderDetailErrorListener(this), map);
	}
	/**
	 * Called with the detail response body. On success it fills every order field and posts
	 * message 3. errcode 12014 shows a toast, sets a stored boolean and finishes the activity. Any
	 * other false ret, or an empty body, posts message 2 and shows the failure toast. A null parse
	 * result, null data or null detail changes nothing.
	 */
	void handleOrderDetail(String response){
		if(!TextUtils.isEmpty(response)){
			TouristGetOrderList orderDetailVO = JsonUtil.fromJson(response, TouristGetOrderList.class);
			if(orderDetailVO != null){
				if(orderDetailVO.ret){
					if(orderDetailVO.data != null){
						OrderDetailVO orderDetail = orderDetailVO.data.OrderDetailVO;
						if(orderDetail != null){
							mobile = orderDetail.gmobile;
							
							gid = orderDetail.gid;
							
							//设置数据
							scenicPicUrl = orderDetail.scenicRegionPic;
							startPlace = orderDetail.startPlace;
							sceneryName = orderDetail.scenicRegionName;
							productName = orderDetail.productName;
							productDesc = orderDetail.productDesc;
							serveDuration = orderDetail.serveDuration;
							state = orderDetail.state;
							// type and orderId are overwritten here, so later action requests use
							// the server's values instead of the arguments.
							type = orderDetail.type;
							cost = orderDetail.cost;
							ctime = orderDetail.ctime;
							guideName = orderDetail.gname;
							orderId = orderDetail.id;
							paidAmount = orderDetail.paid;
							arriveFlag = orderDetail.arrive;
							stateName = orderDetail.stateName;
							arriveTime = orderDetail.astime;
							startTime = orderDetail.stime;
							groupMaxWait = orderDetail.groupMaxWait;
							// Posted only after all fields are set, so the handler sees a complete
							// snapshot.
							messageHandler.sendEmptyMessage(3);
						}
					}
				} else {
					// errcode must be non-null whenever ret is false, or equals throws.
					if(orderDetailVO.errcode.equals("12014")){
						ToastUtil.showToast(getActivity(), "");
						PrefUtil.putBoolean2("", true);
						if(getActivity() != null){
							getActivity().finish();
						}
					} else {
						messageHandler.sendEmptyMessage(2);
						if(getActivity() != null){
							ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.request_fail));
						}
					}
				}
			}
		} else {
			messageHandler.sendEmptyMessage(2);
			if(getActivity() != null){
				ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.request_fail));
			}
		}
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		orderId = bundle.getString("");
		type = bundle.getInt("type");
		// Null when no coupon was passed; startService checks for that.
		coupon = (CouponList) bundle.getSerializable("voucherSendId");
		//注册广播接收器
		statusReceiver = new TripDataReceiver(this);
        IntentFilter filter = new IntentFilter("com.cn.dddy.order.status");
        // Registered on the application context, so it has to be unregistered on that same
        // context.
        ContextUtil.getAppContext().registerReceiver(statusReceiver, filter);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
		//注销广播
        if (statusReceiver != null) {
            ContextUtil.getAppContext().unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
        
		// The sound pool is released every time this screen is destroyed.
		SoundPlayer.releasePool();
    }
    
	private void showConfirmDialog(String msg, final int flag){
		final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		// The dialog is shown before its window content is replaced, so the custom layout takes
		// the place of the default AlertDialog content.
		alertDialog.show();
		View contentView = View.inflate(ContextUtil.getAppContext(), R.layout.dialog_logout, null);
		// A transparent window background lets the inflated layout draw its own shape.
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		alertDialog.getWindow().setContentView(contentView);
		Button cancelButton = (Button) contentView.findViewById(R.id.cancel_btn);
		Button logoutButton = (Button) contentView.findViewById(R.id.logout_btn);
		TextView msgWrap = (TextView) contentView.findViewById(R.id.msg_wrap);
		msgWrap.setText(msg);
		// The cancel button only dismisses the dialog; the confirm button passes flag to
		// OptionDialogClickListener.
		cancelButton.setOnClickListener(new DismissDialogListener(this, alertDialog));
		logoutButton.setOnClickListener(new OptionDialogClickListener(this, alertDialog, flag));
    }
    
}
