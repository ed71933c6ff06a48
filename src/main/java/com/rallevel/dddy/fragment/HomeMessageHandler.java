/*
 * Turns numbered messages posted to MainPageFragment.handler into view changes on that fragment.
 * It toggles the scenery grid, the loading and empty layouts and the city picker's layouts, and it
 * starts reloads through loadSceneryInfo() and fetchCityList(). Push message 100 deletes cached
 * orders. It works only through fields of the fragment it holds, so each view a message touches
 * must already be assigned when that message arrives.
 */
package com.rallevel.dddy.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.SceneryAdapter;
import com.rallevel.dddy.bean.PushOrderInfoBean;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;

/**
 * Description:网络数据解析
 */

class HomeMessageHandler extends Handler{
    /**
     * Dispatches on msg.what: 0 reloads scenery and 11 the city list only when a network is
     * available, 1 shows the grid, 2 reloads unconditionally, 3 shows the empty layout, 10 fills
     * the city list, 12 shows the city empty layout, and 100 handles pushed orders.
     */
    final MainPageFragment fragment;

    HomeMessageHandler(MainPageFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Unlike message 2, this reload depends on connectivity: with no network the grid
                // is swapped for the empty layout and no request is made.
                if (NetworkUtils.isNetworkAvailable()) {
                    fragment.sceneryList.setVisibility(View.VISIBLE);
                    fragment.emptyLayout.setVisibility(View.GONE);
                    LogUtil.logError("刷新网页");
                    fragment.loadSceneryInfo();
                } else {
                    fragment.sceneryList.setVisibility(View.GONE);
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                }
                LogUtil.logError("页面刷新。。。。。");
                break;
            case 1:
                fragment.sceneryList.setVisibility(View.VISIBLE);
                fragment.loadingLayout.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.GONE);
                // The loading image's background must be an AnimationDrawable or this cast throws;
                // stopping it ends the loading animation once data is shown.
                AnimationDrawable anim = (AnimationDrawable) fragment.loadingImage.getBackground();
                anim.stop();
                LogUtil.logError("隐藏界面。。。。。");
                LogUtil.logError("sceneryInfos  " + fragment.sceneryInfos.size());
                if (fragment.getActivity() != null) {
                    // A new adapter is built on every message 1, and the span lookup is attached
                    // before setAdapter. Both are skipped when getActivity() is null.
                    SceneryAdapter adapter = new SceneryAdapter(fragment.getActivity(), fragment.sceneryInfos);
                    if(null != fragment.gridLayoutManager) {
                        // Installing the lookup here makes the cell one past the last scenery item
                        // span both grid columns.
                        fragment.gridLayoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this));
                    }
                    fragment.sceneryList.setAdapter(adapter);
                    LogUtil.logError("logssloglog" + " ---------- ");
                }
                break;
            case 2:
                // Reloads with no network check and shows the grid at once, before the request
                // returns.
                fragment.sceneryList.setVisibility(View.VISIBLE);
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.loadSceneryInfo();
                break;
            case 3:
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.loadingLayout.setVisibility(View.GONE);
                fragment.sceneryList.setVisibility(View.GONE);
                break;
            case 10:
                // Each message 10 builds a fresh adapter over the current fragment.cityList, so a
                // list that parseCityList has replaced is picked up here.
                fragment.cityListView.setAdapter(new CityListAdapter(this,
                        ContextUtil.getAppContext(), fragment.cityList,
                        R.layout.popup_item_city));
                fragment.cityLoadingLayout.setVisibility(View.GONE);
                fragment.cityEmptyLayout.setVisibility(View.GONE);
                // Stops the city picker's loading animation.
                AnimationDrawable animationDrawable = (AnimationDrawable) fragment.cityIcon.getBackground();
                animationDrawable.stop();
                break;
            case 11: // 检查网络后刷新
                if (NetworkUtils.isNetworkAvailable()) {
                    fragment.cityEmptyLayout.setVisibility(View.GONE);
                    LogUtil.logError("刷新网页");
                    fragment.fetchCityList();
                } else {
                    fragment.cityEmptyLayout.setVisibility(View.VISIBLE);
                }
                LogUtil.logError("页面刷新。。。。。");
                break;
            case 12: // 城市列表获取失败
                // Failure path for the city list: the empty layout takes the place of the loading
                // layout.
                fragment.cityEmptyLayout.setVisibility(View.VISIBLE);
                fragment.cityLoadingLayout.setVisibility(View.GONE);
                break;

            /**
             * 推送订单处理
             */
            case 100:
                // msg.obj must be a String or null; an empty or unparsable payload, or one without
                // a message or a type, is ignored.
                String jsonString = (String) msg.obj;
                // The payload is mapped onto PushOrderInfoBean by JsonUtil, and the poid in its
                // message selects the row that orderDao removes.
                if (!TextUtils.isEmpty(jsonString)) {
                    PushOrderInfoBean bean = JsonUtil.fromJson(jsonString, PushOrderInfoBean.class);
                    if (bean != null) {
                        String type = bean.type;
                        PushOrderInfoBean.OrderMessage message = bean.message;
                        if (message != null && type != null) {
                            String poid = message.poid;
                            // Only types "3" and "9" delete the cached order by poid, each logging
                            // the delete result; any other type is ignored. orderDao must be
                            // non-null, and MainPageFragment creates it only when getActivity()
                            // was non-null in onCreate.
                            if (type.equals("3")) {
                                LogUtil.logError("删除type == 3 HomeFragment del == "
                                        + fragment.orderDao.deleteByPoid(poid));
                            } else if (type.equals("9")) {
                                LogUtil.logError("删除type == 9 HomeFragment del == "
                                        + fragment.orderDao.deleteByPoid(poid));
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
