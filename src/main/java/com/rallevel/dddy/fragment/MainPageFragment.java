/*
 * Home tab that lists the scenic areas of the chosen city in a two-column grid and sends the guide
 * state for the one the user taps. createContentView() inflates the layout, registers the
 * connectivity receiver and wires the grid, and setupViews() starts loading data. Replies go to
 * listener classes. parseSceneryInfo() and parseCityList() turn reply text into the lists and post
 * numbered messages to handler, which updates the views. A scenery tap checks the stored token,
 * and the token reply may call submitGuideState(), which sends the code saved by the tap. The
 * receivers registered in onCreate() and createContentView() are unregistered in onDestroy().
 */
package com.rallevel.dddy.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.HomeActivity;
import com.rallevel.dddy.bean.CityListBean;
import com.rallevel.dddy.bean.SceneryInfoBean;
import com.rallevel.dddy.database.dao.OrderInfoDao;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.listener.RecyclerItemClickListener;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页
 *
 */
public class MainPageFragment extends BaseTabFragment {

    /**
     * 首页标题
     */
    TextView titleText;

    /**
     * 点击景区后的等待布局
     */
    RelativeLayout progressLayout;

    /**
     * 首页列表
     */
    RecyclerView sceneryList;
    /**
     * 空布局
     */
    RelativeLayout emptyLayout;
    /**
     * 加载动画
     */
    ImageView loadingImage;
    /**
     * 加载进度
     */
    RelativeLayout loadingLayout;

    /**
     * 城市
     */
    TextView cityNameText;

    /**
     * City picker views. createContentView() does not assign them, so they must be set before
     * handler messages 10 to 12 or parseCityList() use them.
     */
    ImageView cityIcon;

    ListView cityListView;

    PopupWindow cityPopup;

    RelativeLayout cityLoadingLayout;

    RelativeLayout cityEmptyLayout;

    /**
     * 景区信息
     */
    List<SceneryInfoBean.SceneryInfo> sceneryInfos = new ArrayList<>();

    boolean refreshing = false;

    /**
     * Replaced wholesale by parseCityList() on success; CityListAdapter reads names from it by
     * position.
     */
    List<CityListBean.CityData> cityList = new ArrayList<>();

    /**
     * 接口回调
     */
    HomeCallback callback;

    /**
     * 首页刷新
     */
    private TextView submitButton;

    String selectedCity;

    /**
     * 首页景点code
     */
    private String sceneryCode;

    /**
     * 订单广播接收
     */
    private ScenicDataReceiver orderReceiver;

    /**
     * Forwards grid taps to HomeItemClickListener. It is created while the fragment is constructed
     * and is attached to the grid in createContentView().
     */
    private RecyclerView.OnItemTouchListener itemClickListener = new RecyclerItemClickListener(
            ContextUtil.getAppContext(), sceneryList, new HomeItemClickListener(this));

    /**
     * 判断网络
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    /**
     * 网络数据解析
     */
    Handler handler = new HomeMessageHandler(this);
    /**
     * Created in onCreate() only when getActivity() is non-null; HomeMessageHandler uses it to
     * delete pushed orders.
     */
    OrderInfoDao orderDao;
    /**
     * Two-column grid manager built in createContentView(); HomeMessageHandler attaches the span
     * lookup to it when the adapter is set.
     */
    android.support.v7.widget.GridLayoutManager gridLayoutManager;


    /**
     * orderDao is only created when getActivity() is non-null at this point. The order receiver is
     * registered on the application context, so onDestroy() has to unregister it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * 创建订单信息数据库操作类
         */
        if (getActivity() != null) {
            orderDao = new OrderInfoDao(getActivity());
        }

