/*
 * Drives the payment screen for one tourist order: onCreate copies the order data out of the
 * fragment arguments, createContentView fills the summary views, and setupViews loads the coupons
 * that can be applied. When sourceFlag is not 0, the order detail is fetched first so that its
 * scenic region code can go into the coupon query. Every request is a JSON body wrapped by
 * RequestParams.buildParams and posted through RequestHelper with listener objects built from this
 * fragment, so their callbacks reach its package-visible fields and methods. Payment goes through
 * a WeChat prepay (sendWechatPay then launchWechatPay), an Alipay string (startAlipay), or voucher
 * and balance requests. onResume later reads a stored "payState" preference to decide whether to
 * hand the order to serverListener or query the result from the server.
 */
package com.rallevel.dddy.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.tourist.TouristHomeActivity;
import com.rallevel.dddy.application.BaseApplication;
import com.rallevel.dddy.bean.TouristCouponBean;
import com.rallevel.dddy.bean.TouristGetOrderList;
import com.rallevel.dddy.fragment.BaseTabFragment;
import com.rallevel.dddy.executor.ExecutorHolder;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.NumberFormats;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the offline retry text; every other click goes to a separate
 * listener class that receives this fragment.
 */
public class TouristCouponPayFragment extends BaseTabFragment implements View.OnClickListener {

    private ImageView sceneryImageView;
    private TextView sceneryNameView;
    private TextView roadView;
    private TextView costView;
    private ListView orderListView;
    private TextView tipView;
    private Button payButton;
    private RelativeLayout payLayout;
    private ListView couponListView;
    TextView totalView;
    TextView remarkView;
    TextView couponNameView;
    int[] iconIds = {R.mipmap.st_order_icon_1, R.mipmap.clear_icon};
    String[] labels = {"", ""};
    private String scenicRegionCode;
    PopupWindow popupWindow;
    BaseAdapter orderAdapter;
    ProgressDialog progressDialog;
    RelativeLayout loadingLayout;
    RelativeLayout loginLayout;
    ImageView avatarView;
    EditText couponCodeInput;
    Button exchangeButton;
    RelativeLayout couponEmptyLayout;
    ImageView clearInputView;
    /**
     * Coupons fetched for this order; showCouponList copies them into filteredCoupons, so the
     * popup adapter works on its own list.
     */
    List<TouristCouponBean.CouponList> coupons = new ArrayList<TouristCouponBean.CouponList>();
    List<TouristCouponBean.CouponList> filteredCoupons = new ArrayList<TouristCouponBean.CouponList>();
    /**
     * Coupon passed in through the arguments under "voucherSendId"; bindOrderInfo copies its id
     * into voucherId.
     */
    private TouristCouponBean.CouponList selectedCoupon;

    String sceneryUrl;
    String road;
    String orderId;
    double cost;
    int orderMode;
    /**
     * On the first onResume with no stored pay state, this is only set to true; a later resume
     * with no stored state queries the server. onDestroy resets it.
     */
    private boolean waitingForPay = false;
    /**
     * onResume runs its payment check only while this is 0.
     */
    int payCheckState = 0;

    LocationClient locationService;

    /**
     * 0 means the screen sits in TouristHomeActivity with a drawer button and takes the region
     * code from preferences; 1 means a back button and a region code from the order detail
     * request.
     */
    int sourceFlag;
    // 预约相关
    String appointmentNote;
    int appointmentFlag;
    long appointmentTime;

    // 优惠券相关
    int voucherId;
    /**
     * Sent as "amount" by requestUseCoupon, as is by requestAlipayOrder, and in hundredths by
     * requestWechatOrder.
     */
    double totalFee;

    // IWXAPI 是第三方app和微信通信的openapi接口
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(ContextUtil.getAppContext(), null);
    // 支付相关
    String sign;
    String signType;
    /**
     * Created in createContentView; sendWechatPay writes into it, so that method must not run
     * before the view exists.
     */
    PayReq payReq;

    /**
     * Set from outside through setServerListener; onResume calls it only when the stored pay state
     * is "0", and skips the call while it is null.
     */
    PaymentCallback serverListener;


    /**
     * PayHandler receives this fragment; onClick posts message 1 to it when the offline retry text
     * is tapped.
     */
    Handler handler = new PayHandler(this);

