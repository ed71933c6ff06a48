/*
 * Order-list tab that lists orders stored locally for the scenery name saved in preferences, lets
 * the user grab one, and offers a popup for service languages and auto-accept. onCreate opens the
 * OrderInfoDao and registers a receiver for the "com.cn.dddy.order" action. createContentView
 * builds the header, loading, empty and order layouts from the DAO. setupViews, which needs views
 * created there, requests a flag, fills the line list and starts a 30-second refresh timer. Helper
 * listeners are given this fragment, and fields such as orders, loadingLayout and emptyLayout are
 * package-visible for those same-package classes. onDestroy unregisters the receiver and cancels
 * the timer.
 */
package com.rallevel.dddy.fragment;

import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.OrderAdapter;
import com.rallevel.dddy.activity.HomeActivity;
import com.rallevel.dddy.bean.OrderInfo;
import com.rallevel.dddy.database.dao.OrderInfoDao;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.listener.RecyclerItemClickListener;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;
import com.rallevel.dddy.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment2 extends BaseTabFragment implements View.OnClickListener {
    // 列表数据用
    List<OrderInfo> orders = new ArrayList<OrderInfo>();
    int pageIndex;
    /**
     * createContentView replaces this list with the "list" argument, so the adapter built in
     * setupViews gets the passed list rather than this initial empty one.
     */
    private ArrayList<String> orderList = new ArrayList<String>();
    private ListViewForScrollView orderListView;
    // 服务语言弹窗
    private PopupWindow popupWindow;
    // 自动接单
    private CheckBox checkBox;
    /**
     * A value of 0 means auto-accept is on. The popup checkbox is checked exactly when this is 0,
     * and submitPreferences sends 0 for a checked box and 1 otherwise.
     */
    int appointment;
    /**
     * Positions into languageNames chosen in the popup grid; submitPreferences joins the names
     * they point to.
     */
    List<Integer> selectedIndexes = new ArrayList<Integer>();
    List<String> languageNames = new ArrayList<String>();
    /**
     * Assigned in onCreate only when an activity is attached, and read in createContentView and
     * removeOrder, so onCreate must run before them.
     */
    OrderInfoDao orderDao;
    TextView actionText;
    RelativeLayout loadingLayout;
    private TimerTask refreshTask; // 接单刷新任务
    private Timer refreshTimer; // 接单定时刷新
    RelativeLayout emptyLayout;
    RelativeLayout orderLayout;
    // 接单列表适配器
    OrderAdapter orderAdapter;

    Handler handler = new OrderMessageHandler2(this);
    // 用于接收消息
    private FragmentDataReceiver2 orderReceiver;
    // 定义接口对象
    OrderActionCallback orderListener;
    // 列表点击监听器
    private RecyclerItemClickListener scrollListener = new RecyclerItemClickListener(ContextUtil.getAppContext(),
            this.orderRecycler, new ItemClickForwarder(this));
    // 列表控件
    private RecyclerView orderRecycler;

    /**
     * 初始化数据库操作类并注册订单广播
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 得到数据库操作类的实例
        if (getActivity() != null) {
            orderDao = new OrderInfoDao(getActivity());
        }
        orderReceiver = new FragmentDataReceiver2(this);
        IntentFilter intentFilter = new IntentFilter("com.cn.dddy.order");
        // The receiver is registered on the application context, so onDestroy unregisters it
        // against that same context.
        ContextUtil.getAppContext().registerReceiver(orderReceiver, intentFilter);

    }

    @Override
    public void setupViews() {
        RequestHelper.sendRequest(ContextUtil.getAppContext(), Request.Method.GET, AppUrls.GUIDE_LBS_FLAG,
                new LbsFlagListener(this), new LbsFlagErrorListener(this));
        // orderListView and orderList are both assigned in createContentView, so this adapter
        // setup depends on that method having run first.
        LineListAdapter lineListAdapter = new LineListAdapter(this,
                ContextUtil.getAppContext(), orderList,
                R.layout.fragment_pingdao_pass_item);
        orderListView.setAdapter(lineListAdapter);
        LogUtil.logError("order onactivitycreat  订单列表   "
                + orderList.size());
        actionText.setVisibility(View.VISIBLE);
        actionText.setEnabled(true);
        // Sets the action text to 18 scaled pixels, so it follows the user's font-size setting.
        actionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        actionText.setOnClickListener(new OffDutyClickListener(this));
        actionText.setText(ContextUtil.getString2(R.string.pingdao_bar));
        // 启动定时刷新
        startRefreshTimer();
    }

    /**
     * 定时刷新
     */
    protected void startRefreshTimer() {
        // Each call replaces refreshTimer and refreshTask; onDestroy cancels only the pair stored
        // at that time.
        refreshTimer = new Timer();
        refreshTask = new RefreshTimerTask2(this);
        // Runs the task at once (delay 0), then every 30,000 ms on the Timer's own background
        // thread rather than the UI thread.
        refreshTimer.schedule(refreshTask, 0, 30 * 1000); // 30秒刷新1次
    }

    @Override
    public View createContentView() {
        LogUtil.logError("");
        rootView = View.inflate(ContextUtil.getAppContext(),
                R.layout.fragment_order_list2, null);
        // 加载动画
        ImageView loadImage = (ImageView) rootView
                .findViewById(R.id.iv_loading);
        Animation rotateAnimation = AnimationUtils.loadAnimation(
                ContextUtil.getAppContext(), R.anim.loading);
        LinearInterpolator interpolator = new LinearInterpolator();
        // Replaces any interpolator defined in the animation resource with a linear one, so the
        // loading animation runs at constant speed.
        rotateAnimation.setInterpolator(interpolator);
        loadImage.setAnimation(rotateAnimation);
        // 重试接口
        TextView loadAgainText = (TextView) rootView.findViewById(R.id.tv_loading_again);
        // Retry clicks go to this fragment's onClick, which calls fetchOrders.
        loadAgainText.setOnClickListener(this);

        actionText = (TextView) rootView.findViewById(R.id.tv_actionbar);
        ImageView backImage = (ImageView) rootView.findViewById(R.id.iv_back);
        TextView centerText = (TextView) rootView.findViewById(R.id.tv_title);
        TouchAlphaUtil.attachTouchAlpha(backImage);
        TouchAlphaUtil.attachTouchAlpha(actionText);
        backImage.setImageResource(R.drawable.leftsetting_img);
        // The title shows the scenery name saved under "sceneryname"; the same key selects which
        // stored orders are counted and listed below.
        centerText.setText(PrefUtil.getString("sceneryname", ""));
        actionText.setVisibility(View.VISIBLE);

        // Assumes the host is a HomeActivity that contains a drawer_layout view; any other host
        // fails the cast with ClassCastException.
        DrawerLayout drawerLayout = (DrawerLayout) ((HomeActivity) getActivity())
                .findViewById(R.id.drawer_layout);
        backImage.setOnClickListener(new DrawerCloseClickListener(this,
                drawerLayout));
        Bundle bundle = getArguments();
        // 获取list
        orderList = (ArrayList<String>) bundle.getSerializable("list");
        orderListView = (ListViewForScrollView) rootView.findViewById(R.id.lv_form);
        ScrollView order_scroll = (ScrollView) rootView.findViewById(R.id.sv_order);
        // Starts the scroll view at the top.
        order_scroll.smoothScrollTo(0, 0);

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
        loadingLayout.setEnabled(true);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_empty);
        orderLayout = (RelativeLayout) rootView.findViewById(R.id.rl_order);
        orderRecycler = (RecyclerView) rootView.findViewById(R.id.rv_orderlist);

        // Counts the stored rows first to choose between the placeholder and the order panel. For
        // example, 0 stored orders shows emptyLayout and hides orderLayout.
        int size = orderDao.countBySceneryName(PrefUtil.getString("sceneryname", ""));
        LogUtil.logError("ORDERINFO_SIZE" + size + "");
        if (size > 0) {
            emptyLayout.setVisibility(View.GONE);
            orderLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.GONE);
        }
        orderRecycler.setHasFixedSize(true);
        // 创建布局管理器
        android.support.v7.widget.LinearLayoutManager layoutManager = new android.support.v7.widget.LinearLayoutManager(getActivity());
        // Orientation 1 is LinearLayoutManager.VERTICAL, which gives a vertically scrolling list.
        layoutManager.setOrientation(1);
        // 设置布局管理器
        orderRecycler.setLayoutManager(layoutManager);
        orders.clear();
        orders = orderDao.queryBySceneryName(PrefUtil.getString("sceneryname", ""));
        orderAdapter = new OrderAdapter(getActivity(), orders);
        orderRecycler.addOnItemTouchListener(scrollListener);
        // 让列表和适配器产生关系
        orderRecycler.setAdapter(orderAdapter);
        return rootView;
    }

    /**
     * 定义点击事件
     */
    public void onItemClick(View v, int position) {
        LogUtil.logError("" + v);
        // Shows the loading overlay while the grab request is pending.
        loadingLayout.setVisibility(View.VISIBLE);
        LogUtil.logError("点击 item = " + position);
        // The body holds the token and the clicked order's poid. If the position is out of range,
        // orders.get throws here and the exception is only printed. The same get then throws again
        // in the second try block, which ends the method with a toast before any request is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", PrefUtil.getString("", ""))
                    .put("token", PrefUtil.getString("token", ""))
                    .put("poid", orders.get(position).getPoid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.logError("----position----" + position);
        try {
            final OrderInfo order = orders.get(position);
            final String type = order.getType();
            LogUtil.logError("抢单type == " + type);
            LogUtil.logError("----position----" + position + "  --poid-- "
                    + order.getPoid());
            Map<String, String> param = RequestParams.buildParams(jsonObject.toString());
            // The clicked OrderInfo, its type and its position are captured here, so the response
            // listener still has that exact order even if the list changes before the reply.
            RequestHelper.postRequest(ContextUtil.getAppContext(),
                    AppUrls.PREVIEW_ORDER_GRAB, new OrderGrabListener(
                            this, type, order, position),
                    new OrderGrabErrorListener(this), param);
            LogUtil.logError("");
        } catch (Exception e) {
            if (getActivity() != null) {
                ToastUtil.showToast(getActivity(), "");
            }
        }
    }

    /**
     * 删除订单
     */
    void removeOrder(int remove, int position) {
        if (position < orders.size()) {
            return;
        }
        try {
            // The row is deleted from the database by poid first. Then the same element is removed
            // from the in-memory list and the adapter is refreshed, which keeps storage and
            // display in step.
            int is_delete = orderDao.deleteByPoid(orders.get(remove).getPoid());
            orders.remove(orders.get(remove));
            orderAdapter.notifyDataSetChanged();
            // Recomputes the empty state after removal. For example, removing the only order
            // leaves size 0, which shows emptyLayout and hides orderLayout.
            if (orders.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                orderLayout.setVisibility(View.VISIBLE);
                LogUtil.logError("");
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                orderLayout.setVisibility(View.GONE);
                LogUtil.logError("");
            }
            LogUtil.logError(is_delete + "。。。删除是否成功！！！");
        } catch (Exception e1) {
            e1.printStackTrace();
            LogUtil.logError(e1.getMessage());
            if (getActivity() != null) {
                ToastUtil.showToast(getActivity(), "订单已经取消");
            }
        }
    }

    /*
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        // One handler serves the retry text and the popup's submit and cancel texts, all of which
        // register this fragment as their listener.
        switch (v.getId()) {
            case R.id.tv_loading_again: // 调取数据接口重试按钮
                fetchOrders();
                break;
            case R.id.tv_submit:
                // Sends the current popup choices and closes the popup at once, without waiting
                // for the reply.
                submitPreferences();
                // 退出popupwindow
                popupWindow.dismiss();
                break;
            case R.id.tv_cancel:
                // Cancel resets the checkbox from appointment, discarding any unsaved toggle. For
                // example, appointment 1 leaves it unchecked.
                checkBox.setChecked(appointment == 0);
                // 退出popupwindow
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * 重新请求数据
     */
    private void fetchOrders() {
        // 显示等待动画
        loadingLayout.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", PrefUtil.getString("", ""))
                    .put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> param = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), "", new GuideSettingListener(this), new GuideSettingErrorListener(this),
                param);
    }

    /**
     * 提交接单偏好设置
     */
    private void submitPreferences() {
        // A checked box maps to code 0 and an unchecked box to 1, matching how appointment sets
        // the checkbox.
        int appointmentCode = 1;
        // 自动接单
        if (checkBox.isChecked()) {
            appointmentCode = 0;
        }
        // 服务语言
        String languages = "";
        // Joins the selected names with commas and no trailing separator. For example, indexes [2,
        // 0] over names [A, B, C] give "C,A"; an empty selection sends an empty string.
        int size = selectedIndexes.size();
        for (int i = 0; i < size; i++) {
            if (i == selectedIndexes.size() - 1) {
                languages += languageNames.get(selectedIndexes.get(i));
            } else {
                languages += languageNames.get(selectedIndexes.get(i)) + ",";
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", PrefUtil.getString("", ""))
                    .put("token", PrefUtil.getString("token", ""))
                    .put("appointment", appointmentCode).put("languages", languages);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> param = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), "", new SettingSaveListener(this), new SettingErrorListener(this), param);
    }

    /**
     * 显示语言选择弹窗
     */
    final void showPopup() {
        if (getActivity() != null) {
            // The popup and its views are built once and reused. Later calls only reapply the
            // window settings and show it again, so the checkbox and grid state carry over between
            // showings.
            if (popupWindow == null) {
                View view = View.inflate(getActivity(), R.layout.layout_order_popup_two, null);
                popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.MATCH_PARENT, true);
                initPopupView(view);
            }
            popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);// 动画
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A non-null background drawable is set so that outside touches and the back key can
            // dismiss the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The popup is anchored to rootView, so createContentView must already have run.
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 初始化弹窗内容
     *
     * @param view
     */
    private void initPopupView(View view) {
        // 语言选择
        GridView languageGrid = (GridView) view.findViewById(R.id.gv_language);
        TextView submitText = (TextView) view.findViewById(R.id.tv_submit);
        submitText.setOnClickListener(this);
        TextView cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        checkBox = (CheckBox) view.findViewById(R.id.cb_auto_acceptorder);
        checkBox.setChecked(appointment == 0);
        checkBox.setOnCheckedChangeListener(new AcceptOrderCheckListener(this));

        // 绑定适配器
        OrderItemAdapter orderAdapter = new OrderItemAdapter(this);
        languageGrid.setAdapter(orderAdapter);
        // 监听事件
        languageGrid.setOnItemClickListener(new LanguageItemClickListener(this, orderAdapter));
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消广播注册
        if (orderReceiver != null) {
            // Clearing the field afterwards keeps a second onDestroy from unregistering again,
            // which would throw IllegalArgumentException.
            ContextUtil.getAppContext().unregisterReceiver(orderReceiver);
            orderReceiver = null;
        }
        if (refreshTimer != null) {
            // cancel stops any future runs and purge removes cancelled tasks from the queue; a run
            // already in progress can still finish after this.
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * orderListener stays null until this is called, so code that uses it has to allow for null.
     */
    public void setOrderListener(OrderActionCallback orderActionCallback) {
        this.orderListener = orderActionCallback;
    }

}
