/*
 * Group order screen that builds its content from fragment arguments, lists the current user as
 * the first group member and posts a start request for an order. createContentView reads the
 * arguments into fields, then calls bindOrderViews to fill the views and wire the member list, so
 * those fields must be set before that call. A receiver registered in onCreate and removed in
 * onDestroy listens for the order-status broadcast action. handler and the listener classes take
 * this fragment as owner and read its package-private fields directly.
 */
package com.rallevel.dddy.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.HomeActivity;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.application.BaseApplication;
import com.rallevel.dddy.bean.GroupMemberBean;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.SoundPlayer;
import com.rallevel.dddy.util.TouchAlphaUtil;
import com.rallevel.dddy.view.ListViewForScrollView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends BaseTabFragment {
    private int cost;
    private String picUrl;
    private String productName;
    private String serverTime;
    Handler handler;

    String mainOrderId; // 主订单id

    private DataBroadcastReceiver orderStatusReceiver;

    long joinedCount;   //已加入组团人数
    /**
     * Backing list of memberAdapter; createContentView clears it and puts the current user at
     * index 0.
     */
    List<GroupMemberBean> members;
    BaseAdapter2<GroupMemberBean> memberAdapter;
    String startTime;
    String endTime;
    /**
     * End time minus start time as returned by DateUtils.parseTime; it is computed in
     * bindOrderViews.
     */
    long durationMillis;
    int totalNum;
    String scenicRegionName;
    String scenicRegionDesc;
    LocationClient locationClient;
    TextView titleText;
    TextView headerText;
    TextView startTimeText;
    TextView endTimeText;
    TextView footerText;
    TextView joinedCountText;
    TextView actionText;
    Button submitButton;

    /**
     * members must exist before bindOrderViews hands it to GroupMemberAdapter2, because later
     * clear and add calls change that same list.
     */
    public OrderFragment() {
        this.members = new ArrayList();
        this.handler = new PushMessageHandler(this);
    }

    //请求订单状态
    void requestOrderDetail(String orderId) {
        // The body is a JSON object holding oid and the stored token (an empty string if none),
        // turned into the post map by RequestParams.buildParams.
        JSONObject object = new JSONObject();
        try {
            object.put("oid", orderId).put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }
        Map<String, String> params = RequestParams.buildParams(object.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.GROUP_ORDER_START, new OrderStartListener(this), new OrderStartErrorListener2(this), params);
        // Disabled as soon as the request is queued, so a repeat tap cannot post a second start
        // request.
        submitButton.setEnabled(false);
    }

    @Override
    public void setupViews() {
        this.locationClient = BaseApplication.getLocationClient();
        // Relies on actionText having been set by createContentView before this runs.
        this.actionText.setOnClickListener(new OpenOrderPlanListener2(this));
    }

    @Override
    public View createContentView() {
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_order_, null);
        // The cast assumes the host is HomeActivity; the drawer is then looked up in that
        // activity's layout, not in this fragment's view.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        ImageView menuLeft = (ImageView) this.rootView.findViewById(R.id.menuLeft);
        menuLeft.setImageResource(R.mipmap.icon_menu_leave);
        TextView title = (TextView) this.rootView.findViewById(R.id.tvContent);
        title.setText(ContextUtil.getString2(R.string.group_order));
        TouchAlphaUtil.attachTouchAlpha(menuLeft);
        this.actionText = (TextView) this.rootView.findViewById(R.id.tvEdit);
        this.actionText.setText(ContextUtil.getString2(R.string.error_detail));
        final DrawerLayout drawerView = (DrawerLayout) homeActivity.findViewById(R.id.drawer_layout);
        menuLeft.setOnClickListener(new DrawerOpenListener(this,drawerView));
        ((ScrollView) this.rootView.findViewById(R.id.scrollView)).smoothScrollTo(0, 0);
        // getArguments() must be non-null; the fields read here feed bindOrderViews, so these
        // reads must stay before that call.
        Bundle arguments = getArguments();
        this.serverTime = arguments.getString("serverTime");
        String customName = arguments.getString("customname");
        this.scenicRegionName = arguments.getString("scenicRegionName");
        this.scenicRegionDesc = arguments.getString("scenicRegionDesc");
        this.cost = arguments.getInt("cost");
        String mobile = arguments.getString("mobile");
        long num = arguments.getLong("num");
        this.mainOrderId = arguments.getString("mainOrderId");
        String subOrderId = arguments.getString("subOrderId");
        this.picUrl = arguments.getString("pic");
        this.productName = arguments.getString("productName");
        this.totalNum = arguments.getInt("totalNum");
        String headIcon = arguments.getString("headIcon");
        bindOrderViews();
        // Entry for the current user, built from the arguments, with state fixed at 2 and id set
        // to the sub-order id.
        GroupMemberBean groupMemberBean = new GroupMemberBean();
        groupMemberBean.setTouristTitle(customName);
        groupMemberBean.setNum(num);
        groupMemberBean.setTouristMobile(mobile);
        groupMemberBean.setState(2);
        groupMemberBean.setId(subOrderId);
        // An empty value and the literal text "null" are both stored as "null", so the adapter
        // sees a single form for a missing icon.
        if (TextUtils.isEmpty(headIcon) || headIcon.equals("null")) {
            groupMemberBean.setTouristHeadIcon("null");
        } else {
            groupMemberBean.setTouristHeadIcon(headIcon);
        }
        // Clearing first keeps a re-created view from listing the user twice.
        this.members.clear();
        this.members.add(0, groupMemberBean);
        // joinedCount ends equal to num; for example, num 2 with totalNum 5 shows 已成功加入(2/5).
        this.joinedCount = 0;
        joinedCount = this.joinedCount + num;
        this.joinedCountText.setText("已成功加入(" + joinedCount + "/" + this.totalNum + ")");
        return this.rootView;
    }

    private void bindOrderViews() {
        this.titleText = (TextView) this.rootView.findViewById(R.id.titleText);
        ((TextView) this.rootView.findViewById(R.id.scenicRegionName)).setText(this.scenicRegionName);
        ((TextView) this.rootView.findViewById(R.id.productName)).setText(this.productName);
        ((TextView) this.rootView.findViewById(R.id.cost)).setText("￥" + this.cost);
        ((TextView) this.rootView.findViewById(R.id.scenicRegionDesc)).setText(this.scenicRegionDesc);
        // serverTime is expected as "start-end"; for example, "现在 09:00 - 17:00" gives startTime
        // "09:00" and endTime "17:00" after trimming and removing 现在 and spaces. When serverTime
        // is empty, the earlier values of both fields are kept.
        if (!TextUtils.isEmpty(this.serverTime)) {
            String[] split = this.serverTime.split("-");
            this.startTime = split[0].trim().replace("现在", "").replace(" ", "");
            this.endTime = split[1].trim();
        }
        this.durationMillis = DateUtils.parseTime(this.endTime) - DateUtils.parseTime(this.startTime);
        this.headerText = (TextView) this.rootView.findViewById(R.id.height);
        this.footerText = (TextView) this.rootView.findViewById(R.id.footer);
        this.startTimeText = (TextView) this.rootView.findViewById(R.id.start_time);
        this.endTimeText = (TextView) this.rootView.findViewById(R.id.end_time);
        // Both labels put today's date from the device clock in front of the time-of-day strings;
        // the date does not come from serverTime.
        startTimeText.setText(DateUtils.formatDate(System.currentTimeMillis()) + this.startTime);
        endTimeText.setText(DateUtils.formatDate(System.currentTimeMillis()) + this.endTime);
        this.joinedCountText = (TextView) this.rootView.findViewById(R.id.title_count);
        ListViewForScrollView listViewForScrollView = (ListViewForScrollView) this.rootView.findViewById(R.id.container);
        // The adapter holds the members list itself, so the entry added after this call in
        // createContentView is what it shows.
        this.memberAdapter = new GroupMemberAdapter2(this, ContextUtil.getAppContext(), this.members, R.layout.item_order_detail_);
        this.submitButton = (Button) this.rootView.findViewById(R.id.submit);
        listViewForScrollView.setAdapter(this.memberAdapter);
        RoundedImageView roundedImageView = (RoundedImageView) this.rootView.findViewById(R.id.img);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("图片url == ");
        stringBuilder.append("http://media.example/");
        stringBuilder.append(this.picUrl);
        stringBuilder.append(".120x120.png");
        LogUtil.logError(stringBuilder.toString());
        // Same address as the one logged above: picUrl between the media base and the
        // ".120x120.png" suffix, and a null picUrl is appended as the text "null".
        StringBuilder sb2 = new StringBuilder();
        sb2.append("http://media.example/");
        sb2.append(this.picUrl);
        sb2.append(".120x120.png");
        RequestHelper.loadImage(ContextUtil.getAppContext(), sb2.toString(), roundedImageView, R.mipmap.ic_placeholder_120_120, R.mipmap.ic_placeholder_120_120);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered on the application context rather than the activity, so it stays registered
        // until onDestroy removes it.
        this.orderStatusReceiver = new DataBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cn.dddy.order.status");
        ContextUtil.getAppContext().registerReceiver(this.orderStatusReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check plus the reset below make sure unregisterReceiver, which throws for a
        // receiver that is not registered, runs only once.
        if (this.orderStatusReceiver != null) {
            ContextUtil.getAppContext().unregisterReceiver(this.orderStatusReceiver);
            this.orderStatusReceiver = null;
        }
        SoundPlayer.releasePool();
    }

    @Override
    public void onStop() {
        super.onStop();
        // releasePool is called on stop as well as on destroy.
        SoundPlayer.releasePool();
    }
}
