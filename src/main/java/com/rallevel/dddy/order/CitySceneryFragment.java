/*
 * Shows the scenery list for the city saved in preferences, plus a full-screen popup for picking
 * an opened city. createContentView finds the views, and setupViews starts the scenery request
 * when the network is up. Response text goes through parseSceneryList and parseCityList, which
 * store the parsed lists in fields and post codes to CityMessageHandler; that handler then swaps
 * adapters and layout visibility. selectScenery records the chosen scenery and either checks the
 * saved token with the server or hands off to the HomeListener callback.
 */
package com.rallevel.dddy.order;

import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.tourist.TouristHomeActivity;
import com.rallevel.dddy.bean.CityListBean;
import com.rallevel.dddy.bean.CityListBean.CityData;
import com.rallevel.dddy.bean.SceneryInfoBean;
import com.rallevel.dddy.bean.SceneryInfoBean.SceneryInfo;
import com.rallevel.dddy.fragment.BaseTabFragment;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页景点列表界面
 */
public class CitySceneryFragment extends BaseTabFragment implements View.OnClickListener {
    /**
     * Replaced wholesale by parseCityList; CityMessageHandler reads it when it builds the city
     * adapter.
     */
    List<CityData> cityList = new ArrayList<CityData>();
    /**
     * Replaced by parseSceneryList and indexed by position in selectScenery, so positions must
     * come from the adapter built on this same list.
     */
    List<SceneryInfo> sceneryList = new ArrayList<SceneryInfo>();
    /**
     * Bound to R.id.loading_layout in findMainViews; visible while a scenery request is pending.
     */
    RelativeLayout loggedInLayout;
    /**
     * Bound to R.id.login_not_network_layout, the retry layout holding the refresh text, which is
     * shown when there is no network.
     */
    RelativeLayout loggedOutLayout;
    /**
     * Popup counterparts of the two layouts above; both stay null until the header is tapped and
     * onClick builds the popup.
     */
    RelativeLayout popupLoggedInLayout;
    RelativeLayout popupLoggedOutLayout;
    /**
     * Bound to R.id.not_network_layout and used as a busy overlay while selectScenery waits on the
     * token check.
     */
    RelativeLayout loadingLayout;
    TextView cityNameLabel;
    TextView cityNameText;

    ListView sceneryListView;
    ListView cityListView;

    /**
     * Read from preferences each time the popup opens, falling back to "BJS".
     */
    String cityCode;
    String selectedSceneryCode;
    PopupWindow cityPopup;
    ImageView loginIcon;
    ImageView popupLoginIcon;
    HomeListener callback;
    Handler handler = new CityMessageHandler(this);

    @Override
    public View createContentView() {
        rootView = ContextUtil.inflateView(R.layout.fragment_city_scenery);
        findTitleViews();
        findMainViews();
        return rootView;
    }

