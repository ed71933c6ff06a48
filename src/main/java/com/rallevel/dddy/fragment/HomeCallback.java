/*
 * Implemented by the host; each method opens one screen, and showOrderWaitingList receives its
 * orders as strings.
 */
package com.rallevel.dddy.fragment;

import java.util.ArrayList;

/**
 * 首页回调：景点点击后按司导状态跳转
 */
public interface HomeCallback {

    void onGuideLoginClicked();

    void onRegisterClicked();

    void showInfoChecking();

    void showOrderWaitingList(ArrayList<String> orderList);

    void showInfoCheckFail();

    void showCheckFail();

    void openPersonalCenterFromInfo();
}
