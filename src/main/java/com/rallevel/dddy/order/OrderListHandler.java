/*
 * Applies order-list results to OrderListFragment by message code. Code 0 splits the fetched
 * orders and shows the ongoing ones, 1 retries the request when online, 2 shows the network-error
 * layout, and 100 finishes the hosting activity. These view changes run on this handler's looper.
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

class OrderListHandler extends Handler {
    final OrderListFragment owner;

    OrderListHandler(OrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // 准备listView 显示出行中数据
                owner.ongoingOrders.clear();
                // States 4 and 5 go to completedOrders and states 0 to 3 to ongoingOrders; any
                // other state lands in neither list. For example, states [1, 4, 7, 2] give ongoing
                // [1, 2] and completed [4].
                int size = owner.orders.size();
                for (int i = 0; i < size; i++) {
                    if (owner.orders.get(i).state == 4 || owner.orders.get(i).state == 5) {
                        owner.completedOrders.add(owner.orders.get(i));
                    } else if (owner.orders.get(i).state == 0 ||
                            owner.orders.get(i).state == 1 ||
                            owner.orders.get(i).state == 2 ||
                            owner.orders.get(i).state == 3) {
                        owner.ongoingOrders.add(owner.orders.get(i));
                    }
                }
                if (owner.ongoingOrders.size() > 0) {
                    owner.emptyLayout.setVisibility(View.GONE);
                } else {
                    owner.emptyLayout.setVisibility(View.VISIBLE);
                    owner.emptyText.setText(R.string.order_list_below_ongoing);
                }
                // orders is refilled in place with only the ongoing entries and handed to a new
                // adapter, while allOrders still holds the full list.
                owner.orders.clear();
                owner.orders.addAll(owner.ongoingOrders);
                owner.orderAdapter = new OrderItemAdapter(this, ContextUtil.getAppContext(), owner.orders,
                        R.layout.item_order);
                owner.orderListView.setAdapter(owner.orderAdapter);
                // Both overlay layouts are hidden and the loading animation is stopped, which
                // uncovers either the list or the empty layout.
                owner.contentLayout.setVisibility(View.GONE);
                owner.loginLayout.setVisibility(View.GONE);
                ((AnimationDrawable) owner.loadingIcon.getBackground()).stop();
                break;
            case 1:
                // 重新加载
                if (NetworkUtils.isNetworkAvailable()) {
                    owner.loginLayout.setVisibility(View.GONE);
                    LogUtil.logError("");
                    owner.loadOrders();
                } else {
                    owner.loginLayout.setVisibility(View.VISIBLE);
                }
                LogUtil.logError("");
                break;
            case 2:
                // 加载失败，显示网络异常；
                owner.loginLayout.setVisibility(View.VISIBLE);
                owner.contentLayout.setVisibility(View.GONE);
                break;
            case 100:
                // 结束当前页面
                if (owner.getActivity() != null) {
                    owner.getActivity().finish();
                }
                break;
            default:
                break;
        }
    }
}
