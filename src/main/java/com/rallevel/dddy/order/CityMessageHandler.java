/*
 * Runs UI updates for CitySceneryFragment, chosen by message code: 0 to 3 drive the scenery list
 * screen and 10 to 12 drive the city picker popup. The fragment posts codes from its click handler
 * and response parsers. Each case toggles the fragment's loading and retry layouts, starts a
 * reload or installs a new adapter. It works directly on the fragment's package-visible views and
 * lists, so the popup views must exist before codes 10 to 12 arrive.
 */
package com.rallevel.dddy.order;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;

class CityMessageHandler extends Handler {
    final CitySceneryFragment fragment;

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread, which here
     * is whichever thread constructs the fragment, because the handler is made in a field
     * initializer.
     */
    CityMessageHandler(CitySceneryFragment citySceneryFragment) {
        super();
        this.fragment =citySceneryFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 0://初始景点列表加载失败后的刷新
                // Code 0 rechecks the network first, so a refresh tap while offline just keeps the
                // retry layout visible instead of firing a request.
                if(NetworkUtils.isNetworkAvailable()){
                    fragment.loggedOutLayout.setVisibility(View.GONE);
                    LogUtil.logError("");
                    fragment.loadSceneryList();
                }else{
                    fragment.loggedOutLayout.setVisibility(View.VISIBLE);
                }
                LogUtil.logError("");
                break;
            case 1://景点列表加载成功
                fragment.loggedInLayout.setVisibility(View.GONE);
                fragment.loggedOutLayout.setVisibility(View.GONE);
                ((AnimationDrawable)fragment.loginIcon.getBackground()).stop();
                LogUtil.logError("");
                LogUtil.logError("sceneryInfos  "+fragment.sceneryList.size());
                if(fragment.getActivity()!=null){
                    // A new adapter is built from the current sceneryList each time, because
                    // parseSceneryList replaces that list object rather than refilling it.
                    SceneryAdapter adapter = new SceneryAdapter(this,ContextUtil.getAppContext(),fragment.sceneryList, R.layout.item_scenery_list);
                    fragment.sceneryListView.setAdapter(adapter);
                    LogUtil.logError("logssloglog ---------- ");
                }
                break;
            case 2:
                fragment.loggedOutLayout.setVisibility(View.GONE);
                fragment.loadSceneryList();
                break;
            case 3:
                fragment.loggedOutLayout.setVisibility(View.VISIBLE);
                fragment.loggedInLayout.setVisibility(View.GONE);
                break;
            case 10:
                //加载城市数据成功
                CityListAdapter cityAdapter = new CityListAdapter(this, ContextUtil.getAppContext(), fragment.cityList, R.layout.item_city_list);
                fragment.cityListView.setAdapter(cityAdapter);
                fragment.popupLoggedInLayout.setVisibility(View.GONE);
                fragment.popupLoggedOutLayout.setVisibility(View.GONE);
                ((AnimationDrawable)fragment.popupLoginIcon.getBackground()).stop();
                break;
            case 11://城市列表刷新
                fragment.popupLoggedOutLayout.setVisibility(View.GONE);
                fragment.popupLoggedInLayout.setVisibility(View.VISIBLE);
                fragment.loadCityList();
                break;
            case 12://城市列表加载失败
                fragment.popupLoggedOutLayout.setVisibility(View.VISIBLE);
                fragment.popupLoggedInLayout.setVisibility(View.GONE);
                break;
        }
    }
}
