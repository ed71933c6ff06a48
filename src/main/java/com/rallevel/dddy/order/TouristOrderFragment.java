/*
 * Places a preview order for a guide and keeps the user on a waiting screen that shows how many
 * guides received the request, runs a countdown and offers cancelling. onCreate reads the order
 * details from the fragment arguments. createContentView builds and fills the views, and
 * setupViews, which needs those views, posts the order when a network is available. The server's
 * reply reaches handleOrderResult through PlaceOrderSuccessListener, while OrderMessageHandler
 * updates the same views from pushed messages. Several outcomes leave the screen by popping the
 * back stack to the BookingFragment or CitySceneryFragment entry.
 */
package com.rallevel.dddy.order;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.tourist.TouristHomeActivity;
import com.rallevel.dddy.bean.TouristCouponBean;
import com.rallevel.dddy.bean.TouristPlaceOrderResultBean;
import com.rallevel.dddy.view.TimerTextView;
import com.rallevel.dddy.view.CountdownFinishListener;
import com.rallevel.dddy.fragment.BaseTabFragment;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the countdown's finish listener: refreshViews registers it on countdownTimer, and
 * onFinish swaps the loading view for the state icon and a button.
 */
public class TouristOrderFragment extends BaseTabFragment implements CountdownFinishListener {
    /**
     * Taken from the arguments; sent as scenicSpotCode and saved to preferences after a successful
     * placement.
     */
    private String scenicRegionCode;

    /**
     * In refreshViews, 0 selects the exclusive-guide texts and 1 the group texts. The value is
     * also sent as the order "type" and passed to orderCallback.
     */
    int orderMode;

    /**
     * Service length, shown in minutes after the route in lineText.
     */
    private int serveLong;

    private String roadLine;

    private String cityCode;

    /**
     * Sent to the server as "pid".
     */
    private String line;

    String sceneryUrl;

    /**
     * Sent as "num" and shown in the group-mode title.
     */
    private int personNum;

    String startPlace;

    double cost;

    double saveValue;

    /**
     * Sent as isAppointment. In mode 0, a value of 0 shows an end time 30 minutes from now; any
     * other value shows preTime.
     */
    int isAppointment;

    /**
     * Sent as "astime" and, for appointments in mode 0, shown as the end time.
     */
    String preTime;

    TouristCouponBean.CouponList coupon;

    private TextView cancelText;

    private ImageView menuIcon;

    /**
     * Set by a successful placement or by the 21032 reply. OrderButtonClickListener cancels this
     * id before falling back to the persisted one.
     */
    String placedOrderId;

    ImageView loadingIcon;

    TextView tipText;

    TextView lineText;

    private TextView endTimeText;

    private TextView descText;

    private TextView titleText;

    TimerTextView countdownTimer;

    TextView cancelButton;

    ImageView stateIcon;

    private final int initialState = 0x000;

    /**
     * OrderMessageHandler also posts its delayed notifier through this field.
     */
    Handler handler = new OrderMessageHandler(this);

    /**
     * May be null; every call site in this package checks it first.
     */
    OrderCallback orderCallback;

    /**
     * Guide count from the placement reply; OrderMessageHandler adds to it on type 17 messages.
     * Several branches display this value plus 20.
     */
    int sendNum;

    /**
     * Registered in onCreate on the application context, then unregistered and cleared in
     * onDestroy, so it is released at most once.
     */
    private TouristDataReceiver statusReceiver;


    /**
     * Needs createContentView to have run first, because it uses tipText, cancelText and menuIcon.
     * When offline, no order is posted and the zero-count placeholder is redrawn.
     */
    @Override
    public void setupViews() {
        if (NetworkUtils.isNetworkAvailable()) {
            requestPreviewOrder();
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder("0\n正在寻找导游");
            // With sendNum 0, "0" has length 1, so the digit gets 60dp and the remaining text
            // 12dp.
            builder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(60)), 0, (sendNum + "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(12)), (sendNum + "").length(), "0\n正在寻找导游".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipText.setText(builder);
        }
        cancelText.setOnClickListener(new OrderButtonClickListener(this));
        // The cast fails unless getActivity() returns a TouristHomeActivity. The drawer is looked up once
        // and kept by the listener.
        DrawerLayout drawer = (DrawerLayout) (((TouristHomeActivity) getActivity()).findViewById(R.id.main_drawer));
        menuIcon.setOnClickListener(new DrawerOpenListener2(this, drawer));
    }