        /**
         * 接收订单广播
         */
        orderReceiver = new ScenicDataReceiver(this);
        // Listens for broadcasts with this order action. Because it is registered on the
        // application context, it stays registered after the view is gone, until onDestroy().
        IntentFilter filter = new IntentFilter("com.cn.dddy.order");
        ContextUtil.getAppContext().registerReceiver(orderReceiver, filter);
    }

    @Override
    public void setupViews() {

        /**
         * 请求网络数据
         */
        if (NetworkUtils.isNetworkAvailable()) {
            // Without a network no request is made here; createContentView() has already shown the
            // empty layout in that case.
            loadSceneryInfo();
        }

        /**
         * 点击刷新按钮再次网络请求
         */
        submitButton.setOnClickListener(new HomeRefreshClickListener(this));
    }


    /**
     * 加载网络景点数据
     */
    final void loadSceneryInfo() {

        LogUtil.logError("访问  --  景点信息 --- ");
        // The loading layout stays up until a reply is handled; handler message 1 or 3 hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        JSONObject object = new JSONObject();
        try {
            // Uses the stored openCityCode, or "BJS" when none is stored.
            object.put("cityCode",
                    PrefUtil.getString("openCityCode", "BJS"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // RequestParams wraps the JSON text into form parameters. The reply goes to
        // CityInfoListener and failures go to CityInfoErrorListener.
        Map<String, String> params = RequestParams.buildParams(object.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.SCENIC_CITY, new CityInfoListener(this),
                new CityInfoErrorListener(this), params);
    }

    /**
     * 网络数据解析
     *
     * @param response
     */
    void parseSceneryInfo(String response) {
        // JsonUtil maps the reply onto SceneryInfoBean. Its data may be null or empty, and either
        // case ends in an empty grid.
        SceneryInfoBean sceneryInfoBean = JsonUtil.fromJson(response, SceneryInfoBean.class);

        if (sceneryInfoBean.data != null && !sceneryInfoBean.data.isEmpty()) {
            LogUtil.logError("name == " + sceneryInfoBean.data.get(0).name);
        }
        // Errcode 12014 skips the update entirely: the old list stays and no message 1 is sent, so
        // the loading layout is not hidden here.
        if (!"12014".equals(sceneryInfoBean.errcode)) {
            // Clearing first means a reply with null data still empties the grid instead of
            // keeping the old items; non-null data then replaces the list object itself.
            sceneryInfos.clear();
            if (sceneryInfoBean.data != null) {
                sceneryInfos = sceneryInfoBean.data;
            }
            // Message 1 hides the loading layout and builds a new SceneryAdapter over
            // sceneryInfos.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Registers the connectivity receiver that onDestroy() later unregisters.
     */
    @Override
    public View createContentView() {

        /**
         * 获取网络状态
         */
        IntentFilter intentFilter = new IntentFilter();
        // Registered on the application context here, and unregistered once in onDestroy().
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ContextUtil.getAppContext().registerReceiver(networkReceiver, intentFilter);

        // Inflated with the application context and no parent; rootView is what this method
        // returns.
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.frag_home, null);

        ImageView menuButton = (ImageView) rootView.findViewById(R.id.menu_img);

        TouchAlphaUtil.attachTouchAlpha(menuButton);
        TextView titleView = (TextView) rootView.findViewById(R.id.tv_titlebar_content);
        TextView cityView = (TextView) rootView.findViewById(R.id.city_name_text);
        cityView.setText(PrefUtil.getString("openCityName", "北京"));

        /**
         * 左上角选择城市
         */
        RelativeLayout cityLayout = (RelativeLayout) rootView.findViewById(R.id.citypicker_layout);
        cityLayout.setVisibility(View.VISIBLE);
        /**
         * 拉起城市列表
         */
        cityLayout.setOnClickListener(new CityPickerOpenListener(this,cityView));

        /**
         * 初始化名称
         */
        menuButton.setImageResource(R.mipmap.btn_title_bar_menu);
        titleView.setText(ContextUtil.getString2(R.string.frame_select_scenic_text));
        cityView.setVisibility(View.VISIBLE);
        cityView.setText(PrefUtil.getString("openCityName", "北京"));

        TouchAlphaUtil.attachTouchAlpha(menuButton);
        TouchAlphaUtil.attachTouchAlpha(cityLayout);

        /**
         * 侧拉框
         */
        final DrawerLayout drawerLayout = (DrawerLayout) ((HomeActivity) getActivity()).findViewById(R.id.drawer_layout);

        /**
         * 打开侧拉框
         */
        menuButton.setOnClickListener(new DrawerOpenListener2(this,drawerLayout));

        // Waiting layout for a tap. onSceneryItemClick() shows it, and TokenResponseListener and
        // TokenErrorListener hide it.
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.home_start);
        progressLayout.setEnabled(true);

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_layout);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rt_no_network);
        loadingImage = (ImageView) rootView.findViewById(R.id.loading_imge);

        // Starts the frame animation on the loading image; message 1 later stops it through the
        // image's AnimationDrawable background.
        AnimationUtils2.playFrameAnimation(loadingImage, R.drawable.bg_frame_loading);

        /**
         * 判断是否有网络
         */
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
        sceneryList = (RecyclerView) rootView.findViewById(R.id.lv_home_list);
        submitButton = (TextView) rootView.findViewById(R.id.btn_refresh);
        // The initial visibility follows connectivity at inflate time. With a network the grid and
        // the loading layout show; without one only the empty layout shows.
        if (isNetworkAvailable) {
            sceneryList.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            sceneryList.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        // Two columns; the span lookup that widens the trailing cell is attached later, by handler
        // message 1.
        if (getActivity() != null) {
            gridLayoutManager = new android.support.v7.widget.GridLayoutManager(getActivity(),2);
        }
        gridLayoutManager.offsetChildrenHorizontal(ContextUtil.getDimenPixelSize(R.dimen.tour_space));
        gridLayoutManager.offsetChildrenVertical(ContextUtil.getDimenPixelSize(R.dimen.tour_space));
        // 1 is the vertical orientation constant, so the grid scrolls vertically.
        gridLayoutManager.setOrientation(1);
        sceneryList.setLayoutManager(gridLayoutManager);

        sceneryList.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        sceneryList.setHasFixedSize(true);

        /**
         * 条目点击
         */
        sceneryList.addOnItemTouchListener(itemClickListener);
        return rootView;
    }

    /**
     * 关闭弹框
     *
     * @param popup
     */
    public void dismissPopup(PopupWindow popup) {
        // Accepts null, so callers can pass a popup that was never created.
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * 获取已开通的城市列表
     */
    public void fetchCityList() {
        JSONObject object = new JSONObject();
        try {
            // fetchOpened is sent as the string "true", not as a JSON boolean. The reply goes to
            // CityListListener and failures go to CityListErrorListener.
            object.put("fetchOpened", "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.logError("city_list" + object.toString());
        Map<String, String> params = RequestParams.buildParams(object.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.CITY_LIST, new CityListListener(this),
                new CityListErrorListener(this), params);

    }

    /**
     * 解析城市列表数据
     *
     * @param response
     */
    void parseCityList(String response) {
        // An empty reply posts message 12 to show the city empty layout, while a null bean leads
        // to no change at all.
        if (!TextUtils.isEmpty(response)) {
            CityListBean bean = JsonUtil.fromJson(response, CityListBean.class);
            if (bean != null) {
                if (bean.ret) {
                    // The field is replaced, not filled, and message 10 builds a new adapter over
                    // it.
                    cityList = bean.data;
                    handler.sendEmptyMessage(10);
                } else {
                    if (getActivity() != null) {
                        ToastUtil.showToast(getActivity(),
                                ContextUtil.getString2(R.string.network_error));
                    }
                    // With a false ret only the loading layout is hidden; the empty layout keeps
                    // its state.
                    cityLoadingLayout.setVisibility(View.GONE);
                }
            }
        } else {
            handler.sendEmptyMessage(12);
        }
    }

    /**
     * 点击景区
     *
     * @param view
     * @param position
     */
    public void onSceneryItemClick(View view, int position) {
        // Taps on a row that has no tv_scenery_name view are ignored.
        TextView textView = (TextView) view.findViewById(R.id.tv_scenery_name);
        if (textView != null) {
            progressLayout.setVisibility(View.VISIBLE);
            LogUtil.logError("position == " + position);
            PrefUtil.putString2("sceneryname", textView.getText().toString().trim());
            // position indexes sceneryInfos directly, so it must be below its size. The code kept
            // here is what submitGuideState() sends later.
            sceneryCode = sceneryInfos.get(position).code;

            /**
             * 查看用户登录账号信息
             */
            String token = PrefUtil.getString("token", "");
            // With a stored token, TokenResponseListener decides the next step from the server
            // reply; with none, the user goes straight to onRegisterClicked.
            if (!TextUtils.isEmpty(token)) {
                // The token is sent as a plain form parameter, not through
                // RequestParams.buildParams like the other requests here.
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.CHECK_LOGIN,
                        new TokenResponseListener(this, token),
                        new TokenErrorListener(this), params);
            } else {
                // progressLayout is hidden only when a callback is set.
                if (callback != null) {
                    callback.onRegisterClicked();
                    progressLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 提交司导的状态
     */
    final void submitGuideState() {

        // Reads the guide id that TokenResponseListener stored under "id" and the sceneryCode
        // saved by the last scenery tap, so it must run after both.
        LogUtil.logError(PrefUtil.getString("verifyState", "") + "verifyState!!!!!");
        JSONObject object = new JSONObject();
        try {
            object.put("gid", PrefUtil.getString("id", "")).
                    put("scenicRegionCode", sceneryCode).
                    put("token", PrefUtil.getString("token", ""));
            LogUtil.logError(sceneryCode + "........." + PrefUtil.getString("id", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> params = RequestParams.buildParams(object.toString());
        // The reply goes to SceneryLineListener and failures go to HomeErrorListener.
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.GUIDE_WORK_START,
                new SceneryLineListener(this), new HomeErrorListener(this), params);
    }

    /**
     * HomeCallback receives the navigation steps chosen after a scenery tap; with none set, those
     * steps are skipped.
     */
    public void setCallback(HomeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered once and then set to null, so a repeated onDestroy() does
        // not unregister it again.
        if (networkReceiver != null) {
            ContextUtil.getAppContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (orderReceiver != null) {
            ContextUtil.getAppContext().unregisterReceiver(orderReceiver);
            orderReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logError("HomeFragment" + " onResume");
    }
}
