/*
 * Shows the status of one order using values taken from the fragment arguments: customer name,
 * head icon, product name, service time range, cost and description. createContentView inflates
 * the layout, fills the views, blinks the status text and starts a countdown. When the countdown
 * calls onFinish, the cancel text, action layout and confirm button are hidden. onCreate registers
 * a receiver for the order status action on the application context, and onDestroy unregisters it
 * and releases the sound pool.
 */
package com.rallevel.dddy.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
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
import com.rallevel.dddy.activity.HomeActivity;
import com.rallevel.dddy.application.BaseApplication;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.SoundPlayer;
import com.rallevel.dddy.util.TouchAlphaUtil;
import com.rallevel.dddy.view.CountdownFinishListener;
import com.rallevel.dddy.view.TimerTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class OrderDetailFragment2 extends BaseTabFragment implements CountdownFinishListener {
    TextView startLabelText;
    TextView startTimeText;
    TextView endTimeText;
    TextView statusText;
    RelativeLayout actionLayout;
    TextView cancelText;
    Button confirmButton;
    Button callButton;
    TextView serverTimeText;
    TextView helpText;
    TextView dateText;
    /**
     * Date part of the serverTime argument, which is the text before its first space.
     */
    String serverDate;
    private OrderBroadcastReceiver orderStatusReceiver;
    TimerTextView countdownTimer;
    /**
     * startTime and endTime are the two sides of the "-" that follows that space, and each is
     * trimmed.
     */
    String startTime;
    String endTime;
    String mobile;
    LocationClient locationClient;
    int isAppointment;
    Handler handler = new StatusMessageHandler(this);
    ResultCallback callback;
    String serverTime;

    String scenicRegionName;
    String scenicRegionDesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderStatusReceiver = new OrderBroadcastReceiver(OrderDetailFragment2.this);
        IntentFilter intentFilter = new IntentFilter("com.cn.dddy.order.status");
        ContextUtil.getAppContext().registerReceiver(orderStatusReceiver, intentFilter);
    }

    /**
     * Uses cancelText, confirmButton and callButton, which are assigned only in createContentView,
     * so createContentView must run first or these calls throw NullPointerException.
     */
    @Override
    public void setupViews() {
        locationClient = BaseApplication.getLocationClient();
        cancelText.setOnClickListener(new ConfirmClickListener(this));
        confirmButton.setOnClickListener(new BackClickListener4(this));
        callButton.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public View createContentView() {
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.pick_guide_order_status, null);
        // The cast requires the host activity to be a HomeActivity, because the drawer layout
        // passed to the back-image listener is looked up in that activity.
        HomeActivity activity = (HomeActivity) getActivity();
        ImageView backImage = (ImageView) rootView.findViewById(R.id.left_image);
        backImage.setImageResource(R.mipmap.app_back);
        TextView titleText = (TextView) rootView.findViewById(R.id.title_text);
        helpText = (TextView) rootView.findViewById(R.id.help_text);
        helpText.setVisibility(View.VISIBLE);
        helpText.setText(ContextUtil.getString2(R.string.back));
        TouchAlphaUtil.attachTouchAlpha(helpText);
        helpText.setOnClickListener(new CloseClickListener(this));
        TouchAlphaUtil.attachTouchAlpha(backImage);
        titleText.setText(ContextUtil.getString2(R.string.pick_guide_order_status));
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        backImage.setOnClickListener(new DrawerOpenListener3(this,drawerLayout));
        Bundle bundle = getArguments();
        // serverTime keeps the argument exactly as received, while serverTime2 is the copy that is
        // shown and parsed below.
        String serverTime2 = bundle.getString("serverTime");
        serverTime = serverTime2;
        if(!TextUtils.isEmpty(serverTime)) {
            serverTime2 = serverTime2.replace("", "");
        }
        String customName = bundle.getString("customname");
        scenicRegionName = bundle.getString("scenicRegionName");
        scenicRegionDesc = bundle.getString("scenicRegionDesc");
        String productName = bundle.getString("productName");
        isAppointment = bundle.getInt("isAppointment");
        int cost = bundle.getInt("cost");
        mobile = bundle.getString("mobile");
        String headIcon = bundle.getString("headIcon");
        RoundedImageView headImage = (RoundedImageView) rootView.findViewById(R.id.tourist_head_icon_img);
        // A head icon that is empty or the literal string "null" falls back to the default head
        // icon drawable.
        if(!TextUtils.isEmpty(headIcon) && !headIcon.equals("null")) {
            if(headIcon.contains("http")) {
                RequestHelper.loadImage(ContextUtil.getAppContext(),headIcon,headImage,R.mipmap.touris_head_icon,R.mipmap.touris_head_icon);
            } else {
                RequestHelper.loadImage(ContextUtil.getAppContext(),""+ headIcon,headImage,R.mipmap.touris_head_icon,R.mipmap.touris_head_icon);
            }
        } else {
            headImage.setImageResource(R.mipmap.touris_head_icon);
        }
        LogUtil.logError("headIcon == " + headIcon);

        statusText = (TextView) rootView.findViewById(R.id.blink_text);
        TextView scenceNameText = (TextView) rootView.findViewById(R.id.scenery_name_text);
        TextView customNameText = (TextView) rootView.findViewById(R.id.custom_name_text);
        serverTimeText = (TextView) rootView.findViewById(R.id.appointment_time_text);
        customNameText.setText(customName);
        // Expects "<date> <start> - <end>". For example, "Saturday 09:00 - 11:00" gives serverDate
        // "Saturday", startTime "09:00" and endTime "11:00". Text without a space makes substring
        // throw, because indexOf returns -1, and text without "-" makes split[1] throw.
        if(!TextUtils.isEmpty(serverTime2)) {
            serverTimeText.setText(serverTime2);
            int indexSpace = serverTime2.indexOf(" ");
            serverDate = serverTime2.substring(0, indexSpace);
            String substring = serverTime2.substring(indexSpace);
            String[] split = substring.trim().split("-");
            startTime = split[0].trim();
            endTime = split[1].trim();
        }
        // The first text always shows arrays[0]. The second shows arrays[1] when there are exactly
        // two elements, the last element when there are more, and arrays[0] again when there is
        // only one.
        if(!TextUtils.isEmpty(productName)) {
            String[] arrays = productName.split("");
            TextView charText = (TextView) rootView.findViewById(R.id.xing_tour_date);
            TextView charText2 = (TextView) rootView.findViewById(R.id.cheng_tour_date);
            charText.setText(arrays[0]);
            int length = arrays.length;
            if(length == 2) {
                charText2.setText(arrays[1]);

            } else if(length > 2) {
                charText2.setText(arrays[length - 1]);
            } else {
                charText2.setText(arrays[0]);
            }
        }

        blinkView(statusText);
        ((TextView) rootView.findViewById(R.id.price_text)).setText(cost + "");
        ((TextView) rootView.findViewById(R.id.position_text)).setText(scenicRegionDesc);
        dateText = (TextView) rootView.findViewById(R.id.date_text);
        startLabelText = (TextView) rootView.findViewById(R.id.start_label_text);
        startTimeText = (TextView) rootView.findViewById(R.id.start_time_text);
        endTimeText = (TextView) rootView.findViewById(R.id.end_time_text);
        // When isAppointment is 0, both times are prefixed with today's formatted date; otherwise
        // they are prefixed with serverDate. No separator is added, and if serverTime was empty
        // the null fields appear as "null".
        if(isAppointment == 0) {
            String currentDateStr = DateUtils.formatDate(System.currentTimeMillis());
            String startTime2 = currentDateStr + startTime;
            startTimeText.setText(startTime2);
            String endTime2 = currentDateStr + endTime;
            endTimeText.setText(endTime2);
        } else {
            String startTime2 = serverDate + startTime;
            startTimeText.setText(startTime2);
            String endTime2 = serverDate + endTime;
            endTimeText.setText(endTime2);
        }
        actionLayout = (RelativeLayout) rootView.findViewById(R.id.start_action_layout);
        cancelText = (TextView) rootView.findViewById(R.id.second);
        confirmButton = (Button) rootView.findViewById(R.id.btn_open_gps);
        callButton = (Button) rootView.findViewById(R.id.call);
        countdownTimer = (TimerTextView) rootView.findViewById(R.id.tv_second);
        // Registers this fragment as the timeout listener, so the timer calls onFinish when the
        // countdown ends.
        countdownTimer.setOnTimeOutListener(this);
        // The array evaluates to {10, 0}.
        countdownTimer.setTimes(new long[]{10 * 60 / 60, 0 * 60 % 60});
        countdownTimer.start();
        // The scenic name shown here comes from the sceneryname preference, not from the
        // scenicRegionName argument.
        scenceNameText.setText(PrefUtil.getString("sceneryname", "") + "");
        return rootView;
    }

    @Override
    public void onFinish() {
        cancelText.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
    }

    /**
     * Loads the alpha animation resource each time it is called and starts it on the given view.
     */
    public void blinkView(View v) {
        AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(ContextUtil.getAppContext(), R.anim.anim_alpha_50_100);
        v.startAnimation(alphaAnimation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering makes the unregister happen at most once.
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        if(orderStatusReceiver != null) {
            ContextUtil.getAppContext().unregisterReceiver(orderStatusReceiver);
            orderStatusReceiver = null;
        }

        SoundPlayer.releasePool();
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