    /**
     * Shows a progress dialog and posts the order id with the stored token. Creating the dialog
     * needs an attached activity.
     */
    void cancelOrder(String poid) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("正在为您取消订单...");
        dialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("poid", poid).put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = RequestParams.buildParams(jsonObject.toString());
        // The same dialog goes to both listeners, so the success path and the error path each
        // close it.
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.PREVIEW_ORDER_CANCEL, new CancelOrderSuccessListener2(this, dialog), new CancelOrderErrorListener2(this, dialog), params);
    }

    /**
     * Posts the preview order as {previewOrder: {...}, token, appId}, with tid taken from the "id"
     * preference and aetime left empty. The reply goes to PlaceOrderSuccessListener or
     * PlaceOrderErrorListener.
     */
    final void requestPreviewOrder() {
        JSONObject requestJson = new JSONObject();
        JSONObject subJson = new JSONObject();
        try {
            // subJson is attached before it is filled. JSONObject.put keeps the reference, so the
            // fields added next still appear in toString below.
            requestJson.put("previewOrder", subJson);
            subJson.put("tid", PrefUtil.getString("id", "")).put("cityCode", cityCode)
                    .put("scenicSpotCode", scenicRegionCode).put("type", orderMode).put("pid", line).put("num", personNum).put("astime", preTime).put("aetime", "")
                    .put("isAppointment", isAppointment);
            requestJson.put("token", PrefUtil.getString("token", "")).put("appId", PrefUtil.getString("identify", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = RequestParams.buildParams(requestJson.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.PREVIEW_ORDER_PLACE, new PlaceOrderSuccessListener(this), new PlaceOrderErrorListener(this), params);
    }

    /**
     * Central handler for the preview-order reply. When ret is true it starts the countdown and
     * records the order; when false, errcode picks the reaction. If the parsed bean is null
     * nothing happens. An empty body shows the error toast and leaves the screen.
     */
    void handleOrderResult(String response) {
        if (!TextUtils.isEmpty(response)) {
            TouristPlaceOrderResultBean placeOrderResultBean = JsonUtil.fromJson(
                    response, TouristPlaceOrderResultBean.class);
            if (placeOrderResultBean != null) {
                if (placeOrderResultBean.ret) {
                    // Placement time in epoch milliseconds, persisted as text. The 21032 branch
                    // reads it back to resume the five-minute countdown.
                    countdownTimer.start();
                    PrefUtil.putString2("orderTime", System.currentTimeMillis() + "");
                    LogUtil.logError(DateUtils.formatDateTime(System.currentTimeMillis()) + "   orderTime");
                    if (placeOrderResultBean.data != null) {
                        TouristPlaceOrderResultBean.PlaceOrderResultVO result = placeOrderResultBean.data.PlaceOrderResultVO;
                        if (result != null) {
                            placedOrderId = placeOrderResultBean.data.PlaceOrderResultVO.poid;
                            // Persisted so OrderButtonClickListener can still cancel by this id
                            // when placedOrderId is empty.
                            PrefUtil.putString2("poid", placedOrderId);
                            sendNum = placeOrderResultBean.data.PlaceOrderResultVO.sendNum;
                            String str = "";
                            // Example: an id with sendNum 5 gives "25\n位导游已经接到您的请求", and an id
                            // with sendNum 0 gives "0\n正在寻找导游". An empty id always takes the
                            // plus-20 text.
                            if (!TextUtils.isEmpty(placedOrderId)) {
                                if (sendNum != 0) {
                                    str = sendNum + 20 + "\n位导游已经接到您的请求";
                                } else {
                                    str = sendNum + "\n正在寻找导游";
                                }
                            } else {
                                str = sendNum + 20 + "\n位导游已经接到您的请求";
                            }

                            SpannableStringBuilder builder = new SpannableStringBuilder(str);
                            // The large span covers the digits of sendNum + 20. For example, "25"
                            // puts characters 0 to 2 at 60dp and the rest at 12dp.
                            builder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(60)), 0, ((sendNum + 20) + "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(12)), (sendNum + 20 + "").length(), str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tipText.setText(builder);
                            PrefUtil.putString2("scenicRegionCode", scenicRegionCode);
                        }

                    }
                } else {
                    // Codes not listed below fall through to the server-error toast.
                    switch (placeOrderResultBean.errcode) {
                        // 21031 and 21033 show a toast and call orderCallback.onDismiss instead of
                        // popping the back stack themselves.
                        case "21031": {
                            if (getActivity() != null) {
                                ToastUtil.showCenterToast(getActivity(), "您的订单已被枪，请去我的订单查看");
                            }
                            if (orderCallback != null) {
                                orderCallback.onDismiss();
                            }
                            break;
                        }
                        // Leaves the screen, the timer and the text untouched.
                        case "21036": {
                            break;
                        }
                        // 21034 and 21035 only start the countdown, without updating
                        // placedOrderId, sendNum or tipText.
                        case "21034":
                            countdownTimer.start();
                            break;
                        case "21035":
                            countdownTimer.start();
                            break;
                        case "21038": {
                            if (getActivity() != null) {
                                ToastUtil.showCenterToast(getActivity(), "请完善个人信息");
                            }
                            break;
                        }
                        // Not-logged-in: shows a toast, then pops back to and including the
                        // CitySceneryFragment entry.
                        case "12014": {
                            ToastUtil.showToast(getActivity(), "用户未登录");
                            getFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            break;
                        }
                        // Resumes an order the server already holds: reads data.previewOrder from
                        // the raw reply, restores its id and runs the countdown for the time left.
                        case "21032":
                            try {
                                JSONObject jsonObject = new JSONObject(response).getJSONObject("data").getJSONObject("previewOrder");
                                // This local shadows the field, so this branch draws the text but
                                // leaves the field sendNum unchanged.
                                int sendNum = jsonObject.getInt("sendNum");
                                placedOrderId = jsonObject.getString("id");
                                long orderTime = Long.valueOf(PrefUtil.getString("orderTime", "0"));
                                LogUtil.logError(orderTime + "   orderTime");
                                // remaining part of the five-minute wait
                                long poidTime = 5 * 60 * 1000 - (System.currentTimeMillis() - orderTime);
                                // Example: for an order placed 90 s ago, poidTime is 300000 -
                                // 90000 = 210000 ms, giving 3 minutes and 30 seconds.
                                int minutes = (int) (poidTime / 1000 / 60);
                                int seconds = (int) (poidTime / 1000 % 60);
                                long[] times = new long[]{minutes, seconds};
                                // Set before start so the timer runs from the remaining {minutes,
                                // seconds} rather than the {5, 0} set in refreshViews.
                                countdownTimer.setTimes(times);
                                countdownTimer.start();
                                String str = "";
                                if (sendNum != 0) {
                                    str = sendNum + 20 + "\n位导游已经接到您的请求";
                                } else {
                                    str = sendNum + "\n正在寻找导游";
                                }
                                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                                builder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(60)), 0, ((sendNum + 20) + "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                builder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(12)), (sendNum + 20 + "").length(), str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                tipText.setText(builder);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "21033": {
                            if (getActivity() != null) {
                                ToastUtil.showCenterToast(getActivity(), "您有未处理的订单，请去我的订单查看");
                            }
                            if (orderCallback != null) {
                                orderCallback.onDismiss();
                            }
                            break;
                        }
                        // Toasts and returns to the CitySceneryFragment entry, while the codes
                        // below return to the BookingFragment entry.
                        case "21049": {
                            if (getActivity() != null) {
                                ToastUtil.showCenterToast(getActivity(), "下单失败，\n该景点已下班了");
                            }
                            getFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            break;
                        }
                        // 21130, 21131, 21141 and 21132 each show a toast and pop back to and
                        // including the BookingFragment entry.
                        case "21130": {
                            if (getActivity() != null) {
                                ToastUtil.showCenterToast(getActivity(), "拼团超过最大人数，请重新下单");
                            }
                            getFragmentManager().popBackStack(BookingFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            break;
                        }
                        case "21131": {
                            ToastUtil.showCenterToast(getActivity(), "派单失败！您的预约单已达上限。");
                            getFragmentManager().popBackStack(BookingFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            break;
                        }
                        case "21141": {
                            ToastUtil.showCenterToast(getActivity(), "派单失败！您的预约单时间冲突。");
                            getFragmentManager().popBackStack(BookingFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            break;
                        }
                        case "21132": {
                            ToastUtil.showCenterToast(getActivity(), "派单失败！您的预约单时间冲突。");
                            getFragmentManager().popBackStack(BookingFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            break;
                        }
                        default:
                            if (getActivity() != null) {
                                ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.server_error));
                            }
                            break;
                    }

                }
            }
        } else {
            // An empty body is handled like a transport error: toast, then leave back to
            // BookingFragment.
            if (getActivity() != null) {
                ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.server_error));
            }
            getFragmentManager().popBackStack(BookingFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public View createContentView() {
        // Inflated with the application context and no parent. rootView is inherited and is what
        // findViews searches.
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_tourist_order, null);

        menuIcon = ((ImageView) rootView.findViewById(R.id.common_bar_left_icon));
        menuIcon.setImageResource(R.mipmap.tourist_menu);

        TouchAlphaUtil.attachTouchAlpha(menuIcon);
        ((TextView) rootView.findViewById(R.id.bar_name)).setText(PrefUtil.getString("sceneryname", ""));

        // The title-bar right text becomes the Cancel action; setupViews attaches its listener.
        cancelText = ((TextView) rootView.findViewById(R.id.common_bar_right_text));
        TouchAlphaUtil.attachTouchAlpha(cancelText);
        cancelText.setText("取消");
        cancelText.setVisibility(View.VISIBLE);

        // findViews must run first, since refreshViews writes to the views it assigns.
        findViews();
        refreshViews();
        return rootView;
    }

    /**
     * Fills the texts from the arguments and resets the timer and the tip to their initial state.
     */
    private void refreshViews() {
        if (orderMode == 0) {
            titleText.setText("专属导游");
            descText.setText(ContextUtil.getString2(R.string.exclusive_guide_desc));
            if (isAppointment == 0) {
                // Immediate exclusive order: the end time is now + 30 * 60 * 1000 ms, i.e. 30
                // minutes ahead.
                endTimeText.setText(DateUtils.formatTime(System.currentTimeMillis() + 30 * 60 * 1000));
            } else {
                endTimeText.setText(preTime);
            }
        } else if (orderMode == 1) {
            titleText.setText("拼团导游" + "(" + personNum + "人)");
            descText.setText(ContextUtil.getString2(R.string.group_guide_desc));
            // Group order: the "groupMaxWait" preference is read as whole minutes, so "10" shows
            // now + 600000 ms.
            endTimeText.setText(DateUtils.formatTime(System.currentTimeMillis() + Integer.valueOf(PrefUtil.getString("groupMaxWait", "")) * 60 * 1000));
        }
        // For example, route "A" with serveLong 60 shows "A/60分钟".
        lineText.setText(roadLine + "/" + serveLong + "分钟");
        countdownTimer.setOnTimeOutListener(this);
        // {minutes, seconds}: a five-minute window, the same one the 21032 branch measures
        // against.
        countdownTimer.setTimes(new long[]{5, 0});
        SpannableStringBuilder builder = new SpannableStringBuilder("0\n正在寻找导游");
        builder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(60)), 0, (sendNum + "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(12)), (sendNum + "").length(), "0\n正在寻找导游".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipText.setText(builder);
        Animation anim = AnimationUtils.loadAnimation(ContextUtil.getAppContext(), R.anim.loading_anim);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        // The rotation is attached to loadingIcon, which onFinish hides.
        loadingIcon.setAnimation(anim);
    }

    private void findViews() {
        lineText = ((TextView) rootView.findViewById(R.id.road_line));
        titleText = ((TextView) rootView.findViewById(R.id.guide_title));
        tipText = ((TextView) rootView.findViewById(R.id.tip_text));
        loadingIcon = ((ImageView) rootView.findViewById(R.id.loading_icon));
        descText = ((TextView) rootView.findViewById(R.id.desc_text));
        countdownTimer = ((TimerTextView) rootView.findViewById(R.id.time_text));
        cancelButton = ((TextView) rootView.findViewById(R.id.cancel_button));
        stateIcon = ((ImageView) rootView.findViewById(R.id.state_icon));
        endTimeText = ((TextView) rootView.findViewById(R.id.end_time));
    }

    /**
     * Reads every order detail from the arguments, so getArguments() must be non-null. The coupon
     * comes from the "voucherSendId" key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        orderMode = args.getInt("orderMode");
        serveLong = args.getInt("serveLong");
        roadLine = args.getString("roadLine");
        cityCode = args.getString("cityCode");
        line = args.getString("line");
        scenicRegionCode = args.getString("scenicRegionCode");
        personNum = args.getInt("personNum");
        startPlace = args.getString("startPlace");
        cost = args.getDouble("cost");
        saveValue = args.getDouble("saveValue");
        sceneryUrl = args.getString("sceneryUrl");
        preTime = args.getString("preTime");
        isAppointment = args.getInt("isAppointment");
        coupon = (TouristCouponBean.CouponList) args.getSerializable("voucherSendId");
        statusReceiver = new TouristDataReceiver(this);
        IntentFilter intentFilter = new IntentFilter("com.cn.dddy.order.tourist");
        // Registered on the application context, so it outlives the view. onDestroy() is the matching
        // unregister.
        ContextUtil.getAppContext().registerReceiver(statusReceiver, intentFilter);
    }

    /**
     * Hides the spinner and the tip, shows the state icon, and reveals cancelButton wired to
     * RouteSearchClick.
     */
    @Override
    public void onFinish() {
        loadingIcon.setVisibility(View.GONE);
        stateIcon.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new RouteSearchClick(this));
    }

    @Override
    public void onDestroy() {
        // The timer is stopped before the receiver is released and the fragment is torn down.
        countdownTimer.stop();
        if (statusReceiver != null) {
            ContextUtil.getAppContext().unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Target for the order-submitted and dismiss notifications; with none set, those events are
     * dropped.
     */
    public void setOrderCallback(OrderCallback orderCallback) {
        this.orderCallback = orderCallback;
    }
}
