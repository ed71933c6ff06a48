/*
 * Shows one order's status screen and drives it with the state field, which it shares with the
 * response listeners and OrderStatusHandler in this package. onCreate reads the order from the
 * arguments and registers a broadcast receiver. createContentView then builds the header, finds
 * the views and fills them. The action button opens a confirmation dialog whose confirm button
 * calls startService, finishOrder or arriveOrder, and the cancel text leads to cancelOrder; each
 * posts a JSON request and leaves the outcome to its listeners. Type 0 orders begin in state 0 and
 * type 1 orders in state 10, and replies and the handler move state to 12, 11 or 2.
 */
package com.rallevel.dddy.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.HomeActivity;
import com.rallevel.dddy.activity.tourist.TouristHomeActivity;
import com.rallevel.dddy.application.BaseApplication;
import com.rallevel.dddy.fragment.BaseTabFragment;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NumberFormats;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.SoundPlayer;
import com.rallevel.dddy.util.ToastUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatusFragment extends BaseTabFragment implements View.OnClickListener {

    private ImageView sceneryImage;
    private TextView sceneryNameText;
    private TextView roadText;
    private TextView startPlaceText;
    private TextView costText;
    private TextView guideAvatarText;
    private TextView productDescText;
    private TextView durationText;
    /**
     * Package-visible, like the other non-private fields here, so the listeners and the handler in
     * this package can rewrite them after a reply.
     */
    Button actionButton;
    LocationClient locationClient;
    String orderId;
    private String productId;
    private String road;
    private String productDesc;
    private String startPlace;
    private String guideTel;
    private String guideName;
    /**
     * Read in onCreate. It selects which labels fillData shows and which states onClick checks,
     * and it is sent with the cancel, start and finish requests.
     */
    int type;
    private double cost;
    private double amount;
    private int voucherSendId;
    private String serverDuration;

    TextView actionText;
    TextView cancelText;
    TextView timeText;
    TextView serviceTimeText;
    ImageView statusImage;
    TextView statusText;
    /**
     * 0 gives the drawer menu icon and the appointment-time text; other values give the back icon.
     * CancelOrderResponseListener uses 0 and 1 to choose how to leave the screen.
     */
    int flag;
    private String appointmentTime;
    private long time;
    private int isAppointment;
    private TextView startTimeLabel;
    /**
     * Created by the first request method and reused by the later ones. The listeners shown here
     * dismiss it without a null check, so it must exist before any request is posted.
     */
    ProgressDialog progressDialog;

    /**
     * Checked by onClick: 0 and 1 for type 0, 10, 11 and 12 for type 1, and 2 once either type has
     * finished.
     */
    int state = 0;
    private FragmentDataReceiver statusReceiver;

    private OrderUpdateCallback evaluateListener;
    /**
     * Handler() binds to the looper of the thread creating the fragment. OrderStatusHandler
     * changes views, so that thread has to be the UI thread.
     */
    Handler handler = new OrderStatusHandler(OrderStatusFragment.this);


    @Override
    public void setupViews() {
        // The shared location client is kept here so FinishOrderResponseListener can request a fix
        // after an order ends.
        locationClient = BaseApplication.getLocationClient();
    }

    @Override
    public View createContentView() {
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.layout_order_status, null);
        RelativeLayout contant = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        contant.setVisibility(View.GONE);

        // The order matters: initHeader and fillData read type and flag set in onCreate, and
        // fillData writes into views that findViews must already have looked up.
        initHeader();

        findViews();

        fillData();

        return rootView;
    }

    private void initHeader() {
        ImageView imageMenu = (ImageView) rootView.findViewById(R.id.timeline_list_menu_img);
        TouchAlphaUtil.attachTouchAlpha(imageMenu);

        TextView headerText = (TextView) rootView.findViewById(R.id.header_text_cart_title);
        headerText.setText(ContextUtil.getString2(R.string.dddy_order));

        //设置标题头左侧的图标控件
        if (flag == 0) {
            // For flag 0 the host must be a TouristHomeActivity holding main_drawer, otherwise the
            // cast or the lookup fails here.
            imageMenu.setImageResource(R.drawable.tourist_ic_menu_top);
            final TouristHomeActivity activity = (TouristHomeActivity) getActivity();
            final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.main_drawer);
            imageMenu.setOnClickListener(new OpenDrawerListener(OrderStatusFragment.this, drawerLayout));

        } else {
            imageMenu.setImageResource(R.drawable.ic_btn_back);
            imageMenu.setOnClickListener(new GoBackListener(OrderStatusFragment.this));
        }

        //取消订单按钮
        cancelText = (TextView) rootView.findViewById(R.id.appillbar_text_order_cancel);
        // Only type 0 gets a clickable cancel text, so cancelOrder can be reached only from a type
        // 0 screen.
        if (type == 0) {
            cancelText.setVisibility(View.VISIBLE);
            cancelText.setOnClickListener(OrderStatusFragment.this);
            cancelText.setText("");

        } else {
            cancelText.setVisibility(View.GONE);
        }
    }


    private void fillData() {
        RequestHelper.loadImage(ContextUtil.getAppContext(), "" + productId,
                sceneryImage, R.drawable.defu_enpty, R.drawable.defu_enpty);

        if (type == 0) {
            sceneryNameText.setText(PrefUtil.getString("sceneryname", "") + "");
            actionButton.setText("");
            startTimeLabel.setText("服务开始于：");

            serviceTimeText.setText("预计开始时间：");
            // isAppointment 0 shows now plus 30 × 60 × 1000 = 1,800,000 ms, so a screen opened at
            // 10:00 shows 10:30. Otherwise flag 0 shows the appointment string as given, and other
            // flags format the time argument.
            if (isAppointment == 0) {
                timeText.setText(DateUtils.formatTime(System.currentTimeMillis() + 30 * 60 * 1000));
            } else {
                if (flag == 0) {
                    timeText.setText(appointmentTime);
                }else {
                    timeText.setText(DateUtils.formatTime(time));
                }
            }
        } else if (type == 1) {
            sceneryNameText.setText(PrefUtil.getString("sceneryname", "") + "");
            serviceTimeText.setText("预计发团时间：");
            // groupMaxWait is read as minutes: a stored 20 gives now plus 20 × 60 × 1000 =
            // 1,200,000 ms. Integer.valueOf throws NumberFormatException if the stored value is
            // not a whole number.
            timeText.setText(DateUtils.formatTime(System.currentTimeMillis() + Integer.valueOf(PrefUtil.getString("groupMaxWait", "")) * 60 * 1000));
            startTimeLabel.setText("");
            // Type 1 orders start in state 10, the state in which the action button offers to
            // confirm arrival.
            state = 10;

            actionButton.setText("");

        }

        startPlaceText.setText(startPlace);
        // Only the part of road before the first slash is shown, so "A/B" shows "A". road must be
        // present in the arguments.
        roadText.setText(road.split("/")[0]);
        costText.setText("" + NumberFormats.formatTwoDecimals(cost));
        durationText.setText(serverDuration + "");

        if (!TextUtils.isEmpty(guideName)) {
            // The avatar text is the first character of the guide's name; a null or empty name
            // leaves the view as inflated.
            String substring = guideName.substring(0, 1);
            guideAvatarText.setText(substring + "");
        }
        guideAvatarText.setOnClickListener(this);

        productDescText.setText(productDesc);
        if (type == 0) {
            actionText.setText(ContextUtil.getString2(R.string.order_start_service_btn_txt));
        } else {
            actionText.setText(ContextUtil.getString2(R.string.order_started_waiting));
        }
    }

    private void findViews() {
        actionButton = (Button) rootView.findViewById(R.id.order_start_service_btn);

        actionButton.setOnClickListener(OrderStatusFragment.this);

        sceneryImage = (ImageView) rootView.findViewById(R.id.iv_scenic);
        sceneryNameText = (TextView) rootView.findViewById(R.id.scenic_text);
        roadText = (TextView) rootView.findViewById(R.id.line_text);
        statusText = (TextView) rootView.findViewById(R.id.cll_status_text);
        statusImage = (ImageView) rootView.findViewById(R.id.order_status_icon);
        costText = (TextView) rootView.findViewById(R.id.service_cost_text);

        serviceTimeText = (TextView) rootView.findViewById(R.id.service_time_formatter);
        timeText = (TextView) rootView.findViewById(R.id.service_time_text);

        startTimeLabel = (TextView) rootView.findViewById(R.id.start_label_text);
        startPlaceText = (TextView) rootView.findViewById(R.id.start_place_text);
        durationText = (TextView) rootView.findViewById(R.id.service_duration_text);
        guideAvatarText = (TextView) rootView.findViewById(R.id.driver_avatar_text);
        TextView guideTelText = (TextView) rootView.findViewById(R.id.driver_tel_text);
        guideTelText.setOnClickListener(OrderStatusFragment.this);
        productDescText = (TextView) rootView.findViewById(R.id.sence_desc_text);
        actionText = (TextView) rootView.findViewById(R.id.sStatus);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appillbar_text_order_cancel:
                showConfirmDialog("你确定取消当前订单吗?", 1);
                break;
            case R.id.driver_tel_text:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the guide's number filled in; the call itself
                // still needs the user to confirm it.
                intent.setData(Uri.parse("" + guideTel));
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.driver_avatar_text:
                // The guide id is read from preferences and parsed with Long.valueOf, which throws
                // if the stored value is not a number.
                GuideDetailPopup popup = new GuideDetailPopup(getActivity(), Long.valueOf(PrefUtil.getString("", "")));
                popup.showPopup(rootView);
                break;
            case R.id.order_start_service_btn:
                if (type == 0) {
                    // For type 0, state 0 offers to start the service (action 2) and state 1
                    // offers payment confirmation (action 0); other states open no dialog here.
                    if (state == 0) {
                        showConfirmDialog("请确认可以开始服务！", 2);
                    } else if (state == 1) {
                        showConfirmDialog("确认付款后，\n导游将收到款项！", 0);
                    }

                } else if (type == 1) {
                    // For type 1, state 10 offers arrival (action 3) and 11 offers payment
                    // confirmation (action 0), while 12 only shows a not-started toast.
                    if (state == 10) {
                        showConfirmDialog("是否现在确认到达？", 3);
                    } else if (state == 11) {
                        showConfirmDialog("确认付款后，\n导游将收到款项！", 0);
                    } else if (state == 12) {
                        if (getActivity() != null) {
                            ToastUtil.showToast(getActivity(), "订单还未开始");

                        }
                    }
                }

                // This check runs after the type branches and applies to both types: a finished
                // order passes its details to the evaluation callback, if one was set.
                if (state == 2) {
                    if (evaluateListener != null) {
                        LogUtil.logError("onTouristEvaluateListener == " + evaluateListener);
                        evaluateListener.onOrderUpdated(guideName, guideTel, productId, type,
                                road, cost, orderId, flag);
                    }
                }

                break;
            case R.id.timeline_list_menu_img:
                // This case casts the host to HomeActivity, whereas initHeader uses
                // TouristHomeActivity for the same drawer when flag is 0.
                final HomeActivity activity = (HomeActivity) getActivity();
                final DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.main_drawer);
                drawerLayout.openDrawer(3);
                break;

        }
    }

    final void arriveOrder() {
        // The same dialog instance serves all four request methods, each of which only replaces
        // its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage("正在确认到达...");
        progressDialog.show();

        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId)
                    .put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.logError("" + json.toString());
        Map<String, String> params = RequestParams.buildParams(json.toString());
        // Both listeners receive this fragment and dismiss progressDialog when the request ends.
        RequestHelper.postRequest(
                ContextUtil.getAppContext(), AppUrls.ORDER_ARRIVE, new ArriveResponseListener(this),
                new ArriveErrorListener(this), params);
    }

    final void cancelOrder() {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage("正在为您取消订单...");
        progressDialog.show();

        JSONObject json = new JSONObject();
        try {
            // Unlike arriveOrder, this request also sends the order type.
            json.put("", orderId)
                    .put("token", PrefUtil.getString("token", ""))
                    .put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = RequestParams.buildParams(json.toString());
        // Failures go to WalletErrorListener; the success reply goes to
        // CancelOrderResponseListener, which chooses the exit by flag.
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.ORDER_CANCEL,
                new CancelOrderResponseListener(this),
                new WalletErrorListener(OrderStatusFragment.this), params);
    }

    final void startService() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage("正在为您开始服务...");
        progressDialog.show();

        JSONObject json = new JSONObject();
        try {
            // The voucher id is added only when it is non-zero; it is 0 when the arguments carry
            // no sendId.
            if (voucherSendId != 0) {
                json.put("voucherSendId", voucherSendId);
            }
            json.put("", orderId)
                    .put("amount", amount)
                    .put("type", type)
                    .put("channel", 1)
                    .put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.logError("" + json.toString());
        Map<String, String> params = RequestParams.buildParams(json.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.ORDER_START,
                new WalletStartListener(OrderStatusFragment.this),
                new CityListErrorListener3(OrderStatusFragment.this), params);

    }

    final void finishOrder() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage("正在为您结束订单...");
        progressDialog.show();

        JSONObject json = new JSONObject();
        try {
            // The order state and the screen change only when FinishOrderResponseListener handles
            // the reply, not here.
            json.put("", orderId)
                    .put("type", type)
                    .put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.logError("" + json.toString());
        Map<String, String> params = RequestParams.buildParams(json.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.ORDER_END,
                new FinishOrderResponseListener(OrderStatusFragment.this),
                new FinishOrderErrorListener(OrderStatusFragment.this), params);

    }

    /**
     * While no listener is set, a tap in state 2 does nothing.
     */
    public void setEvaluateListener(OrderUpdateCallback listener) {
        evaluateListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here so a re-created fragment starts from the first state; fillData later moves
        // type 1 orders to 10.
        state = 0;
        // getArguments must not be null, because every order field below, and so every view filled
        // later, comes from it.
        Bundle bundle = getArguments();
        productId = bundle.getString("");
        road = bundle.getString("road");
        type = bundle.getInt("type");
        // Missing int, long and double keys read as 0, so an absent sendId gives voucherSendId 0
        // and no voucher in startService.
        voucherSendId = bundle.getInt("sendId");
        flag = bundle.getInt("flag");

        cost = bundle.getDouble("cost");
        amount = bundle.getDouble("amount");
        startPlace = bundle.getString("sPlace");
        serverDuration = bundle.getString("serverDuration");
        guideName = bundle.getString("guide");
        productDesc = bundle.getString("productDesc");
        guideTel = bundle.getString("guideTel");
        orderId = bundle.getString("");
        appointmentTime = bundle.getString("");
        time = bundle.getLong("time");
        isAppointment = bundle.getInt("isAppointment");

        // Registered on the application context, so the receiver outlives the view and is only
        // released in onDestroy.
        statusReceiver = new FragmentDataReceiver(OrderStatusFragment.this);
        IntentFilter statusFilter = new IntentFilter("com.cn.dddy.order.status");

        ContextUtil.getAppContext().registerReceiver(statusReceiver, statusFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field makes unregistering happen at most once, since unregistering the same
        // receiver twice throws IllegalArgumentException.
        if (statusReceiver != null) {
            ContextUtil.getAppContext().unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }

        // Releases SoundPlayer's pool, which OrderStatusHandler may have loaded the payment sound
        // into.
        SoundPlayer.releasePool();
    }

    private void showConfirmDialog(String string, final int actionType) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before its window content is set, because AlertDialog installs its
        // own content when first shown and would replace a layout set earlier.
        dialog.show();
        View view = View.inflate(ContextUtil.getAppContext(), R.layout.activity_alipay_check_action, null);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setContentView(view);
        // The cancel button only dismisses the dialog. The confirm button dismisses it and then
        // runs the action for actionType: 0 finish, 1 cancel, 2 start, 3 arrive.
        Button cancelButton = (Button) view.findViewById(R.id.button_alipay_check_canal);
        Button okButton = (Button) view.findViewById(R.id.button_alipay_check_ok);

        TextView titleText = (TextView) view.findViewById(R.id.promt_title_txt);
        titleText.setText(string);
        //监听取消按钮
        cancelButton.setOnClickListener(new DismissDialogListener3(OrderStatusFragment.this, dialog));
        //监听确认按钮
        okButton.setOnClickListener(new ConfirmClickListener(OrderStatusFragment.this, dialog, actionType));
    }

}
