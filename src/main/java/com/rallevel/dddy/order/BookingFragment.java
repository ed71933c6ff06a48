/*
 * Shows a booking screen for one scenic spot's tour products. The user picks a product, chooses
 * single (mode 0) or group (mode 1) booking, sets a head count and a time, and sees the price with
 * the best coupon applied. Network replies arrive in listener callbacks and become messages on a
 * SceneryMessageHandler, which fills the product lists and toggles the loading and error overlays.
 * sceneryInfos holds every product from the server. singleInfos, groupInfos and selectedGroupInfos
 * come from it, and displayedInfos is the list shown, refilled in place on each switch. After any
 * change to mode, selectedIndex or count, updatePrice must run.
 */
package com.rallevel.dddy.order;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.bean.SceneryDetails900;
import com.rallevel.dddy.bean.SceneryTouristLineBean;
import com.rallevel.dddy.bean.SceneryTouristLineBean.SceneryInfo;
import com.rallevel.dddy.fragment.BaseTabFragment;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.CouponUtils;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.NumberFormats;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.CouponChoice;
import com.rallevel.dddy.util.TimeOption;
import com.rallevel.dddy.util.TimeUtil;
import com.rallevel.dddy.util.ToastUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;
import com.rallevel.dddy.view.ListViewForScrollView;
import com.rallevel.dddy.view.MyTimePicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingFragment extends BaseTabFragment implements View.OnClickListener {
	ImageView loadingIcon;
	RelativeLayout loadingLayout, errorLayout;
	ListView sceneryListView;
	/**
	 * Created by SceneryMessageHandler when product data arrives and null until then.
	 */
	BaseAdapter2<SceneryInfo> adapter;
	private TextView descText, voucherLabel, voucherAmount, priceText, groupTabText, singleTabText;
	RelativeLayout groupTab;
	private RelativeLayout singleTab, groupTipLayout;
	private LinearLayout detailLayout;
	private View dividerView;
	private ImageView decreaseButton, increaseButton;
	TextView countText;// 人数
	TextView selectedTimeText;// 已选择时间
	TextView selectedDetailText;// 已选择出行计划
	/**
	 * couponData is the raw coupon payload handed to CouponUtils.filterCoupons; nothing in this
	 * class assigns it. pendingTitle and pendingDetail are read when the popup's OK button is
	 * pressed.
	 */
	String sceneryUrl, scenicCode, pendingTitle, pendingDetail, productCode, couponData;
	private String sceneryName;
	/**
	 * 选择时间
	 */
	private PopupWindow popupWindow;
	/**
	 * These picker parameters, with pickerStartDate, pickerEndDate, pickerMax and pickerDefault,
	 * go unchanged to both TimeUtil.buildTimeOptions and MyTimePicker.loadTimeData, so the default
	 * time and the popup use the same inputs.
	 */
	boolean showAllDay, allowSameDay;
	int pickerMin, pickerStep;
	TextView switchModeText;
	/**
	 * SceneryMessageHandler switches on the literal numbers 100, 1, 0 and 2 rather than on these
	 * fields, so both must change together.
	 */
	private final int MSG_DATA_READY = 100;
	private final int MSG_REFRESH = 0;
	private final int MSG_HIDE_LOADING = 1;
	private final int MSG_SHOW_ERROR = 2;
	String pickerStartDate, pickerEndDate;
	int pickerMax, mode; //mode 订单模式。 单人：0, 拼团：1 
	String pickerLabel, pickerTitle, pickerDefault;// 选择时间 picker 参数
	/**
	 * Indexes displayedInfos, not sceneryInfos; reset to 0 on every tab switch and read by
	 * SceneryInfoAdapter to draw the check mark.
	 */
	int selectedIndex;// 选择的是哪个产品
	/**
	 * sceneryInfos is replaced by the parsed list; the other four are filled from it and are
	 * cleared and refilled rather than replaced.
	 */
	List<SceneryInfo> sceneryInfos = new ArrayList<SceneryInfo>(),
			displayedInfos = new ArrayList<SceneryInfo>(),
			singleInfos = new ArrayList<SceneryInfo>(),
			groupInfos = new ArrayList<SceneryInfo>(),
			selectedGroupInfos = new ArrayList<SceneryInfo>();
	/**
	 * Kept in step with mode: the tab handlers set isSingleMode with mode 0 and isGroupMode with
	 * mode 1.
	 */
	private boolean isSingleMode = true,  isGroupMode = false;
	/**
	 * 价格详情
	 */
	CouponChoice priceBreakdown;
	/**
	 * Each becomes 1 once other_time has expanded a list: groupSelected after an expansion in mode
	 * 0, singleSelected after one in mode 1; they then decide whether the switch link reappears.
	 */
	private int singleSelected = 0, groupSelected = 0;
	String selectedTime;//选择的时间
	OrderCallback2 listener;
	/**
	 * Built with the no-argument Handler constructor during field initialisation, so messages are
	 * handled on the looper of the thread that constructs the fragment.
	 */
	Handler handler = new SceneryMessageHandler(BookingFragment.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getArguments() must not be null, or the first getString throws; the fields are set
		// before super.onCreate runs.
		Bundle bundle = getArguments();
		sceneryUrl = bundle.getString("sceneryUrl");
		sceneryName = bundle.getString("sceneryName");
		scenicCode = bundle.getString("scenicCode");
		LogUtil.logError("sceneryUrl== " + sceneryUrl + "-----" + "sceneryName == " + sceneryName);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setupViews() {
		// Coupons are requested only when a network is available; otherwise the error overlay
		// chosen in initViews stays until the user taps reload.
		if (NetworkUtils.isNetworkAvailable()) {
			loadCoupons();
		}
		
		sceneryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The switch link's visibility is recomputed for the current mode before the
				// tapped row becomes the selection.
				if(isGroupMode){
				    if(groupInfos.size() > 1 && groupSelected == 0){
				    	switchModeText.setVisibility(View.VISIBLE);
				    }
				    else {
				    	switchModeText.setVisibility(View.GONE);
					}
				}else if (isSingleMode) {
                    if(singleInfos.size() > 1 && singleSelected == 0){
                    	switchModeText.setVisibility(View.VISIBLE);
                    }
                    else{
                    	switchModeText.setVisibility(View.GONE);
                    }
				}
				
				// The row position indexes displayedInfos; notifyDataSetChanged redraws the check
				// marks and updatePrice reprices for the new row.
				selectedIndex = position;
				adapter.notifyDataSetChanged();
                updatePrice(selectedIndex);
			}
		});
	}

	/**
	 * 刷新已选择时间和 时间列表第一条默认时间
	 */
	final void refreshSelectedTime() {
		// Only the first option is used: its title, its first time string and its date become the
		// default; an empty option list or empty times list makes get(0) throw.
		TimeOption time = TimeUtil.buildTimeOptions(showAllDay, allowSameDay,
				pickerMin, pickerStartDate, pickerEndDate, pickerDefault,
				pickerStep).get(0);
		selectedTimeText.setText(time.title);
		selectedDetailText.setText(time.times.get(0));
		selectedTime = time.date;
	}

	@Override
	public View createContentView() {
		rootView = ContextUtil.inflateView(R.layout.fragment_cash_transaction);
		// Every list, index and mode flag is reset so a recreated view starts in single mode with
		// no products until the handler refills them.
		singleInfos.clear();
		groupInfos.clear();
		selectedGroupInfos.clear();
		sceneryInfos.clear();
		selectedIndex = 0;
		mode = 0;
		singleSelected = 0;
		groupSelected = 0;
		isSingleMode = true;
		isGroupMode = false;
		
		initTitleBar();
		initViews();
		return rootView;
	}

	private void initTitleBar() {
		ImageView back = (ImageView) rootView.findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView titleText = (TextView) rootView.findViewById(R.id.title);
		// sceneryName was read from the arguments in onCreate.
		titleText.setText(sceneryName);
	}

	private void initViews() {
		TextView submitOrder;
		RelativeLayout timeLayout;
		// The view must be a ListViewForScrollView, as it sits inside the ScrollView below.
		sceneryListView = (ListViewForScrollView) rootView
				.findViewById(R.id.scenery_listview);
		descText = (TextView) rootView.findViewById(R.id.tip_text);
		detailLayout = (LinearLayout) rootView.findViewById(R.id.layout_detail);
		dividerView = rootView.findViewById(R.id.v_line);
		// 已选择时间／已选择行程

		selectedTimeText = (TextView) rootView
				.findViewById(R.id.selected_time);
		selectedDetailText = (TextView) rootView
				.findViewById(R.id.selected_travel);
		// 换个时间／选择行程
		switchModeText = (TextView) rootView.findViewById(R.id.other_time);
		switchModeText.setOnClickListener(this);
		// 优惠券
		voucherLabel = (TextView) rootView.findViewById(R.id.voucher_label);
		priceText = (TextView) rootView.findViewById(R.id.price_footer);
		voucherAmount = (TextView) rootView.findViewById(R.id.voucher_amount);
		// tab
		groupTabText = (TextView) rootView.findViewById(R.id.tv_group);
		singleTabText = (TextView) rootView.findViewById(R.id.single);
		singleTab = (RelativeLayout) rootView.findViewById(R.id.rl_single_tab);
		groupTab = (RelativeLayout) rootView.findViewById(R.id.rl_group_tab);
		singleTab.setOnClickListener(this);
		groupTab.setOnClickListener(this);
		// 选择时间／选择行程
		timeLayout = (RelativeLayout) rootView.findViewById(R.id.choose_time);
		timeLayout.setOnClickListener(this);
		// 拼团说明
		groupTipLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_group_tip);
		decreaseButton = (ImageView) rootView
				.findViewById(R.id.tv_decrease);
		increaseButton = (ImageView) rootView.findViewById(R.id.tv_increase);
		countText = (TextView) rootView.findViewById(R.id.tv_count_info);
		decreaseButton.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
		// 提交订单
		submitOrder = (TextView) rootView.findViewById(R.id.submit_order);
		submitOrder.setOnClickListener(this);
		// 滚到scrollView顶部
		ScrollView sceneryScroll = (ScrollView) rootView
				.findViewById(R.id.scrollView);
		sceneryScroll.smoothScrollTo(0, 0);
		RelativeLayout scenery1 = (RelativeLayout) rootView
				.findViewById(R.id.scenery1);
		scenery1.setEnabled(true);

		loadingLayout = (RelativeLayout) rootView
				.findViewById(R.id.loading_layout);
		errorLayout = (RelativeLayout) rootView
				.findViewById(R.id.error_layout);
		loadingIcon = (ImageView) rootView.findViewById(R.id.loading_icon);
		AnimationUtils2.playFrameAnimation(loadingIcon, R.drawable.frame_anim_loading);
        // loggedIn holds the network check and picks whether the loading or the error overlay is
        // shown first.
        boolean loggedIn = NetworkUtils.isNetworkAvailable();
		TextView reloadText = (TextView) rootView.findViewById(R.id.error_label);
		// Tapping the error label posts MSG_REFRESH, which retries the coupon request.
		reloadText.setOnClickListener(this);
		if (loggedIn) {
			loadingLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取我的优惠券接口
	 */
	final void loadCoupons() {
		// The JSON body carries the scenic-region code and the stored token and is turned into the
		// form map; a JSONException only prints a trace and the request is still sent with what
		// was put.
		JSONObject jb1 = new JSONObject();
		try {
			jb1.put("", PrefUtil.getString("", "")).put("scenicRegionCode", scenicCode)
					.put("token", PrefUtil.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Map<String, String> params = RequestParams.buildParams(jb1.toString());
		// 不把 token 写进日志
		LogUtil.logError("我的优惠券 参数 == " + scenicCode);
		// The reply and error listeners are each constructed with this fragment.
		RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.ORDER_GET_VOUCHER, new CouponResponseListener(this), new CouponErrorListener2(this), params);
	}

	/**
	 * 加载景点线路列表
	 */
	final void loadSceneryList() {
		// Same pattern as loadCoupons: scenic code and token in JSON, then a form map; a
		// JSONException is only printed.
		JSONObject jb = new JSONObject();
		try {
			jb.put("scenicCode", scenicCode).put("token",
					PrefUtil.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 不把 token 写进日志
		LogUtil.logError("" + scenicCode);
		Map<String, String> params = RequestParams.buildParams(jb.toString());
		// The reply and error listeners are each constructed with this fragment.
		RequestHelper.postRequest(ContextUtil.getAppContext(),
				AppUrls.PRODUCT_SCENIC_LIST, new ScenicLineResponseListener(this), new ScenicLineErrorListener(this), params);
	}

	/**
	 * 景点线路接口回调
	 * 
	 * @param t
	 */
	void onSceneryResponse(String t) {

		// An empty reply shows the error overlay; a reply that does not parse gives a null bean
		// and is ignored, leaving loading up; a bean with ret false shows a busy toast.
		if (!TextUtils.isEmpty(t)) {
			SceneryTouristLineBean bean = JsonUtil.fromJson(t,
					SceneryTouristLineBean.class);
			if (bean != null) {
				if (bean.ret) {
					// sceneryInfos is replaced before MSG_DATA_READY is posted, so the handler
					// reads the new list; the details request starts at once and its reply is what
					// hides the loading overlay.
					sceneryInfos = bean.data;
					handler.sendEmptyMessage(MSG_DATA_READY);
					loadSceneryDetails();
				} else {
					if (getActivity() != null) {
						ToastUtil.showToast(getActivity(),
								ContextUtil.getString2(R.string.system_busy));
					}
				}
			}
		} else {
			handler.sendEmptyMessage(MSG_SHOW_ERROR);
		}
	}

	/**
	 * 请求旅游线路详情
	 */
    private void loadSceneryDetails() {
		
		// The details URL is built from the scenic code, a fixed productCode of 100001 and the
		// stored token.
		String url = "" + scenicCode + "&productCode=100001&token=" + PrefUtil.getString("token", "");
		// 不把 token 写进日志
		LogUtil.logError("" + scenicCode + "&productCode=100001");
		RequestHelper.sendRequest(ContextUtil.getAppContext(), 0, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
                LogUtil.logError("旅游线路详情(景点)" + response);
				SceneryDetails900 sd = JsonUtil.fromJson(response, SceneryDetails900.class);
				if (sd != null && sd.data != null) {
					// productCode changes only when the reply parses and has data; loading is
					// hidden either way.
					productCode = sd.data.productCode;
				}
				handler.sendEmptyMessage(MSG_HIDE_LOADING);
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.logError("旅游线路详情(景点)isNetworkError" + error.getNetworkTimeMs());
				// A failed details request shows the error overlay instead of hiding loading.
				handler.sendEmptyMessage(MSG_SHOW_ERROR);
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.back) {
		    if (getActivity() != null) {
		    	getActivity().onBackPressed();
			}

		} else if (i == R.id.error_label) {
			// Retry goes through the handler, which checks the network and updates the overlay
			// before calling loadCoupons.
			handler.sendEmptyMessage(MSG_REFRESH);

		} else if (i == R.id.rl_group_tab) { // 团队
			// Tapping the active group tab does nothing. On a switch the head count resets to 1
			// and the list shows selectedGroupInfos, which holds one group product unless
			// other_time has expanded it.
			if (!isGroupMode) { // 如果不是组团模式
				detailLayout.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
				if (groupInfos.size() > 1 && singleSelected == 0) {
					switchModeText.setVisibility(View.VISIBLE);
				} else {
					switchModeText.setVisibility(View.GONE);
				}

				countText.setText("1");
				isSingleMode = false;
				isGroupMode = true;
				selectedIndex = 0;
				mode = 1;
				groupTabText.setEnabled(true);
				singleTabText.setEnabled(false);
				groupTabText.setTextColor(ContextUtil
						.getColor2(R.color.theme_blue));
				singleTabText.setTextColor(ContextUtil
						.getColor2(R.color.text_black));
				groupTab.setBackgroundResource(R.drawable.bg_btn_tab_right);
				singleTab.setBackgroundResource(R.drawable.bg_btn_tab_left);
				displayedInfos.clear();
				displayedInfos.addAll(selectedGroupInfos);
				adapter.notifyDataSetChanged();
				updatePrice(selectedIndex);
			}

		} else if (i == R.id.rl_single_tab) { // 单人
			// The detail rows are shown on every single-tab tap, but the rest runs only when
			// leaving group mode; the list goes back to singleInfos.
			detailLayout.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
			if (!isSingleMode) {
				isSingleMode = true;
				isGroupMode = false;
				if (groupSelected == 0) {
					switchModeText.setVisibility(View.VISIBLE);
				} else {
					switchModeText.setVisibility(View.GONE);
				}
				groupTabText.setEnabled(false);
				singleTabText.setEnabled(true);
				selectedIndex = 0;
				mode = 0;
				groupTabText.setTextColor(ContextUtil
						.getColor2(R.color.text_black));
				singleTabText.setTextColor(ContextUtil
						.getColor2(R.color.theme_blue));
				singleTab.setBackgroundResource(R.drawable.bg_btn_tab_right);
				groupTab.setBackgroundResource(R.drawable.bg_btn_tab_left);
				displayedInfos.clear();
				displayedInfos.addAll(singleInfos);
				adapter.notifyDataSetChanged();
				updatePrice(selectedIndex);
			}

		} else if (i == R.id.tv_decrease) {// 减
			// countText must hold a plain integer or parseInt throws; the count never drops below
			// 1, and both buttons are then enabled or disabled from the new count.
			int count2 = Integer.parseInt(countText.getText().toString()
					.trim());
			LogUtil.logError("num12 == " + count2);
			if (count2 > 1) {
				countText.setText("" + (--count2));
			}
			updatePrice(selectedIndex);
			if (count2 == 1) {
				decreaseButton.setEnabled(false);
				decreaseButton.setImageResource(R.mipmap.icon_minus_disabled);
			} else {
				decreaseButton.setEnabled(true);
				decreaseButton.setImageResource(R.mipmap.icon_minus);
			}
			// Plus is disabled only when the count equals the product's groupMax exactly.
			if (count2 == displayedInfos.get(selectedIndex).groupMax) {
				increaseButton.setImageResource(R.mipmap.icon_plus_disabled);
				increaseButton.setEnabled(false);
			} else {
				increaseButton.setImageResource(R.mipmap.icon_plus);
				increaseButton.setEnabled(true);
			}

		} else if (i == R.id.tv_increase) {// 加
			int count2 = Integer.parseInt(countText.getText().toString()
					.trim());
			LogUtil.logError("num122 == " + count2);
			// Example: with groupMax 5 and count 4, a tap gives 5, disables plus and enables
			// minus; a further tap leaves 5.
			if (count2 < displayedInfos.get(selectedIndex).groupMax) {
				countText.setText("" + (++count2));
			}
			updatePrice(selectedIndex);
			if (count2 == displayedInfos.get(selectedIndex).groupMax) {
				increaseButton.setEnabled(false);
				increaseButton.setImageResource(R.mipmap.icon_plus_disabled);
			} else {
				increaseButton.setEnabled(true);
				increaseButton.setImageResource(R.mipmap.icon_plus);
			}
			if (count2 > 1) {

				decreaseButton.setImageResource(R.mipmap.icon_minus);
				decreaseButton.setEnabled(true);
			} else {
				decreaseButton.setImageResource(R.mipmap.icon_minus_disabled);
				decreaseButton.setEnabled(false);
			}

		} else if (i == R.id.other_time) {
			// Expands the list from the first product to every product in mode 0, or from one
			// group product to all group products in mode 1, then hides the link; selectedIndex is
			// left as is.
			switchModeText.setVisibility(View.GONE);
			if (mode == 0) {// 单人模式
				displayedInfos.clear();
				singleInfos.clear();
				singleInfos.addAll(sceneryInfos);
				displayedInfos.addAll(singleInfos);
				groupSelected = 1;
				adapter.notifyDataSetChanged();
				
			} else { // 组团模式
				displayedInfos.clear();
				selectedGroupInfos.clear();
			    selectedGroupInfos.addAll(groupInfos);
				displayedInfos.addAll(selectedGroupInfos);
				singleSelected = 1;
				 adapter.notifyDataSetChanged();
				
			}

		} else if (i == R.id.choose_time) { // 选择时间／小行程

			showTimePopup();

		} else if (i == R.id.tv_cancel) {
			popupWindow.dismiss();

		} else if (i == R.id.pop_ok) {
			// The pending title and detail are copied only when both are non-empty; the popup
			// closes either way and selectedTime is not changed here.
			if (!TextUtils.isEmpty(pendingTitle)
					&& !TextUtils.isEmpty(pendingDetail)) {
				selectedTimeText.setText(pendingTitle);
				selectedDetailText.setText(pendingDetail);
			}
			popupWindow.dismiss();

		} else if (i == R.id.submit_order) {
			// 提交订单
			LogUtil.logError("点击了提交订单");
			showConfirmDialog();

		}

	}

	/**
	 * 选择时间
	 */
	private void showTimePopup() {
		if(getActivity() != null){
			
			// The popup and its picker are built once and reused, so the picker keeps the data
			// loaded at creation until onDestroy clears popupWindow.
			if (popupWindow == null) {
				View view = View.inflate(getActivity(), R.layout.popup_my_time, null);
				
				popupWindow = new PopupWindow(view,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
						true);
				initPopupViews(view);
			}
			popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// A non-null background is what lets the platform dismiss the popup on outside touches
			// and the back key on older releases.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}
		
	}

	private void initPopupViews(View view) {
		TextView okButton, cancelButton;
		okButton = (TextView) view.findViewById(R.id.pop_ok);
		okButton.setOnClickListener(this);
		TouchAlphaUtil.attachTouchAlpha(okButton);
		cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
		cancelButton.setOnClickListener(this);
		TouchAlphaUtil.attachTouchAlpha(cancelButton);
		MyTimePicker myTimePicker = (MyTimePicker) view.findViewById(R.id.time_picker);
		// Uses the same parameters as refreshSelectedTime, so the picker offers the same options
		// as the default; picks go to DateTimePickListener.
		myTimePicker.loadTimeData(showAllDay, allowSameDay, pickerMin,
				pickerStartDate, pickerEndDate, pickerDefault, pickerStep);
		myTimePicker.setOnSelectingListener(new DateTimePickListener(this));

	}

	/**
	 * 更新价格
	 * 
	 * @param position
	 */
	void updatePrice(int position) {

		// The description reads selectedIndex while the price reads position, so callers pass
		// selectedIndex to keep both on one product.
		if (mode == 0){// 单人模式
			groupTipLayout.setVisibility(View.GONE);
			int exclusiveMax = displayedInfos.get(selectedIndex).exclusiveMax;
			descText.setText("享受一对一的讲解服务，建议您的人数不超过" + exclusiveMax + "" + exclusiveMax + "人请选择拼团导游哦。导游接单后，您有10分钟来支付这笔订单，讲解会在您支付后30分钟内开始。");

			// Single mode charges the product's flat cost whatever the head count.
			double amount = displayedInfos.get(position).cost;
			String dPrice = "" + NumberFormats.formatTwoDecimals(amount);
			SpannableStringBuilder style = new SpannableStringBuilder(dPrice);
			// The colour span starts at index 3 and the 10dp size span covers the last two
			// characters; for a formatted string like 90.00 both cover 00, and a string shorter
			// than 3 characters makes setSpan throw.
			style.setSpan(new ForegroundColorSpan(ContextUtil.getColor2(R.color.price_text)), 3,
					dPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			style.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(10)),
					dPrice.length() - 2, dPrice.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceText.setText(style);

			List vouchers = CouponUtils.filterCoupons(
					couponData, mode, amount);
			LogUtil.logError("vouchers size ==  0000" + vouchers.size()
					+ "mode ==" + mode);
			// The coupon row appears only when at least one coupon passes the filter for this mode
			// and amount.
			if (vouchers.size() > 0) {
				voucherLabel.setVisibility(View.VISIBLE);
				voucherAmount.setVisibility(View.VISIBLE);
			} else {
				voucherLabel.setVisibility(View.GONE);
				voucherAmount.setVisibility(View.GONE);
			}
			// pickBestCoupon gets zero for the per-person price and count in single mode; the
			// result is kept in priceBreakdown and its discount text is set even when the row is
			// hidden.
			priceBreakdown = CouponUtils.pickBestCoupon(vouchers, amount, 0.0, 0);
			voucherAmount.setText(NumberFormats
					.formatTwoDecimals(priceBreakdown.discount));

		} else { // 拼团模式
			groupTipLayout.setVisibility(View.VISIBLE);
			int groupMax = displayedInfos.get(selectedIndex).groupMax;
			descText.setText("乐途导览平台为您组团，您可与新朋友一起听讲解（不超过" + groupMax + "人），请您选择人数后再提交订单。导游接单后，在本页面会告知您具体的发团时间，一般在30分钟内开始。");

			// Group mode multiplies head count by per-person price: 3 people at 30.0 gives 90.0,
			// and the filter and coupon choice use that total.
			double groupPrice = displayedInfos.get(position).groupPerCost;
			double summ = Integer.parseInt(countText.getText().toString()
					.trim())
					* groupPrice;
			String dPrice = "" + NumberFormats.formatTwoDecimals(summ);
			SpannableStringBuilder style = new SpannableStringBuilder(dPrice);
			style.setSpan(new ForegroundColorSpan(ContextUtil.getColor2(R.color.price_text)), 3,
					dPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			style.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(10)),
					dPrice.length() - 2, dPrice.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceText.setText(style);

			List vouchers = CouponUtils.filterCoupons(
					couponData, mode, summ);
			LogUtil.logError("vouchers size ==  " + vouchers.size() + "mode =="
					+ mode);
			if (vouchers.size() > 0) {
				voucherLabel.setVisibility(View.VISIBLE);
				voucherAmount.setVisibility(View.VISIBLE);
			} else {
				voucherLabel.setVisibility(View.GONE);
				voucherAmount.setVisibility(View.GONE);
			}
			// The per-person price and head count are passed to pickBestCoupon as well as the
			// total.
			priceBreakdown = CouponUtils.pickBestCoupon(vouchers, summ,
					displayedInfos.get(position).groupPerCost, Integer
							.parseInt(countText.getText().toString().trim()));
			voucherAmount.setText(NumberFormats
					.formatTwoDecimals(priceBreakdown.discount));
		}

	}

	/**
	 * 提交订单确认框
	 */
	private void showConfirmDialog() {
		AlertDialog ad;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own content while showing and would overwrite a view set earlier.
		ad = builder.create();
		ad.show();
		View v2 = View.inflate(ContextUtil.getAppContext(), R.layout.dialog_invoice, null);
		ad.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		ad.getWindow().setContentView(v2);
		Button okButton = (Button) v2.findViewById(R.id.ok);
		Button cancelButton = (Button) v2.findViewById(R.id.cancel);
		cancelButton.setText("");
		okButton.setText("");

		TextView text = (TextView) v2.findViewById(R.id.info);
		// Single mode shows the selected product's suggested maximum; group mode echoes the
		// entered head count.
		if (mode == 0) {
			text.setText("建议您的人数不超过"
					+ displayedInfos.get(selectedIndex).exclusiveMax + "" +"人\n超出需和导游协商");
			mode = 0;
		} else {
			text.setText("您的出行人数为" + countText.getText().toString().trim()
					+ "人，不要填错哦");
			mode = 1;
		}
		// Both button listeners receive this fragment and the dialog.
		okButton.setOnClickListener(new BookingConfirmListener(this, ad));
		cancelButton.setOnClickListener(new DialogDismissListener(this, ad));
		// With cancelable off, the back key and outside touches leave the dialog open; only code
		// can close it.
		ad.setCancelable(false);
	}

	/**
	 * Replaces any earlier callback.
	 */
	public void setListener(OrderCallback2 listener) {
		this.listener = listener;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared so the next showTimePopup builds a new popup for the new view instead of reusing
		// one tied to the destroyed view.
		popupWindow = null;
}
}
