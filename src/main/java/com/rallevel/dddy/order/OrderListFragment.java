/*
 * Tab page that fetches the tourist's orders and lists the ongoing ones. createContentView
 * inflates the layout, resets the flags and lists, and picks between the loading and network-error
 * layouts. setupViews uses views found there, wires the listeners and starts the request when
 * online. parseOrders hands display work to OrderListHandler by message code. When the server
 * rejects the request, the stored token is removed and a logout task runs with that handler.
 */
package com.rallevel.dddy.order;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.bean.OrderList;
import com.rallevel.dddy.executor.ExecutorHolder;
import com.rallevel.dddy.fragment.BaseTabFragment;
import com.rallevel.dddy.fragment.LogoutTask;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;
import com.rallevel.dddy.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表
 */
public class OrderListFragment extends BaseTabFragment {
    private ImageView backButton;
    private TextView titleText;
    private TextView loginButton;

    /**
     * OrderListHandler and the click listeners read and change these package-visible views and
     * lists directly.
     */
    ListView orderListView;
    RelativeLayout contentLayout;
    ImageView loadingIcon;
    RelativeLayout loginLayout;

    Handler handler = new OrderListHandler(this);

    BaseAdapter2<OrderList.Order> orderAdapter;
    OrderClickCallback listener;

    /**
     * orders starts as the server's list, and the handler later refills it with only the ongoing
     * orders; allOrders keeps a separate copy of the full list.
     */
    List<OrderList.Order> orders = new ArrayList<>();
    List<OrderList.Order> allOrders = new ArrayList<>();
    List<OrderList.Order> completedOrders = new ArrayList<>();
    List<OrderList.Order> ongoingOrders = new ArrayList<>();

    RelativeLayout emptyLayout;
    TextView emptyText;

    TextView tabOngoing;
    TextView tabCompleted;
    TextView tabOther;

    /**
     * These flags are reset each time createContentView builds the view.
     */
    boolean hasMore = true;
    boolean isLoading = false;
    boolean loadFailed = false;

    @Override
    public void setupViews() {
        backButton.setOnClickListener(new BackClickListener(this));
        titleText.setText(ContextUtil.getString2(R.string.order_list));

        orderListView.setOnItemClickListener(new ItemClickListener(this));

        // When offline no request is made here, and the network-error layout chosen in
        // createContentView stays shown.
        if (NetworkUtils.isNetworkAvailable()) {
            loadOrders(); // 执行请求
        }
        loginButton.setOnClickListener(new RefreshClickListener2(this));

    }

    public void setListener(OrderClickCallback listener) {
        this.listener = listener;
    }

    /**
     * 获取我的订单数据
     */
    final void loadOrders() {
        // The body carries only the token; OrderResponseListener and OrderErrorListener handle the
        // outcome.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = RequestParams.buildParams(jsonObject.toString());

        RequestHelper.postRequest(ContextUtil.getAppContext(),
                AppUrls.TOURIST_MY_ORDERS,
                new OrderResponseListener(this),
                new OrderErrorListener(this), map);
    }

    /**
     * Empty data posts code 1, which retries when the network is up, and a null parse result
     * returns silently. With ret true, the server list becomes orders, allOrders is refilled as a
     * copy and code 0 is posted; a null order list posts nothing and leaves the loading view up.
     */
    void parseOrders(String data) {
        if (!TextUtils.isEmpty(data)) {
            OrderList orderList = JsonUtil.fromJson(data, OrderList.class);
            if (orderList == null) {
                return;
            }
            if (orderList.ret) {
                this.orders = orderList.data.orders;
                allOrders.clear();
                if (orders != null) {
                    allOrders.addAll(orders);
                    handler.sendEmptyMessage(0);
                }
            } else {
                // The token is removed and the logout task started only while the fragment is
                // attached to an activity; the loading view is hidden in either case.
                if (getActivity() != null) {
                    ToastUtil.showCenterToast(getActivity(), "");
                    PrefUtil.remove2("token");
                    ExecutorHolder.getInstance().execute(new LogoutTask(handler));
                }
                contentLayout.setVisibility(View.GONE);
            }
        } else {
            // 网络异常
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public View createContentView() {
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_order_list, null);
        backButton = (ImageView) rootView.findViewById(R.id.back_button);
        titleText = (TextView) rootView.findViewById(R.id.title_text);
        TextView rightMenu = (TextView) rootView.findViewById(R.id.right_menu);
        rightMenu.setVisibility(View.GONE);
        TouchAlphaUtil.attachTouchAlpha(backButton);
        orderListView = (ListView) rootView.findViewById(R.id.list);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_layout);
        loginLayout = (RelativeLayout) rootView.findViewById(R.id.login_layout);
        loadingIcon = (ImageView) rootView.findViewById(R.id.loading_icon);
        loginButton = (TextView) rootView.findViewById(R.id.reload_btn);
        tabOngoing = (TextView) rootView.findViewById(R.id.tab_progress);
        tabCompleted = (TextView) rootView.findViewById(R.id.tab_completed);
        tabOther = (TextView) rootView.findViewById(R.id.tab_other);
        // The flags and lists are reset here so that a rebuilt view starts empty. orders is not
        // cleared here; it is replaced on the next successful parse.
        hasMore = true;
        isLoading = false;
        loadFailed = false;
        allOrders.clear();
        ongoingOrders.clear();
        completedOrders.clear();
        tabOngoing.setOnClickListener(new TabUnpaidClickListener(this));
        tabCompleted.setOnClickListener(new TabPaidClickListener(this));
        tabOther.setOnClickListener(new TabAllClickListener(this));
        AnimationUtils2.playFrameAnimation(loadingIcon, R.drawable.anim_refreshing);
        // 检测网络
        if (NetworkUtils.isNetworkAvailable()) {
            contentLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
        return rootView;
    }


}
