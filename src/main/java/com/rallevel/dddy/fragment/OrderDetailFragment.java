/*
 * Shows one order's detail screen. createContentView inflates the layout and bindViews looks up
 * the widgets. setupViews reads the order id and type from the arguments and posts a detail
 * request. showOrderDetail turns the JSON reply into the status text, button visibility, avatar,
 * title, price and time fields. Several package-private fields such as regionName, productName,
 * productDesc, createTime, serveDuration, mobile and actualStartTime are filled from that reply
 * and kept on the fragment. A receiver for the order status action is registered on the
 * application context in onCreate and removed in onDestroy. Failed loads are reported by toast and
 * by sending message 3 to handler.
 */
package com.rallevel.dddy.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.rallevel.dddy.R;
import com.rallevel.dddy.application.BaseApplication;
import com.rallevel.dddy.bean.GetOrderList;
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
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.SoundPlayer;
import com.rallevel.dddy.util.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */

public class OrderDetailFragment extends BaseTabFragment {

    /**
     * bindViews shows loggedInLayout when the network is available at bind time, and shows
     * loggedOutLayout otherwise.
     */
    RelativeLayout          loggedInLayout;
    RelativeLayout          loggedOutLayout;
    String                  mobile;
    Button secondaryButton;
    Button primaryButton;
    LocationClient                     application;
    /**
     * The actual service start time from the reply. Zero selects the estimate built from
     * createTime in showOrderDetail.
     */
    long                    actualStartTime;
    TextView                statusHint;
    TextView                statusLabel;
    TextView                startTimeText;
    TextView                endTimeText;
    ImageView               emptyImage;
    String                  orderId;
    /**
     * Created and registered in onCreate, then unregistered and set to null in onDestroy.
     * unregisterReceiver throws for a receiver that is not registered, and the null check stops a
     * repeat call from reaching it.
     */
    private FragmentDataReceiver   statusReceiver;
    private int     orderType;
    private TextView nameSecondChar;
    private TextView nameFirstChar;
    String                  regionName;
    private TextView regionText;
    TextView stateText;
    private TextView titleText;
    TextView cancelButton;
    private TextView  callButton;
    private ImageView headImage;
    TextView  timeText;
    private TextView  costText;
    private TextView  descText;
	String                  productName;

    String                  productDesc;
    /**
     * Order creation time in milliseconds, taken from order.ctime. When service has not begun, it
     * is the base of the estimated start.
     */
    long                    createTime;
    /**
     * Service length in minutes. It is turned into milliseconds by multiplying by 60 * 1000, so 90
     * becomes 5,400,000.
     */
    int                     serveDuration;
	OrderCallback           listener;
    /**
     * Created with this fragment when the fragment is constructed. Failed detail loads send it
     * message 3.
     */
    Handler handler = new OrderMessageHandler(this);