    private void findMainViews() {
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.not_network_layout);
        loadingLayout.setEnabled(true);
        loggedInLayout = (RelativeLayout) rootView.findViewById(R.id.loading_layout);
        loggedOutLayout = (RelativeLayout) rootView.findViewById(R.id.login_not_network_layout);
        loginIcon = (ImageView) rootView.findViewById(R.id.login_icon);
        // The loading animation starts as soon as the views are found and runs until
        // CityMessageHandler code 1 stops it.
        AnimationUtils2.playFrameAnimation(loginIcon,R.drawable.loading_animation);
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
        sceneryListView = (ListView) rootView.findViewById(R.id.scenic_list);
        TextView refreshText = (TextView) rootView.findViewById(R.id.refresh_text);
        refreshText.setOnClickListener(this);
        // Sets the initial state without sending a request: the loading layout when online, the
        // retry layout when offline. The request itself starts in setupViews.
        if (isNetworkAvailable) {
            loggedInLayout.setVisibility(View.VISIBLE);
            loggedOutLayout.setVisibility(View.GONE);
        } else {
            loggedInLayout.setVisibility(View.GONE);
            loggedOutLayout.setVisibility(View.VISIBLE);
        }
    }

    private void findTitleViews() {
        ImageView backIcon = (ImageView) rootView.findViewById(R.id.header_left_image);
        TextView titleText = (TextView) rootView.findViewById(R.id.header_center_text);
        cityNameLabel = (TextView) rootView.findViewById(R.id.header_city_text);
        RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_layout);
        headerLayout.setVisibility(View.VISIBLE);
        headerLayout.setOnClickListener(this);
        backIcon.setImageResource(R.drawable.icon_open_left);
        titleText.setText(ContextUtil.getString2(R.string.title_scenery_local));
        cityNameLabel.setVisibility(View.VISIBLE);
        cityNameLabel.setText(PrefUtil.getString("openCityName","北京"));

        TouchAlphaUtil.attachTouchAlpha(backIcon);
        TouchAlphaUtil.attachTouchAlpha(headerLayout);
        // The cast assumes the host activity is TouristHomeActivity; any other host throws
        // ClassCastException here.
        DrawerLayout drawerLayout = (DrawerLayout) ((TouristHomeActivity)getActivity()).findViewById(R.id.main_drawer);
        backIcon.setOnClickListener(new DrawerOpenListener(this, drawerLayout));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.refresh_text:
                // Routes the retry tap through the handler, so code 0 can recheck the network
                // before reloading.
                handler.sendEmptyMessage(0);
                break;
            case R.id.header_layout:
                // Returns early when the fragment is detached, because the popup needs an activity
                // context to inflate.
                if(getActivity()==null) return;
                View popupView = View.inflate(getActivity(), R.layout.popup_city_list, null);
                ImageView backIcon = (ImageView) popupView.findViewById(R.id.header_left_image);
                TouchAlphaUtil.attachTouchAlpha(backIcon);
                TextView titleText = (TextView) popupView.findViewById(R.id.header_center_text);

                titleText.setText(ContextUtil.getString2(R.string.title_open_city));
                backIcon.setImageResource(R.drawable.header_back);
                backIcon.setOnClickListener(new CityPickerClickListener(this));
                cityCode = PrefUtil.getString("openCityCode","BJS");
                cityNameText = (TextView) popupView.findViewById(R.id.selected_text);
                cityNameText.setText(PrefUtil.getString("openCityName","北京"));
                cityListView = (ListView) popupView.findViewById(R.id.city_list);
                // These popup views overwrite the fields each time the popup opens, so the handler
                // always updates the newest popup.
                popupLoggedInLayout = (RelativeLayout) popupView.findViewById(R.id.loading_layout);
                popupLoggedOutLayout = (RelativeLayout) popupView.findViewById(R.id.login_not_network_layout);
                popupLoginIcon = (ImageView) popupView.findViewById(R.id.login_icon);
                TextView refreshText = (TextView) popupView.findViewById(R.id.refresh_text);
                AnimationUtils2.playFrameAnimation(popupLoginIcon, R.drawable.loading_animation);
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();

                if(isNetworkAvailable){
                    popupLoggedInLayout.setVisibility(View.VISIBLE);
                    popupLoggedOutLayout.setVisibility(View.GONE);
                }else{
                    popupLoggedInLayout.setVisibility(View.GONE);
                    popupLoggedOutLayout.setVisibility(View.VISIBLE);
                }
                // Focusable (third argument) and full-screen, so the popup takes key events such
                // as back.
                cityPopup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        true);
                cityPopup.setAnimationStyle(R.style.popup_animation);
                cityPopup.setTouchable(true);
                cityPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_background));
                cityPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                cityPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                // Offline, no request is made, and the retry layout set above stays until its
                // refresh text is tapped.
                if(NetworkUtils.isNetworkAvailable()) {
                    loadCityList();
                }
                refreshText.setOnClickListener(new RefreshClickListener(this));
                cityListView.setOnItemClickListener(new CityItemClickListener(this));
                break;
        }
    }

    public void dismissPopup(PopupWindow cityPopup) {
    // Accepts null, so callers can pass cityPopup before any popup has been opened.
    if(cityPopup!= null) cityPopup.dismiss();
    }

    @Override
    public void setupViews() {
        if(NetworkUtils.isNetworkAvailable()) {
            loadSceneryList();
        }
        // Attached even when offline; the list stays empty until a load succeeds.
        sceneryListView.setOnItemClickListener(new SceneryItemClickListener(this));
    }


    final void loadSceneryList(){

        LogUtil.logError("");
        // Shows the loading layout here as well, because codes 0 and 2 reach this method after
        // hiding the retry layout.
        loggedInLayout.setVisibility(View.VISIBLE);
        JSONObject object = new JSONObject();
        try {
            // Reads the code from preferences rather than from the cityCode field, using "BJS"
            // when nothing is stored.
            object.put("cityCode", PrefUtil.getString("openCityCode", "BJS"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> param = RequestParams.buildParams(object.toString());
        // The request is asynchronous; its results arrive in SceneryInfoListener or
        // SceneryErrorListener.
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.SCENIC_CITY, new SceneryInfoListener(this), new SceneryErrorListener(this), param);
    }

    void parseSceneryList(String s){
        SceneryInfoBean infoBean = JsonUtil.fromJson(s,SceneryInfoBean.class);
        if(infoBean.data != null && !infoBean.data.isEmpty()){
            LogUtil.logError("name == " + infoBean.data.get(0).name);
        }
        // Any errcode other than "12014" counts as usable data. With "12014" the old list stays,
        // no message is posted, and the loading layout is left as it is.
        if(!"12014".equals(infoBean.errcode)){
            // clear empties the list object that the current adapter still shows, before the field
            // is pointed at the new data.
            sceneryList.clear();
            sceneryList = infoBean.data;
            handler.sendEmptyMessage(1);
        }
    }

    //获取城市列表
    public void loadCityList(){
        JSONObject object = new JSONObject();
        try {
            object.put("fetchOpened", "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.logError("city_list"+object.toString());
        Map<String, String> params = RequestParams.buildParams(object.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.CITY_LIST,new CityListResponseListener(this), new CityListErrorListener2(this), params);
    }

    /**
     * Empty text posts code 12 to show the popup retry layout, and a null bean does nothing. When
     * ret is true, the method swaps in the new list and posts code 10. When ret is false, it shows
     * a toast and hides the popup loading layout directly.
     */
    void parseCityList(String s){
        if(!TextUtils.isEmpty(s)){
            CityListBean cityBeans = JsonUtil.fromJson(s,CityListBean.class);
            if(cityBeans != null){
                boolean e = cityBeans.ret;
                if(e){
                    cityList = cityBeans.data;
                    handler.sendEmptyMessage(10);
                }else{
                    if(getActivity()!=null){
                        ToastUtil.showToast(getActivity(),ContextUtil.getString2(R.string.service_error));
                    }
                    // The popup retry layout is not shown on this path, so the user sees only the
                    // toast.
                    popupLoggedInLayout.setVisibility(View.GONE);
                }
            }
        }else{
            handler.sendEmptyMessage(12);
        }
    }

    public void setCallback(HomeListener listener){
        callback = listener;
    }

    void selectScenery(int position) {
        // Shows the busy overlay first; within this method it is hidden again only on the no-token
        // path.
        loadingLayout.setVisibility(View.VISIBLE);
        LogUtil.logError("position == " + position);
        // position must be a valid index into sceneryList; the name is saved to preferences and
        // the code is kept in selectedSceneryCode.
        PrefUtil.putString2("sceneryname",sceneryList.get(position).name);
        selectedSceneryCode = sceneryList.get(position).code;
        final String token = PrefUtil.getString("token","");
        if(!TextUtils.isEmpty(token)){
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", token);
            // With a saved token, the server checks it at CHECK_LOGIN; the listener receives the
            // token and position for the follow-up.
            RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.CHECK_LOGIN, new TokenCheckListener(this, token,position), new TokenCheckErrorListener(this), params);
        }else{
            // Without a token, the HomeListener takes over; if no callback was set, nothing
            // happens and the overlay stays visible.
            if (callback != null) {
                callback.onGoHome();
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }
}