    /**
     * Ignores a null popup, so callers can pass the field before any popup has been created.
     */
    public void dismissPopup(PopupWindow popupWindow) {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    public void setServerListener(PaymentCallback serverListener) {
        this.serverListener = serverListener;
    }

    /**
     * Expects arguments to be set on the fragment; a null Bundle throws here. Missing ints and
     * doubles read as 0, so absent "flag" and "mode" values lead to the sourceFlag 0 path.
     */
    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        Bundle arguments = getArguments();
        sceneryUrl = arguments.getString("sceneryUrl");
        road = arguments.getString("road");
        orderId = arguments.getString("");
        orderMode = arguments.getInt("mode");
        sourceFlag = arguments.getInt("flag");
        cost = arguments.getDouble("cost");
        selectedCoupon = (TouristCouponBean.CouponList) arguments.getSerializable("voucherSendId");
        appointmentNote = arguments.getString("");
        appointmentFlag = arguments.getInt("isAppointment");
        appointmentTime = arguments.getLong("time");
    }

    /**
     * payReq has to be created here because sendWechatPay fills it in. The view fields are found
     * by initOrderViews before bindOrderInfo writes to them.
     */
    @Override
    public View createContentView() {
        payReq = new PayReq();
        wxApi.registerApp("");

        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.tourist_bottom_coupon_pop_view, null);
        orderListView = (ListView) rootView.findViewById(R.id.coupon_list_view);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_layout);
        couponEmptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);


        loginLayout = (RelativeLayout) rootView.findViewById(R.id.rl_offline_login);

        avatarView = (ImageView) rootView.findViewById(R.id.loading_view);
        ((TextView) rootView.findViewById(R.id.loading_tv)).setText("");
        tipView = (TextView) rootView.findViewById(R.id.load_video_fail_tv);

        TextView tip = (TextView) rootView.findViewById(R.id.tv_offline_retry);
        tip.setOnClickListener(this);

        // Runs the frame animation on the loading image while requests are pending.
        AnimationUtils2.playFrameAnimation(avatarView, R.drawable.anim_passenger_loading);

        // With a network connection the empty layout is shown; without one the retry layout
        // appears, and its tv_offline_retry click goes to onClick.
        if (NetworkUtils.isNetworkAvailable()) {
            couponEmptyLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        } else {
            couponEmptyLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }

        LogUtil.logError(TouristCouponPayFragment.class.getName() + "===  onCreateView");

        initOrderViews();

        bindOrderInfo();

        return rootView;
    }

    /**
     * Loads the scenic image, then sets name, road and formatted cost. It picks the stored scenic
     * name by sourceFlag: 0 reads "sceneryname" and anything else reads "sceneryname1".
     */
    private void bindOrderInfo() {
        RequestHelper.loadImage(ContextUtil.getAppContext(), "" + sceneryUrl, sceneryImageView, R.mipmap.default4, R.mipmap.default4);
        String scenicName;
        if (sourceFlag == 0) {
            scenicName = PrefUtil.getString("sceneryname", "");
        } else {
            scenicName = PrefUtil.getString("sceneryname1", "");
        }

        if (orderMode == 0) {
            sceneryNameView.setText(scenicName + "");
        } else {
            sceneryNameView.setText(scenicName + "");
        }
        roadView.setText(road);
        costView.setText("" + NumberFormats.formatTwoDecimals(cost));

        ImageView backView = (ImageView) rootView.findViewById(R.id.back_button);
        TouchAlphaUtil.attachTouchAlpha(backView);
        TextView titleView = (TextView) rootView.findViewById(R.id.title_text);
        titleView.setText(ContextUtil.getString2(R.string.pay));

        TextView rightTxt = (TextView) rootView.findViewById(R.id.right_txt);
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setText("");
        TouchAlphaUtil.attachTouchAlpha(rightTxt);

        // sourceFlag 为 0 时左边按钮打开侧滑菜单，为 1 时作为返回键
        if (sourceFlag == 0) {
            // The cast requires the host to be TouristHomeActivity whenever sourceFlag is 0; with
            // any other host it throws a ClassCastException.
            TouristHomeActivity activity = (TouristHomeActivity) getActivity();
            backView.setImageResource(R.mipmap.button_drawer);
            final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.main_drawer);
            backView.setOnClickListener(new DrawerOpenClickListener(this, drawerLayout));
        } else if (sourceFlag == 1) {
            backView.setImageResource(R.mipmap.back_icon_selector);
            backView.setOnClickListener(new BackClickListener2(this));
        }
        rightTxt.setOnClickListener(new OrderClickListener(this));

        // A coupon passed in preselects voucherId; without one voucherId keeps its previous value
        // (0 on a new instance) and the label says no voucher is available.
        if (null != selectedCoupon) {
            voucherId = selectedCoupon.id;
            couponNameView.setText(selectedCoupon.voucher.name);
        } else {
            couponNameView.setText("暂无可用代金券");
        }

        // Item clicks on this list are wired later in setupViews through ItemSelectListener.
        orderAdapter = new ItemAdapter(this);
        orderListView.setAdapter(orderAdapter);
    }

    /**
     * Only looks up views from rootView, so rootView must be inflated first, as createContentView
     * does.
     */
    private void initOrderViews() {
        sceneryImageView = (ImageView) rootView.findViewById(R.id.scenic_order_image);
        sceneryNameView = (TextView) rootView.findViewById(R.id.scenic_order_name);
        roadView = (TextView) rootView.findViewById(R.id.order_road);
        costView = (TextView) rootView.findViewById(R.id.order_cost);
        totalView = (TextView) rootView.findViewById(R.id.order_total);

        remarkView = (TextView) rootView.findViewById(R.id.appointment_remark);
        couponNameView = (TextView) rootView.findViewById(R.id.coupon_name);

        // 订单按钮
        payButton = (Button) rootView.findViewById(R.id.order_pay);
        payLayout = (RelativeLayout) rootView.findViewById(R.id.rl_order_pay);
    }


    // 设置监听 并在有网络时加载代金券或订单详情
    @Override
    public void setupViews() {
        locationService = BaseApplication.getLocationClient();
        payButton.setOnClickListener(new ActionClickListener(this));
        // locationService is taken here and used by onResume, so setupViews has to run before a
        // resume that finds pay state "0".
        payLayout.setOnClickListener(new PopupShowClickListener(this));

        // With no network nothing is requested, and the screen waits for the offline retry.
        if (NetworkUtils.isNetworkAvailable()) {
            if (sourceFlag == 0) {
                requestAvailableCoupons();
            } else {
                requestOrderDetail();
            }
        }

        // 设置 listView 的监听
        orderListView.setOnItemClickListener(new ItemSelectListener(this));
    }

    /**
     * couponListView is assigned only in initCouponPopup, so the popup views must be bound before
     * this runs. A new adapter is built on every call rather than refreshing the old one.
     */
    final void showCouponList() {
        filteredCoupons.clear();
        filteredCoupons.addAll(coupons);

        LogUtil.logError("我的优惠券 ==  couponLists11 = " + filteredCoupons.size());
        CouponAdapter couponAdapter = new CouponAdapter(this, getActivity(), filteredCoupons, R.layout.coupon_list_item_view);
        couponListView.setAdapter(couponAdapter);
    }

    /**
     * 查询订单详情
     */
    final void requestOrderDetail() {
        // The request goes out even when a put throws, with whatever keys were added before the
        // exception.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", orderId).put("token", PrefUtil.getString("token", "")).put("type", orderMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> paramMap = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.TOURIST_ORDER_DETAIL, new OrderDetailListener(this), new OrderDetailErrorListener2(this), paramMap);
    }

    /**
     * Walks the parsed response null-safely. A missing data or detail leaves scenicRegionCode
     * unchanged, yet coupons are still requested. A ret of false shows a failure toast. A parse
     * that returns null shows nothing at all.
     */
    void handleOrderDetail(String response) {
        if (!TextUtils.isEmpty(response)) {
            TouristGetOrderList orderList = JsonUtil.fromJson(response, TouristGetOrderList.class);
            if (orderList != null) {
                if (orderList.ret) {
                    TouristGetOrderList.AccountData data = orderList.data;
                    if (data != null) {
                        TouristGetOrderList.OrderDetailVO detail = data.OrderDetailVO;
                        if (detail != null) {
                            scenicRegionCode = detail.scenicRegionCode;
                        }
                    }
                    // 先取到景区编码 再查询代金券
                    requestAvailableCoupons();
                } else {
                    ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.request_failed));
                }
            }
        } else {
            ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.request_failed));
        }
    }

    /**
     * Binds the coupon popup's views. It also reassigns couponEmptyLayout to the popup's empty
     * layout, so after this call the field no longer points to the one found in createContentView.
     */
    void initCouponPopup(View view) {
        ImageView closeView = (ImageView) view.findViewById(R.id.back_button);
        TouchAlphaUtil.attachTouchAlpha(closeView);
        ((TextView) view.findViewById(R.id.title_text)).setText(ContextUtil.getString2(R.string.select_coupon));
        closeView.setImageResource(R.mipmap.popup_close);
        closeView.setOnClickListener(new PopupCloseClickListener(this));
        couponListView = (ListView) view.findViewById(R.id.popup_coupon_list);
        couponCodeInput = (EditText) view.findViewById(R.id.coupon_code_input);
        exchangeButton = (Button) view.findViewById(R.id.exchange_button);
        clearInputView = (ImageView) view.findViewById(R.id.clear_input);
        couponEmptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        couponEmptyLayout.setVisibility(View.GONE);
        couponCodeInput.addTextChangedListener(new CouponCodeWatcher(this));
        clearInputView.setOnClickListener(new ClearTextClickListener(this));
        exchangeButton.setOnClickListener(new ClearAndResetClickListener(this));
        couponListView.setOnItemClickListener(new CouponItemClickListener(this));
    }

    /**
     * 用兑换码兑换代金券
     */
    final void exchangeCoupon() {
        loadingLayout.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", couponCodeInput.getText().toString().trim()).put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> paramMap = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.TOURIST_CONVERT_VOUCHER, new ExchangeResponseListener(this), new ExchangeErrorListener(this), paramMap);
    }

    /**
     * Success reloads the coupon list. The errcode "31023" is the one case mapped to the "code
     * does not exist" toast, and any other failure shows the generic toast. getActivity is checked
     * before each toast because the fragment may be detached when the response arrives. A missing
     * key throws JSONException, which is only printed, so no toast appears.
     */
    void handleExchangeResult(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("")) {
                    reloadCouponList();
                } else if (jsonObject.getString("errcode").equals("31023")) {
                    if (getActivity() != null) {
                        ToastUtil.showToast(getActivity(), "兑换码不存在");
                    }
                } else if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.request_failed));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.request_failed));
        }
    }

    /**
     * Builds the same body as requestAvailableCoupons but uses different listeners, so the list
     * refreshed after an exchange can be handled apart from the first load.
     */
    private void reloadCouponList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", PrefUtil.getString("", "")).put("", orderId).put("type", orderMode)
                    .put("scenicRegionCode", sourceFlag == 0 ? PrefUtil.getString("scenicRegionCode", "") : scenicRegionCode)
                    .put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> paramMap = RequestParams.buildParams(jsonObject.toString());
        LogUtil.logError("我的优惠券 参数 == " + withoutToken(jsonObject));
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.ORDER_GET_VOUCHER, new CouponListResponseListener(this), new CouponErrorListener(this), paramMap);
    }

    /**
     * Shows the loading layout and starts paying with the coupon. "voucherSendId" is added only
     * for a nonzero voucherId, and totalFee goes out as "amount".
     */
    final void requestUseCoupon() {
        loadingLayout.setVisibility(View.VISIBLE);
        tipView.setText("");
        JSONObject jsonObject = new JSONObject();
        try {
            if (voucherId != 0) {
                jsonObject.put("voucherSendId", voucherId);
            }
            jsonObject.put("", orderId).put("amount", totalFee).put("type", orderMode).put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> paramMap = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.ORDER_PAID_START, new PayStartResponseListener(this), new PayStartErrorListener(this), paramMap);
    }

    /**
     * Unlike requestWechatOrder, it sends totalFee as the raw double, without scaling or rounding.
     */
    final void requestAlipayOrder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId).put("orderType", orderMode).put("token", PrefUtil.getString("token", ""))
                    .put("totalFee", totalFee);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.logError("生成预订单 参数 == " + withoutToken(jsonObject) + "  url == "
                + AppUrls.WEBCHAT_PREPAY);
        Map<String, String> paramMap = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.PAY_CONFIG, new PrepayResponseListener(this), new PrepayErrorListener(this), paramMap);
    }

    /**
     * Appends the sign and sign type in quotes; for orderInfo a=1, sign S and type T the result is
     * a=1&sign="S"&sign_type="T". The result is then handed to AlipayRunnable through
     * ExecutorHolder's executor.
     */
    void startAlipay(String orderInfo) {
        String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"" + signType + "\"";
        LogUtil.logError("payInfo = " + payInfo);
        ExecutorHolder.getInstance().execute(new AlipayRunnable(this, payInfo));
    }

    /**
     * show() comes before setContentView on the window, because AlertDialog installs its own
     * layout when first shown and would replace a view set earlier. The dialog is made
     * non-cancelable, so only its button closes it.
     */
    final void showOrderTimeoutDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        View view = View.inflate(ContextUtil.getAppContext(), R.layout.dialog_single_button, null);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setContentView(view);
        Button button = (Button) view.findViewById(R.id.dialog_confirm);
        ((TextView) view.findViewById(R.id.dialog_message))
                .setText("您的订单已超时取消\n请到首页重新下单");
        button.setText("");
        button.setOnClickListener(new DialogButtonClickListener(this, dialog));
        dialog.setCancelable(false);
    }

    /**
     * The fee is scaled to hundredths and rounded to a long: 19.99 * 100 gives 1998.9999999999998
     * in double arithmetic, and Math.round turns that into 1999 instead of truncating it to 1998.
     */
    final void requestWechatOrder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", orderId).put("type", orderMode).put("token", PrefUtil.getString("token", ""))
                    .put("totalFee", Math.round(totalFee * 100.0)).put("payType", "APP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.logError("生成预订单 参数 == " + withoutToken(jsonObject) + "  url == "
                + AppUrls.WEBCHAT_PREPAY);
        Map<String, String> paramMap = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.WEBCHAT_PREPAY, new PrepayOrderResponseListener(this), new PrepayOrderErrorListener(this), paramMap);
    }

    /**
     * Fills the shared payReq from the prepay response fields and launches the payment; payReq
     * must already exist, which createContentView ensures.
     */
    final void sendWechatPay(String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        payReq.appId = "";
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        // The WeChat SDK expects this fixed package value for app payments.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;
        LogUtil.logError("");
        launchWechatPay();
    }

    /**
     * Registers the app again before sending, and checks that WeChat is installed so that sendReq
     * is not attempted otherwise. The loading layout is hidden either way, since no other path
     * here hides it after a send.
     */
    private void launchWechatPay() {
        LogUtil.logError("");
        wxApi.registerApp("");
        boolean wxAppInstalled = wxApi.isWXAppInstalled();
        if (wxAppInstalled) {
            LogUtil.logError("" + wxApi.sendReq(payReq));
        } else if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), "您没有安装微信");
        }
        LogUtil.logError("b == 是否安装微信 " + wxAppInstalled);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Requests the tourist's wallet data using the stored token.
     */
    final void requestAccountInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", PrefUtil.getString("", "")).put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> paramMap = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.TOURIST_ACCOUNT_WALLET, new BalanceResponseListener(this), new BalanceErrorListener(this), paramMap);
    }

    /**
     * Pays with the voucher alone; unlike requestUseCoupon, it sends no "amount".
     */
    final void requestVoucherPay() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (voucherId != 0) {
                jsonObject.put("voucherSendId", voucherId);
            }
            jsonObject.put("", orderId).put("type", orderMode).put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> paramMap = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.ORDER_PAID_AMOUNT, new PaymentSuccessListener(this), new PaymentErrorListener(this), paramMap);
    }

    /**
     * The region code comes from preferences when sourceFlag is 0, and otherwise from the
     * scenicRegionCode field, which handleOrderDetail sets. That is why the order detail request
     * comes first on that path.
     */
    final void requestAvailableCoupons() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", PrefUtil.getString("", "")).put("", orderId).put("type", orderMode)
                    .put("token", PrefUtil.getString("token", ""));
            if (sourceFlag == 0) {
                jsonObject.put("scenicRegionCode", PrefUtil.getString("scenicRegionCode", ""));
            } else {
                jsonObject.put("scenicRegionCode", scenicRegionCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> paramMap = RequestParams.buildParams(jsonObject.toString());
        LogUtil.logError("我的优惠券 参数 == " + withoutToken(jsonObject));
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.ORDER_GET_VOUCHER, new CouponListener(this), new CouponListErrorListener(this), paramMap);
    }

    // 日志里不输出 token
    private static String withoutToken(JSONObject params) {
        try {
            JSONObject copy = new JSONObject(params.toString());
            copy.remove("token");
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Uses the same show-then-setContentView order as showOrderTimeoutDialog. The confirm button
     * dismisses the dialog and goes on to cancel, while the other button only dismisses. The
     * dialog stays cancelable.
     */
    final void showCancelOrderDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        View view = View.inflate(ContextUtil.getAppContext(), R.layout.dialog_two_buttons, null);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setContentView(view);
        Button button = (Button) view.findViewById(R.id.dialog_ok);
        Button button1 = (Button) view.findViewById(R.id.dialog_cancel);
        ((TextView) view.findViewById(R.id.dialog_content))
                .setText("你确定取消当前订单吗？");
        button.setOnClickListener(new DismissAndCancelClickListener(this, dialog));
        button1.setOnClickListener(new DismissDialogClickListener(this, dialog));
    }

    /**
     * The progress dialog is kept in a field rather than a local, so code outside this method can
     * still reach it after the request is posted.
     */
    final void cancelOrder() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在为你取消订单...");
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", orderId).put("token", PrefUtil.getString("token", "")).put("type", orderMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> paramMap = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.ORDER_CANCEL, new CancelOrderListener(this), new CancelOrderErrorListener3(this), paramMap);
    }

    /**
     * Worked path: on the first resume with no stored state, waitingForPay only becomes true. If
     * the user leaves for the payment app and comes back with still no state, queryPayResult runs.
     * A stored "0" is removed so it is handled once, location is requested, preferences are
     * written, and serverListener receives the order data. Any other stored value is removed and
     * followed by a server query.
     */
    @Override
    public void onResume() {
        super.onResume();

        LogUtil.logError(TouristCouponPayFragment.class.getName() + " ==  onResume ===" + waitingForPay);

        if (payCheckState == 0) {
            // 检查保存的支付结果 根据支付结果来决定怎么走逻辑
            String appPayState = PrefUtil.getString("payState", "");
            LogUtil.logError("APP_PAY_STATE ==" + appPayState);
            if (!TextUtils.isEmpty(appPayState)) {
                if (appPayState.equals("0")) {
                    PrefUtil.remove2("payState");
                    LogUtil.logError("onStartServerListener ==  " + serverListener);
                    // Uses the client taken in setupViews; that method must have run before this
                    // branch is reached.
                    locationService.requestLocation();
                    PrefUtil.putString2("locationTag", "3");
                    PrefUtil.putString2("act", "2");
                    PrefUtil.putString2("", orderMode + "");
                    PrefUtil.putString2("", orderId);

                    if (serverListener != null) {
                        // Passes 1L and a set of stored preference values with this fragment's own
                        // order fields, so those preferences must be written before payment
                        // completes.
                        serverListener.submitPayment(sceneryUrl, road, orderMode, cost, 1L, PrefUtil.getString("startPlace", ""),
                                PrefUtil.getString("serverDuration", ""), PrefUtil.getString("guideName", ""), PrefUtil.getString("desc", ""),
                                PrefUtil.getString("guideTel", ""), voucherId, totalFee, orderId, sourceFlag, appointmentFlag, appointmentNote, appointmentTime);
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "");
                    PrefUtil.remove2("payState");
                    queryPayResult();
                }
            } else { // 没有支付结果时 第一次只做标记 之后再回到页面才查询支付结果
                if (waitingForPay) {
                    queryPayResult();
                } else {
                    waitingForPay = true;
                }
            }
        }


    }


    /**
     * Only logs; the pay state is checked on the next onResume, not here.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logError(TouristCouponPayFragment.class.getName() + " ==  onStop ===" + waitingForPay);
    }

    /**
     * Resets the flag, so a new instance starts again with the mark-first behaviour.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        waitingForPay = false;
        LogUtil.logError(TouristCouponPayFragment.class.getName() + " ==  onDestroy");
    }


    /**
     * 查询支付结果
     */
    final void queryPayResult() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", orderId).
                    put("token", PrefUtil.getString("token", "")).
                    put("type", orderMode).
                    put("channel", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> paramMap = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.ORDER_PAID_FAIL, new PayFailureListener(this), new PayErrorListener(this), paramMap);
    }


    /**
     * Only the offline retry view is handled; its click posts message 1 to PayHandler, and every
     * other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.tv_offline_retry:
                handler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }

}