    public OrderDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusReceiver = new FragmentDataReceiver(this);
        // Only broadcasts with the com.cn.dddy.order.status action reach the receiver.
        IntentFilter filter = new IntentFilter("com.cn.dddy.order.status");
        // RECEIVER_NOT_EXPORTED, available from Android 13 (TIRAMISU), stops other apps'
        // broadcasts from reaching the receiver. Older versions lack the flag and use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The receiver is registered on the application context, so it stays registered until
            // onDestroy, independent of the fragment's views.
            ContextUtil.getAppContext().registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextUtil.getAppContext().registerReceiver(statusReceiver, filter);
        }
    }

    /**
     * Needs bindViews to have run first, because it sets listeners on primaryButton, callButton
     * and secondaryButton. The detail request goes out only if the network is available at this
     * moment.
     */
    @Override
    public void setupViews() {
        application = BaseApplication.getLocationClient();
        Bundle bundle = getArguments();
        orderId = bundle.getString("");
        // orderType is sent back as the request's type field and is not read anywhere else here.
        orderType = bundle.getInt("type");
        LogUtil.logError(orderId + "");
        primaryButton.setOnClickListener(new CallbackClickListener(this));
        // With no network, no request is made from here. bindViews made the same check when it
        // chose which layout to show.
        if (NetworkUtils.isNetworkAvailable()) {
            requestOrderDetail();
        }
        callButton.setOnClickListener(new RefreshClickListener(this));
        secondaryButton.setOnClickListener( new SubmitClickListener(this));
    }

    /**
     * Sends a network request to retrieve the order details.
     */
    final void requestOrderDetail() {
        // The request body carries the order id, the token saved in preferences and the order
        // type.
        JSONObject jb = new JSONObject();
        try {
            jb.put("", orderId).
                    put("token", PrefUtil.getString("token", "")).
                    put("type", orderType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // buildParams wraps the JSON text into form parameters, which are posted to
        // GUIDE_ORDER_DETAIL. Both the success callback and the error callback hold this fragment.
        Map<String, String> params = RequestParams.buildParams(jb.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.GUIDE_ORDER_DETAIL, new OrderDetailResponseListener2(this),
                new OrderErrorListener(this), params);
    }

    /**
     * 订单详情
     */
    void showOrderDetail(String str) {
        // There are three outcomes. An empty reply shows the network error toast and sends message
        // 3. A reply that fails to parse leaves obj null and nothing further happens. A parsed
        // reply either fills the screen when ret is true or is handled by its errcode.
        GetOrderList obj = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                obj = JsonUtil.fromJson(str, GetOrderList.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (obj != null) {
                if (obj.ret) {
                    // data, OrderDetailVO and order are each checked for null. If any is missing,
                    // the screen is left unchanged and no message is shown.
                    GetOrderList.AccountData data = obj.data;
                    if (data != null) {
                        GetOrderList.OrderDetailVO vo = data.OrderDetailVO;
                        if (vo != null) {
                            GetOrderList.Order order = vo.order;
                            if (order != null) {
                                LogUtil.logError(order.gname + " name....");
                                // The status text comes from the server's stateName. order.state
                                // below only decides the color and which buttons show.
                                stateText.setText(vo.stateName);

                                // State 0 or 1 hides all three buttons. State 2 or 3 shows
                                // secondaryButton and cancelButton. State 4 or 5 uses the orange
                                // hint color and shows all three. Any other state uses orange and
                                // shows only primaryButton.
                                int state = order.state;
                                //顶部标签
                                if (state == 0 || state == 1) {
                                    stateText.setTextColor(ContextUtil.getColor2(R.color.numberPickerTextColor));
                                    primaryButton.setVisibility(View.GONE);
                                    secondaryButton.setVisibility(View.GONE);
                                    cancelButton.setVisibility(View.GONE);
                                } else if (state == 2 || state == 3) {
                                    stateText.setTextColor(ContextUtil.getColor2(R.color.numberPickerTextColor));
                                    primaryButton.setVisibility(View.GONE);
                                    secondaryButton.setVisibility(View.VISIBLE);
                                    cancelButton.setVisibility(View.VISIBLE);
                                } else if (state == 4 || state == 5) {
                                    stateText.setTextColor(ContextUtil.getColor2(R.color.text_color_hintorange));
                                    primaryButton.setVisibility(View.VISIBLE);
                                    secondaryButton.setVisibility(View.VISIBLE);
                                    cancelButton.setVisibility(View.VISIBLE);
                                } else {
                                    stateText.setTextColor(ContextUtil.getColor2(R.color.text_color_hintorange));
                                    primaryButton.setVisibility(View.VISIBLE);
                                    secondaryButton.setVisibility(View.GONE);
                                    cancelButton.setVisibility(View.GONE);
                                }

                                //景区
                                regionName = vo.scenicRegionName;
                                String txt = regionName + "";
                                regionText.setText(txt);
                                LogUtil.logError(regionName + "");

                                //头像
                                String head = vo.headIcon;
                                // Same avatar rule as the member rows: an empty or null value, or
                                // the literal text "null", shows the default head. Otherwise the
                                // image is loaded with the default head for both fallback slots.
                                if (!TextUtils.isEmpty(head) && !head.equals("null")) {

                                    if (head.contains("http")) {
                                        RequestHelper.loadImage(ContextUtil.getAppContext(), head, headImage, R.drawable.icon_default_head, R.drawable.icon_default_head);
                                    } else {
                                        RequestHelper.loadImage(ContextUtil.getAppContext(), "" + head, headImage, R.drawable.icon_default_head, R.drawable.icon_default_head);
                                    }
                                } else {
                                    headImage.setImageResource(R.drawable.icon_default_head);
                                }
                                //名字
                                String title = order.ttitle;
                                // The last two characters of the title move to a second line. For
                                // example, a five-character title becomes its first three
                                // characters, a line break, then its last two.
                                String str1 = title.substring(0, title.length() - 2) + "\n" + title.substring(title.length() - 2);
                                titleText.setText(str1);
                                productName = vo.productName;
                                String[] nameArr = productName.split("");
                                nameFirstChar.setText(nameArr[0]);
                                nameSecondChar.setText(nameArr[1]);
                                //价格
                                String price = "" + NumberFormats.formatTwoDecimals(order.cost);
                                costText.setText(price);

                                createTime = order.ctime;
                                serveDuration = vo.serveDuration;
                                LogUtil.logError("serveDuration = " + serveDuration);
                                // astime and aetime are the actual start and end. Only the final
                                // branch below uses them.
                                actualStartTime = vo.astime;
                                long actEndTime = vo.aetime;

                                // State 3 counts the end from the scheduled start vo.stime plus
                                // serveDuration. A 60-minute service ends 3,600,000 ms after
                                // stime, and the labels read began and estimated end.
                                if (state == 3) {
                                    statusLabel.setText(ContextUtil.getString2(R.string.began));
                                    statusHint.setText(ContextUtil.getString2(R.string.est_end));
                                    long stime = vo.stime;

                                    long endTime = stime + serveDuration * 60 * 1000;

                                    String timeT = DateUtils.formatDate(stime) + DateUtils.formatClock(stime) + "" +
                                            DateUtils.formatClock(endTime);
                                    timeText.setText(timeT);

                                    String stt = DateUtils.formatTime(stime);
                                    String ett = DateUtils.formatTime(endTime);

                                    startTimeText.setText(stt);
                                    endTimeText.setText(ett);
                                    LogUtil.logError(ett + "");
                                } else if (state == 4 || state == 5) {
                                    // States 4 and 5 show the order's own recorded start and end
                                    // rather than computing an end, and the labels switch to
                                    // ended.
                                    long stime = order.stime;
                                    long etime = order.etime;
                                    String stt = DateUtils.formatTime(stime);
                                    String ett = DateUtils.formatTime(etime);

                                    String timeT = DateUtils.formatDate(stime) + DateUtils.formatClock(stime) + "" +
                                            DateUtils.formatClock(etime);
                                    timeText.setText(timeT);

                                    startTimeText.setText(stt);
                                    endTimeText.setText(ett);
                                    statusLabel.setText(ContextUtil.getString2(R.string.ended));
                                    statusHint.setText(ContextUtil.getString2(R.string.out_time));
                                } else {
                                    // Every other state shows a start and an end. If there is no
                                    // actual start, the start is assumed to be 30 minutes
                                    // (1,800,000 ms) after creation and the end serveDuration
                                    // minutes later. For example, an order created at T with 45
                                    // minutes shows T+1,800,000 to T+4,500,000. Otherwise the
                                    // actual start and end from the reply are used.
                                    long startTime, endTime;
                                    if (actualStartTime == 0) { //服务未开始
                                        startTime = createTime + 30 * 60 * 1000;
                                        endTime = startTime + serveDuration * 60 * 1000;

                                        String timeT = DateUtils.formatDate(createTime) + DateUtils.formatClock(startTime) + "" +
                                                DateUtils.formatClock(endTime);
                                        timeText.setText(timeT);

                                    } else {
                                        startTime = actualStartTime;
                                        endTime = actEndTime;
                                        String timeT = DateUtils.formatDate(actualStartTime) + DateUtils.formatClock(startTime) + "" +
                                                DateUtils.formatClock(endTime);
                                        timeText.setText(timeT);
                                    }

                                    String stt = DateUtils.formatTime(startTime);
                                    String ett = DateUtils.formatTime(endTime);

                                    startTimeText.setText(stt);
                                    endTimeText.setText(ett);

                                    LogUtil.logError(ett + "" + endTime);

                                    statusLabel.setText(ContextUtil.getString2(R.string.est_start));
                                    statusHint.setText(ContextUtil.getString2(R.string.est_end_time));
                                }
                                // mobile is stored from order.tmobile without being displayed.
                                // productDesc is both stored and shown.
                                mobile = order.tmobile;
                                productDesc = vo.productDesc;
                                descText.setText(productDesc);
                            }
                        }
                    }
                } else {
                    // Error code 12014 shows a toast, sets a boolean preference and, when
                    // attached, finishes the hosting activity. Any other code shows the network
                    // error toast and sends message 3.
                    if (obj.errcode.equals("12014")) {
                        ToastUtil.showToast(getActivity(), "");
                        PrefUtil.putBoolean2("", true);
                        // getActivity() returns null once the fragment is detached, so finishing
                        // the activity and showing toasts are both guarded.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        //查询订单信息失败
                        if (getActivity() != null) {
                            ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.net_err));
                        }
                        // Message 3 is sent whether or not the fragment is still attached.
                        handler.sendEmptyMessage(3);
                    }
                }
            }
        } else {
            if (getActivity() != null) {
                ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.net_err));
            }
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Inflates with the application context and no parent. The header title becomes the order
     * detail string and the right-hand header text is hidden. bindViews runs before returning, so
     * every widget field is set once the view exists.
     */
    @Override
    public View createContentView() {
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.activity_order, null);
        ImageView backImage = (ImageView) rootView.findViewById(R.id.back_layout);
        TextView titleText = (TextView) rootView.findViewById(R.id.tv_header_title);
        TextView tvRight = (TextView) rootView.findViewById(R.id.tv_right_sub);
        titleText.setText(ContextUtil.getString2(R.string.order_detail_txt));
        tvRight.setVisibility(View.GONE);
        backImage.setOnClickListener(new BackPressClickListener(this));
        bindViews();
        return rootView;
    }

    /**
     * Looks up every widget field from rootView, so it must run after rootView is inflated.
     * cancelButton is the view_trip widget and gets its own SubmitClickListener, of the same type
     * that setupViews attaches to secondaryButton.
     */
    private void bindViews() {
        stateText = (TextView) rootView.findViewById(R.id.tv_state);
        regionText = (TextView) rootView.findViewById(R.id.tv_city);
        headImage = (RoundedImageView) rootView.findViewById(R.id.img_user_head);
        titleText = (TextView) rootView.findViewById(R.id.tv_order_title);
        nameFirstChar = (TextView) rootView.findViewById(R.id.tv_order_name1);
        nameSecondChar = (TextView) rootView.findViewById(R.id.tv_order_name2);
        timeText = (TextView) rootView.findViewById(R.id.tv_order_time);
        costText = (TextView) rootView.findViewById(R.id.tv_price);
        descText = (TextView) rootView.findViewById(R.id.tv_content);
        startTimeText = (TextView) rootView.findViewById(R.id.tv_order_time_start);
        statusLabel = (TextView) rootView.findViewById(R.id.tv_order_time_start_tip);
        endTimeText = (TextView) rootView.findViewById(R.id.tv_order_time_end);
        statusHint = (TextView) rootView.findViewById(R.id.tv_order_time_end_tip);
        secondaryButton = (Button) rootView.findViewById(R.id.btn_long);
        primaryButton = (Button) rootView.findViewById(R.id.btn_short);
        loggedInLayout = (RelativeLayout) rootView.findViewById(R.id.rl_o_center);
        loggedOutLayout = (RelativeLayout) rootView.findViewById(R.id.rl_line);
        emptyImage = (ImageView) rootView.findViewById(R.id.img_bowser);
        callButton = (TextView) rootView.findViewById(R.id.btn_txt);
	    AnimationUtils2.playFrameAnimation(emptyImage, R.drawable.anim_loading);
        // Network state is sampled once, at bind time, to choose between the two layouts.
        if (NetworkUtils.isNetworkAvailable()) {
            loggedInLayout.setVisibility(View.VISIBLE);
            loggedOutLayout.setVisibility(View.GONE);
        } else {
            loggedInLayout.setVisibility(View.GONE);
            loggedOutLayout.setVisibility(View.VISIBLE);
        }
        cancelButton = (TextView) rootView.findViewById(R.id.view_trip);
        cancelButton.setOnClickListener(new SubmitClickListener(this));
        // The fade animation starts on the status text as soon as the view is built, before any
        // reply arrives.
        startFadeAnimation(stateText);
    }

    /**
     * Unregisters from the same application context used in onCreate, then releases the sound
     * pool.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusReceiver != null) {
            ContextUtil.getAppContext().unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
        SoundPlayer.releasePool();
    }

    /**
     * Loads a new AlphaAnimation from R.anim.alpha_anim on each call, so each view gets its own
     * instance.
     */
    public void startFadeAnimation(View mag) {
        AlphaAnimation anim = (AlphaAnimation) AnimationUtils.loadAnimation(ContextUtil.getAppContext(), R.anim.alpha_anim);
        mag.startAnimation(anim);
    }

    /**
     * Replaces any callback set earlier.
     */
    public void setListener(OrderCallback listener) {
        this.listener = listener;
    }

}
