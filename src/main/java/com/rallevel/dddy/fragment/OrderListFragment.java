/*
 * Shows the user's orders under all, finished and unfinished tabs, opening on unfinished.
 * createContentView inflates the layout, wires the tab listeners and picks the loading or offline
 * view. setupViews wires the back, item and retry clicks and, when online, calls requestOrderList.
 * The success listener feeds parseOrderList, which copies the orders into allList and sends
 * message 0 to OrderHandler. The handler splits the orders by state and binds the adapter to
 * displayedList, which the tab listeners then refill in place.
 */
package com.rallevel.dddy.fragment;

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
import com.rallevel.dddy.bean.OrderList.Order;
import com.rallevel.dddy.executor.ExecutorHolder;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment extends BaseTabFragment{
	/**
	 * Set from outside through setCallback; it stays null until then.
	 */
	OrderActionListener callback;

	RelativeLayout loadingView;
	RelativeLayout loginView;
	ImageView loadingImage;
	
	// 订单详情
	private TextView refreshButton;
	ListView orderList;
	TextView allTab;
	TextView finishedTab;
	TextView unfinishedTab;
	RelativeLayout emptyView;
	BaseAdapter2<Order> adapter;
	/**
	 * The adapter holds this list, and tab listeners clear and refill it. parseOrderList replaces
	 * the reference only before message 0 builds a new adapter on it.
	 */
	List<Order> displayedList = new ArrayList<Order>();
	List<Order> allList = new ArrayList<Order>();
	List<Order> finishedList = new ArrayList<Order>();
	List<Order> unfinishedList = new ArrayList<OrderList.Order>();
	/**
	 * Exactly one tab flag is true at a time. The unfinished tab is selected by default, matching
	 * what OrderHandler shows first.
	 */
	boolean showUnfinished = true;
	boolean showFinished = false;
	boolean showAll = false;
	TextView emptyText;

	private ImageView backButton;
	private TextView titleText;

	Handler handler = new OrderHandler(this);

	@Override
	public void setupViews() {

		backButton.setOnClickListener(new BackClickListener3(this));
		titleText.setText(ContextUtil.getString2(R.string.order_list));
		orderList.setOnItemClickListener(new OrderItemClickListener(this));
		// Offline, no request is sent, and the offline view chosen in createContentView stays
		// visible.
		if (NetworkUtils.isNetworkAvailable()) {
			requestOrderList();
		}

		refreshButton.setOnClickListener(new RetryClickListener(this));
	}

	public void setCallback(OrderActionListener callback) {
		this.callback = callback;
	}

	final void requestOrderList() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Only the stored token is sent; an absent token becomes an empty string.
			jsonObject.put("token", PrefUtil.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtil.logError(jsonObject.toString() + "订单请求参数。。。");
		// 请求参数
		Map<String, String> params = RequestParams.buildParams(jsonObject
				.toString());
		// 发起请求
		RequestHelper.postRequest(ContextUtil.getAppContext(),
				AppUrls.GUIDE_MY_ORDERS, new OrderListSuccessListener(this),
				new OrderListErrorListener(this), params);
	}

	void parseOrderList(String jsonString) {
		// An empty response shows the retry view through message 2. A null parse result sends
		// nothing.
		if (!TextUtils.isEmpty(jsonString)) {
			OrderList orderList = JsonUtil.fromJson(jsonString,
					OrderList.class);
			if (orderList != null) {
				if (orderList.ret == true) {

					// When data or orders is null, displayedList keeps its previous contents, and
					// those are copied into allList again.
					if (orderList.data != null && orderList.data.orders != null) {
						displayedList = orderList.data.orders;
					}
					allList.clear();
					allList.addAll(displayedList);
					
					if(displayedList!= null){
						handler.sendEmptyMessage(0);
					}
					

				} else {
					// A false ret is handled as logged out. With an attached activity it shows a
					// toast, removes the stored token and runs LogoutTask with this handler. The
					// loading view is hidden either way.
					if (getActivity() != null) {
						ToastUtil.showCenterToast(getActivity(), "请您去登录!");
						PrefUtil.remove2("token");
						ExecutorHolder.getInstance().execute(new LogoutTask(handler));
					}
					loadingView.setVisibility(View.GONE);
				}
			}
		} else {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public View createContentView() {
		rootView = View.inflate(ContextUtil.getAppContext(),
				R.layout.order_fragment_layout2, null);
		backButton = (ImageView) rootView.findViewById(R.id.back_button);
		titleText = (TextView) rootView.findViewById(R.id.title_text);

		TextView helpText = (TextView) rootView.findViewById(R.id.right_text);
		// The right_text view is not used on this screen, so it is hidden.
		helpText.setVisibility(View.GONE);

		TouchAlphaUtil.attachTouchAlpha(backButton);

		orderList = (ListView) rootView.findViewById(R.id.list);
		emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);
		emptyText = (TextView) rootView.findViewById(R.id.empty_text);
		
		loadingView = (RelativeLayout) rootView.findViewById(R.id.loading_view);
		loginView = (RelativeLayout) rootView.findViewById(R.id.login_view);
		loadingImage = (ImageView) rootView.findViewById(R.id.loading_image);
		refreshButton = (TextView) rootView.findViewById(R.id.refresh_button);

		allTab = (TextView) rootView.findViewById(R.id.all_tab);
		finishedTab = (TextView) rootView.findViewById(R.id.second_tab);
		unfinishedTab = (TextView) rootView.findViewById(R.id.third_tab);
		// Flags and cached lists are reset on every view creation, so a recreated view starts on
		// the unfinished tab with nothing stale.
		showUnfinished = true;
		showFinished = false;
		showAll = false;
		allList.clear();
		unfinishedList.clear();
		finishedList.clear();

		// second_tab is the finished tab and third_tab is the unfinished tab.
		allTab.setOnClickListener(new AllTabClickListener2(this));
		// 已完成
		finishedTab
				.setOnClickListener(new SecondTabClickListener(this));
		// 待成行
		unfinishedTab.setOnClickListener(new UnfinishedTabClickListener(this));

		AnimationUtils2.playFrameAnimation(loadingImage, R.drawable.layer_list_loading_anim);
		if (NetworkUtils.isNetworkAvailable()) {
			loadingView.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.GONE);
		} else {
			loadingView.setVisibility(View.GONE);
			loginView.setVisibility(View.VISIBLE);
		}
		return rootView;
	}
	
}
