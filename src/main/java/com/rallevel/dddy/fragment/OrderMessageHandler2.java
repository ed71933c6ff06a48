/*
 * Applies order events to OrderListFragment2's local order store and on-screen list. Message 0
 * carries a push JSON string. Types 1 and 10 insert a new order into orderDao and, when its scenic
 * region matches the stored sceneryname, append it to orders and may play a sound. Types 3 and 9
 * delete the order by poid from both the store and the list. Message 1 deletes expired rows and,
 * if any were removed, reloads the list for the current sceneryname. After each list change,
 * emptyLayout or orderLayout is shown depending on whether orders is empty.
 */
package com.rallevel.dddy.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.rallevel.dddy.bean.OrderInfo;
import com.rallevel.dddy.bean.PushOrderInfoBean;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.SoundPlayer;

import java.util.List;

class OrderMessageHandler2 extends Handler {

    final OrderListFragment2 owner;

    OrderMessageHandler2(OrderListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:

                // msg.obj must be the push JSON as a String. A null or empty value skips the
                // message.
                String pushdata = (String) msg.obj;
                if (!TextUtils.isEmpty(pushdata)) {
                    PushOrderInfoBean orderInfoBean = JsonUtil.fromJson(pushdata, PushOrderInfoBean.class);
                    if (orderInfoBean != null) {
                        String oType = orderInfoBean.type;
                        //订单类型
                        PushOrderInfoBean.OrderMessage order = orderInfoBean.message;
                        // Both the message body and its type are required, since poid and the
                        // switch below read them. If either is missing, the event is dropped.
                        if (order == null || oType == null) {
                            break;
                        }

                        String poid = order.poid;

                        LogUtil.logError("poid == " + poid + "type..........." + oType);
                        // Switching on a String compares with equals, so any type other than 1,
                        // 10, 3 or 9 falls through with no effect.
                        switch (oType) {
                            case "1":
                            case "10":
                                //加单
                                String name = order.name;

                                int numCost = order.cost;
                                String sceName = order.scenicRegionDesc;
                                String tName = order.scenicRegionName;

                                //服务时间
                                String serverTime = order.serverTime;
                                String mobile = order.mobile;
                                String pic = order.pic;
                                String productName = order.productName;
                                String headicon = order.headIcon;
                                long number = order.num;
                                long mCtime = order.ctime;
                                int totalNum = order.TotalNum;
                                int isAppointment = order.isAppointment;

                                LogUtil.logError(mCtime + "---ctime--- ");

                                // The order is stored for every type-1 or type-10 push, whatever
                                // its region. Only the in-memory list below is filtered by region.
                                long add = owner.orderDao.insertOrder(
                                        name,
                                        numCost,
                                        poid,
                                        sceName,
                                        tName,
                                        serverTime,
                                        oType,
                                        tName, mobile,
                                        mCtime,
                                        productName,
                                        headicon,
                                        number,
                                        totalNum,
                                        isAppointment);
                                LogUtil.logError("add  ===  " + add);

                                // This count is only logged and does not affect the list.
                                int addsize = owner.orderDao.countBySceneryName(PrefUtil.getString("sceneryname", ""));
                                LogUtil.logError("add  size == " + addsize);
                                OrderInfo info = new OrderInfo();
                                info.setName(name);
                                info.setCost(numCost);
                                info.setPoid(poid);
                                info.setScenicRegionDesc(sceName);
                                info.setScenicRegionName(tName);

                                LogUtil.logError("isAppointment = " + isAppointment);
                                // With isAppointment 0, serverTime "10:00" is shown as "现在
                                // 10:00". Any other value keeps the raw time.
                                if (isAppointment == 0) {
                                    info.setServerTime("现在  " + serverTime);
                                } else {
                                    info.setServerTime(serverTime);
                                }
                                info.setType(oType);
                                info.setMobile(mobile);
                                info.setPic(pic);
                                info.setProductName(productName);
                                info.setNum(number);
                                info.setHeadIcon(headicon);
                                info.setTotalNum(totalNum);
                                info.setIsAppointment(isAppointment);

                                // Only orders whose scenic region name equals the stored
                                // sceneryname reach the visible list. Others stay in orderDao
                                // alone.
                                if (PrefUtil.getString("sceneryname", "").equals(tName)) {
                                    //是本区

                                    boolean _isSound = PrefUtil.getBoolean("isSound", true);
                                    LogUtil.logError("播放音乐");
                                    if (_isSound) {
                                        // pageIndex holds the value from the previous loadSound
                                        // call. A nonzero value is passed to stopSound before the
                                        // new value replaces it, and 0 is skipped.
                                        if (owner.pageIndex != 0) {
                                            SoundPlayer.stopSound(owner.pageIndex);
                                        }
                                        owner.pageIndex = SoundPlayer.loadSound(ContextUtil.getAppContext(), 2131099648);
                                    }
                                    LogUtil.logError(add + "    addd");

                                    // New orders are appended at the end of orders, and the
                                    // adapter is notified right away so the row appears.
                                    owner.orders.add(info);
                                    owner.orderAdapter.notifyDataSetChanged();
                                    // After an add the size is at least one, so orderLayout is
                                    // shown and emptyLayout hidden.
                                    if (owner.orders.size() > 0) {
                                        owner.emptyLayout.setVisibility(View.GONE);
                                        owner.orderLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        owner.emptyLayout.setVisibility(View.VISIBLE);
                                        owner.orderLayout.setVisibility(View.GONE);
                                    }
                                }
                                break;
                            case "3":
                                //取消订单
                                int del = owner.orderDao.deleteByPoid(poid);
                                LogUtil.logError("删除type == 3 del == " + del);
                                for (int i = 0; i < owner.orders.size(); i++) {
                                    OrderInfo info1 = owner.orders.get(i);
                                    // The push poid is compared with equals against each entry's
                                    // poid. A matching entry is removed, and the empty or list
                                    // view is chosen from the new size.
                                    if (info1.getPoid().equals(poid)) {
                                        LogUtil.logError(i + "::::::i");
                                        owner.orders.remove(owner.orders.get(i));
                                        owner.orderAdapter.notifyDataSetChanged();
                                        if (owner.orders.size() > 0) {
                                            owner.emptyLayout.setVisibility(View.GONE);
                                            owner.orderLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            owner.emptyLayout.setVisibility(View.VISIBLE);
                                            owner.orderLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                break;
                            // Type 9 removes the order the same way as type 3 but does not log the
                            // delete count.
                            case "9":

                                owner.orderDao.deleteByPoid(poid);
                                for (int i = 0; i < owner.orders.size(); i++) {
                                    OrderInfo info1 = owner.orders.get(i);
                                    if (info1.getPoid().equals(poid)) {
                                        LogUtil.logError(i + "::::::i");
                                        owner.orders.remove(owner.orders.get(i));
                                        owner.orderAdapter.notifyDataSetChanged();
                                        if (owner.orders.size() > 0) {
                                            owner.emptyLayout.setVisibility(View.GONE);
                                            owner.orderLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            owner.emptyLayout.setVisibility(View.VISIBLE);
                                            owner.orderLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                break;
                        }
                    }
                }

                break;
            // RefreshTimerTask2 sends what = 1 to owner.handler from its Timer thread. When that
            // handler is this one, the expiry work runs on this Handler's looper thread instead.
            case 1:
                int allSize = owner.orderDao.deleteExpired();
                LogUtil.logError(owner.orders.size() + "。。。删除  前  数据库大小");
                LogUtil.logError(allSize + "  del  ");
                // The list is rebuilt only when deleteExpired removed at least one row. With 0
                // removed, orders and the views are left as they are.
                if (allSize > 0) {
                    // Rebuilding from queryBySceneryName applies the same region filter as the add
                    // path, so only orders for the stored sceneryname remain.
                    List<OrderInfo> orderInfos = owner.orderDao.queryBySceneryName(PrefUtil.getString("sceneryname", ""));
                    // orders is refilled in place rather than replaced.
                    owner.orders.clear();
                    owner.orders.addAll(orderInfos);
                    owner.orderAdapter.notifyDataSetChanged();
                    LogUtil.logError(owner.orders.size() + "。。。删除后数据库大小");
                    if (owner.orders.size() > 0) {
                        owner.emptyLayout.setVisibility(View.GONE);
                        owner.orderLayout.setVisibility(View.VISIBLE);
                    } else {
                        owner.emptyLayout.setVisibility(View.VISIBLE);
                        owner.orderLayout.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }


}
