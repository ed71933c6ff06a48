/*
 * Shows the detail screen for one group order and keeps it current. createContentView inflates the
 * layout, reads the order id and type from the arguments, and shows either the loading panel or
 * the error panel. setupViews then uses views found there to request the detail and wire the
 * reload and refresh links. handleOrderDetail turns the response into labels, times, price, the
 * member list and a state-dependent action button. The package-visible fields are shared with
 * OrderStatusHandler, which hides the loading panel, retries fetches and patches the same members
 * list, counts and labels when push messages arrive.
 */
package com.rallevel.dddy.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.application.BaseApplication;
import com.rallevel.dddy.bean.GetGroupOrderList;
import com.rallevel.dddy.bean.GetGroupOrderList.GroupOrderDetailVO;
import com.rallevel.dddy.bean.GroupMemberBean;
import com.rallevel.dddy.view.ListViewForScrollView;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.NumberFormats;
import com.rallevel.dddy.util.SoundPlayer;
import com.rallevel.dddy.util.ToastUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupOrderFragment extends BaseTabFragment {

    private TextView refreshText;
    private TextView refreshButton;

    /**
     * These panels are toggled here and by handler messages 0, 2 and 3; loadingImage carries the
     * frame animation that message 0 stops.
     */
    RelativeLayout loadingLayout;
    RelativeLayout errorLayout;
    ImageView loadingImage;

    TextView startTimeText;
    TextView endTimeText;

    TextView memberCountText;

    /**
     * Set from the arguments in createContentView and sent with both the detail request and the
     * cancel request; OrderStatusHandler also stores it in preferences on push types 4 and 6.
     */
    String orderId;
    Button actionButton;
    /**
     * The order's ctime, kept so OrderStatusHandler can recompute the planned times on push type 8
     * without a new fetch.
     */
    long createTime;

    private OrderStatusReceiver statusReceiver;
    private RoundedImageView scenicImage;

    private ListView memberListView;

    TextView startLabel;
    TextView endLabel;

    /**
     * The server's serveDuration converted from minutes to milliseconds, e.g. 90 becomes
     * 5,400,000; it is added to a start time to get an end time, both here and in the handler.
     */
    long serveDurationMillis;

    /**
     * Running headcount: set from the detail's num, raised by a joining member's num on push type
     * 11, lowered on type 12, and shown as currentNum/groupMax.
     */
    long currentNum;

    TextView stateText;
    private TextView scenicNameText;
    private TextView productNameText;
    private TextView priceText;
    private TextView descText;

    /**
     * groupMax is the denominator of the member count; groupMaxWait is the number of minutes after
     * creation at which the planned start falls.
     */
    int groupMax;
    int groupMaxWait;

    String scenicRegionName;
    String productName;

    String productDesc;

    /**
     * Read with Bundle.getInt, so a missing type argument gives 0; it is sent as type in the
     * detail request.
     */
    private int orderType;

    /**
     * Taken from the application in setupViews; push types 4 and 6 ask it for a fresh location.
     */
    LocationClient locationClient;

    /**
     * Runs after createContentView, whose views it uses. Without a network it makes no request,
     * and the error panel shown by createContentView stays until a reload succeeds.
     */
    @Override
    public void setupViews() {
        locationClient = BaseApplication.getLocationClient();

        if (NetworkUtils.isNetworkAvailable()) {
            fetchOrderDetail();
        }
        // Reload goes through handler message 2; the refresh link opens the order plan through
        // OpenOrderPlanListener.
        refreshButton.setOnClickListener(new RefreshListener(this));
        refreshText.setOnClickListener(new OpenOrderPlanListener(this));
    }

    /**
     * Created during field initialisation, so the no-argument Handler binds to the Looper of the
     * thread that builds the fragment, normally the main thread; that is what lets its messages
     * touch views.
     */
    Handler handler = new OrderStatusHandler(this);

    /**
     * Posts the order id and the stored token (empty if none) to the group-order start URL, with
     * the OrderStart listeners receiving the reply. A JSONException is only printed, and whatever
     * was put before it is still sent.
     */
    void cancelOrder(String orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", orderId)
                    .put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = RequestParams
                .buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(),
                AppUrls.GROUP_ORDER_START, new
                        OrderStartResponseListener(this), new
                        OrderStartErrorListener(this), params);
    }

    /**
     * Same request shape as cancelOrder plus the order type. Each call creates a fresh response
     * and error listener pair. Called from setupViews and from handler message 2.
     */
    final void fetchOrderDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", orderId).put("token",
                    PrefUtil.getString("token", "")).put("type", orderType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = RequestParams
                .buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls
                        .GUIDE_ORDER_DETAIL,
                new OrderDetailResponseListener(this), new
                        OrderRequestErrorListener(this), params);

    }


    /**
     * Parses a detail response and fills the screen. An empty result, or a body that does not
     * parse, leaves everything as it is, including the loading panel. If ret is false it shows a
     * toast (when still attached) and sends message 3. If ret is true it sends message 0 before
     * reading the data, so the loading panel hides even when GroupOrderDetailVO is null.
     */
    void handleOrderDetail(String result) {
        LogUtil.logError("data == " + result);
        if (!TextUtils.isEmpty(result)) {
            GetGroupOrderList groupOrderList = JsonUtil.fromJson(result,
                    GetGroupOrderList.class);
            if (groupOrderList != null) {
                if (groupOrderList.ret) {
                    handler.sendEmptyMessage(0);
                    if (groupOrderList.data.GroupOrderDetailVO != null) {
                        GroupOrderDetailVO groupOrderDetailVO = groupOrderList
                                .data.GroupOrderDetailVO;

                        // The count text starts from the server's num; e.g. num 3 and groupMax 8
                        // shows 3 followed by /8.
                        groupMax = groupOrderDetailVO.groupMax;
                        memberCountText.setText("" + groupOrderDetailVO.num +
                                "/" + groupMax + ")");
                        // Reset before adding, so a refetch replaces the previous count instead of
                        // adding to it.
                        currentNum = 0;
                        currentNum += groupOrderDetailVO.num;
                        LogUtil.logError(groupOrderDetailVO.gname + " name....");
                        groupMaxWait = groupOrderDetailVO.groupMaxWait;
                        int state = groupOrderDetailVO.state;

                        // 按订单状态刷新状态文字和操作按钮
                        switch (state) {
                            // States 0 and 1 are still gathering members: the refresh link is
                            // hidden and the start button is disabled.
                            case 0:
                            case 1:
                                refreshText.setVisibility(View.GONE);
                                stateText.setText(ContextUtil
                                        .getString2(R.string.order_waiting_text));
                                stateText.setTextColor(ContextUtil.getColor2(R
                                        .color.ongoing));
                                actionButton.setText(ContextUtil
                                        .getString2(R.string.start_title));
                                actionButton.setEnabled(false);
                                break;
                            // State 2 is the only state that enables the start button, and it
                            // binds the confirmation dialog to that button.
                            case 2:

                                refreshText.setVisibility(View.VISIBLE);
                                refreshText.setText(ContextUtil
                                        .getString2(R.string.refresh_text));
                                 //等待开始服务
                                stateText.setText("等待开始服务");
                                stateText.setTextColor(ContextUtil.getColor2(R
                                        .color.ongoing));
                                actionButton.setText(ContextUtil
                                        .getString2(R.string.start_title));
                                actionButton.setEnabled(true);
                                bindCancelButton();
                                break;

                            // State 3 shows the end title but keeps the button disabled, so no
                            // action is offered here.
                            case 3:
                                refreshText.setVisibility(View.VISIBLE);
                                refreshText.setText(ContextUtil
                                        .getString2(R.string.refresh_text));
                                stateText.setText("");
                                stateText.setTextColor(ContextUtil.getColor2(R
                                        .color.assign));
                                actionButton.setText(ContextUtil.getString2(R
                                        .string.end_title));
                                actionButton.setEnabled(false);
                                break;
                            // States 4 and 5 share one layout: the refresh link stays visible and
                            // the button becomes the close action.
                            case 4:
                                refreshText.setVisibility(View.VISIBLE);
                                refreshText.setText(ContextUtil
                                        .getString2(R.string.refresh_text));
                                stateText.setText("");
                                stateText.setTextColor(ContextUtil.getColor2(R
                                        .color.arrived));
                                showCloseButton();
                                break;
                            case 5:
                                refreshText.setVisibility(View.VISIBLE);
                                refreshText.setText(ContextUtil
                                        .getString2(R.string.refresh_text));
                                stateText.setText("");
                                stateText.setTextColor(ContextUtil.getColor2(R
                                        .color.arrived));
                                showCloseButton();
                                break;
                            // States 11 through 24 drop the current count and show only groupMax,
                            // hide the refresh link and offer the close action; 22 also sets its
                            // own status text. Any state not listed skips the switch and leaves
                            // these views unchanged.
                            case 11:
                            case 12:
                                memberCountText.setText("" + groupMax + ")");
                                stateText.setText("");
                                refreshText.setVisibility(View.GONE);
                                stateText.setTextColor(ContextUtil.getColor2(R
                                        .color.arrived));
                                showCloseButton();
                                break;

                            case 21:
                                refreshText.setVisibility(View.GONE);
                                memberCountText.setText("" + groupMax + ")");
                                stateText.setText("");
                                stateText.setTextColor(ContextUtil.getColor2(R
                                        .color.arrived));
                                showCloseButton();
                                break;
                            case 22:
                                refreshText.setVisibility(View.GONE);
                                memberCountText.setText("" + groupMax + ")");
                                stateText.setText("未成行,等待退款");
                                stateText.setTextColor(ContextUtil.getColor2(R
                                        .color.arrived));
                                showCloseButton();
                                break;
                          case 23:
                          case 24:
                          refreshText.setVisibility(View.GONE);
                            memberCountText.setText("" + groupMax + ")");
                            stateText.setText("");
                            stateText.setTextColor(ContextUtil.getColor2(R
                                    .color.arrived));
                            showCloseButton();
                            break;
                        }

                        scenicRegionName = groupOrderDetailVO.scenicRegionName;
                        scenicNameText.setText(scenicRegionName);
                        LogUtil.logError(groupOrderDetailVO.scenicRegionName +
                                "");
                        // String concatenation turns a null picture into the text null before
                        // loading; the default carousel image serves as both placeholder and error
                        // image.
                        String iconUrl = "" + groupOrderDetailVO
                                .scenicRegionPic;
                        RequestHelper.loadImage(ContextUtil.getAppContext(),
                                iconUrl, scenicImage, R.mipmap
                                        .bg_carousel_default, R.mipmap
                                        .bg_carousel_default);

                        productName = groupOrderDetailVO.productName;
                        productNameText.setText(productName);
                        priceText.setText("" + NumberFormats.formatTwoDecimals
                                (groupOrderDetailVO.cost));

                        createTime = groupOrderDetailVO.ctime;

                        serveDurationMillis = groupOrderDetailVO
                                .serveDuration * 60 * 1000;
                        LogUtil.logError("serveDuration = " +
                                serveDurationMillis);

                        // State 3 shows the actual start and an expected end; e.g. stime S with a
                        // 90-minute service ends at S + 5,400,000.
                        if (state == 3) {
                            startLabel.setText(ContextUtil.getString2(R
                                    .string.real_stime_text));
                            endLabel.setText(ContextUtil.getString2(R
                                    .string.expected_etime_text));
                            long start = groupOrderDetailVO.stime;
                            long end = serveDurationMillis + start;
                            String startTime = DateUtils.formatTime(start);
                            String endTime = DateUtils.formatTime(end);
                            startTimeText.setText(startTime);
                            endTimeText.setText(endTime);
                            LogUtil.logError(endTime + "");
                        } else if (state == 4 || state == 5) {

                            // States 4 and 5 show the server's recorded start and end as they are.
                            long start = groupOrderDetailVO.stime;
                            long end = groupOrderDetailVO.etime;
                            String startTime = DateUtils.formatTime(start);
                            String endTime = DateUtils.formatTime(end);
                            startTimeText.setText(startTime);
                            endTimeText.setText(endTime);
                            startLabel.setText(ContextUtil.getString2(R
                                    .string.new_start_text));
                            endLabel.setText(ContextUtil.getString2(R
                                    .string.new_end_text));
                        } else {

                            // Every other state shows planned times: ctime plus groupMaxWait
                            // converted to milliseconds (30 minutes adds 1,800,000), plus the
                            // service duration for the end. OrderStatusHandler repeats this sum on
                            // push type 8.
                            long start = createTime +
                                    groupMaxWait * 60 * 1000;
                            long end = serveDurationMillis + start;
                            String startTime = DateUtils.formatTime(start);
                            String endTime = DateUtils.formatTime(end);
                            startTimeText.setText(startTime);
                            endTimeText.setText(endTime);
                            startLabel.setText(ContextUtil.getString2(R
                                    .string.plan_stime_text));
                            endLabel.setText(ContextUtil.getString2(R
                                    .string.plan_etime_text));
                        }
                        productDesc = groupOrderDetailVO.productDesc;
                        descText.setText(productDesc);

                        // members is replaced by the server's list, and a new adapter wraps that
                        // same list; OrderStatusHandler later changes this list and notifies the
                        // adapter, so the two must stay paired.
                        members = groupOrderDetailVO.subVOList;

                        memberAdapter = new GroupMemberAdapter(this,
                                ContextUtil.getAppContext(), members, R.layout
                                .group_member_item_lay);
                        memberListView.setAdapter(memberAdapter);
                    }
                } else {
                    if (getActivity() != null) {
                        ToastUtil.showToast(getActivity(), ContextUtil.getString2(R
                                .string.error_exception));
                    }
                    handler.sendEmptyMessage(3);
                }
            }
        }
    }

    /**
     * members starts empty and is reassigned on each successful detail. memberAdapter stays null
     * until then, so handler cases that notify it depend on a detail having loaded first.
     */
    List<GroupMemberBean> members = new ArrayList<>();
    BaseAdapter2<GroupMemberBean> memberAdapter;

    /**
     * Replaces any earlier click listener on the action button with the close action and enables
     * the button; used by the finished states and by push type 8.
     */
    final void showCloseButton() {
        actionButton.setEnabled(true);
        actionButton.setText(ContextUtil.getString2(R.string.end_title));
        // 结束行程
        actionButton.setOnClickListener(new CloseListener(this));
    }

    /**
     * Requires arguments, since getArguments is dereferenced directly. It must run before
     * setupViews, which uses refreshButton and refreshText found here. The loading panel shows
     * when a network is available and the error panel otherwise, which matches whether setupViews
     * will send a request.
     */
    @Override
    public View createContentView() {

        rootView = View.inflate(ContextUtil.getAppContext(), R.layout
                .fragment_group_order_detail, null);
        ImageView backButton = (ImageView) rootView.findViewById(R.id
                .button_back);
        TextView titleTitle = (TextView) rootView.findViewById(R.id.text_title);
        refreshText = (TextView) rootView.findViewById(R.id.text_refresh);
        titleTitle.setText(ContextUtil.getString2(R.string.group_order_detail));
        refreshText.setVisibility(View.GONE);
        backButton.setOnClickListener(new BackButtonListener(this));
        Bundle bundle = getArguments();
        orderId = bundle.getString("");
        LogUtil.logError(orderId + "");
        orderType = bundle.getInt("type");
        stateText = (TextView) rootView.findViewById(R.id.text_order_state);
        scenicNameText = (TextView) rootView.findViewById(R.id.text_scenic);
        productNameText = (TextView) rootView.findViewById(R.id.product_name);
        priceText = (TextView) rootView.findViewById(R.id.text_price);

        descText = (TextView) rootView.findViewById(R.id.text_product_desc);
        startLabel = (TextView) rootView.findViewById(R.id.label_start_time);
        startTimeText = (TextView) rootView.findViewById(R.id.text_start_time);
        endLabel = (TextView) rootView.findViewById(R.id.label_end_time);
        endTimeText = (TextView) rootView.findViewById(R.id.text_end_time);
        memberCountText = (TextView) rootView.findViewById(R.id.text_order_num);
        memberListView = (ListViewForScrollView) rootView.findViewById(R.id
                .lv_group_member);

        // Starts the page scrolled to the top.
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id
                .scrollview);
        scrollView.smoothScrollTo(0, 0);

        actionButton = (Button) rootView.findViewById(R.id.button_action);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id
                .layout_loading);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.layout_error);
        loadingImage = (ImageView) rootView.findViewById(R.id
                .image_loading_page);
        refreshButton = (TextView) rootView.findViewById(R.id.button_reload);
        // The loading image runs a frame animation; handler message 0 later stops it through the
        // image's background.
        AnimationUtils2.playFrameAnimation(loadingImage,
                R.drawable.loading_frame_anim);

        if (NetworkUtils.isNetworkAvailable()) {
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
        playFadeAnimation(stateText);

        scenicImage = (RoundedImageView) rootView.findViewById(R.id
                .image_scenic);
        return rootView;
    }

    /**
     * The cast requires fade_anim to be an alpha animation resource; any other animation type
     * throws ClassCastException.
     */
    public void playFadeAnimation(View view) {
        AlphaAnimation fadeAnim = (AlphaAnimation) AnimationUtils
                .loadAnimation(ContextUtil.getAppContext(),
                R.anim.fade_anim);
        view.startAnimation(fadeAnim);
    }


    /**
     * Unregisters the receiver registered in onCreate and nulls it so a repeat call skips the
     * unregister; it also releases the sound pool used for push notifications in
     * OrderStatusHandler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != statusReceiver) {
            ContextUtil.getAppContext().unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
        SoundPlayer.releasePool();
    }
    /**
     * Registers the status receiver on the application context for the order-status action; its
     * lifetime follows the fragment, from onCreate to onDestroy, not the view.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        statusReceiver = new OrderStatusReceiver(this);
        IntentFilter filter = new IntentFilter("com.cn.dddy.order.status");
        ContextUtil.getAppContext().registerReceiver(statusReceiver, filter);
    }
    /**
     * Points the action button at the confirmation dialog; used in detail state 2 and on push type
     * 4.
     */
    final void bindCancelButton() {
        actionButton.setOnClickListener(new ConfirmDialogListener(this));
    }
}
