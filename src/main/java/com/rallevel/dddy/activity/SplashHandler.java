/*
 * Handler for SplashActivity that routes away once a message arrives: what values 0 to 4 all run
 * routeAfterSplash, and anything else is ignored. On first launch it clears is_first and opens
 * GuideActivity. On later launches it picks TouristHomeActivity or HomeActivity from the stored
 * identify and token. Every target receives startupNote and startupTag as the apkUpdateUrl and
 * apkUpdateDescription extras, and the splash activity is then finished.
 */
package com.rallevel.dddy.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rallevel.dddy.activity.tourist.TouristHomeActivity;
import com.rallevel.dddy.util.PrefUtil;

/**
 * 启动页Handler
 */
class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The five codes behave identically, so the code the sender chose does not change the
        // route.
        switch (msg.what) {
            case 0:
                routeAfterSplash();
                break;
            case 1:
                routeAfterSplash();
                break;
            case 2:
                routeAfterSplash();
                break;
            case 3:
                routeAfterSplash();
                break;
            case 4:
                routeAfterSplash();
                break;
            default:
        }
    }

    /**
     * 完成检测之后路由根据登录状态
     */
    private void routeByLoginState() {
        String identify = PrefUtil.getString("identify", "");
        String token = PrefUtil.getString("token", "");
        // With no stored role, the token alone decides: no token opens the tourist home, and a
        // token opens the guide home.
        if (TextUtils.isEmpty(identify)) {
            if (TextUtils.isEmpty(token)) {
                Intent intent = new Intent(activity, TouristHomeActivity.class);
                intent.putExtra("apkUpdateUrl", activity.startupNote);
                intent.putExtra("apkUpdateDescription", activity.startupTag);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("apkUpdateUrl", activity.startupNote);
                intent.putExtra("apkUpdateDescription", activity.startupTag);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            // A tourist role or a missing token opens the tourist home, e.g. identify "guide" with
            // an empty token still lands on TouristHomeActivity.
            if (TextUtils.equals("tourist", identify) || TextUtils.isEmpty(token)) {
                Intent intent = new Intent(activity, TouristHomeActivity.class);
                intent.putExtra("apkUpdateUrl", activity.startupNote);
                intent.putExtra("apkUpdateDescription", activity.startupTag);
                activity.startActivity(intent);
                activity.finish();
            } else if (TextUtils.equals("guide", identify)) {
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("apkUpdateUrl", activity.startupNote);
                intent.putExtra("apkUpdateDescription", activity.startupTag);
                activity.startActivity(intent);
                activity.finish();
            }
        }

    }

    /**
     * 完成检测之后路由
     */
    private void routeAfterSplash() {
        // A missing is_first defaults to true, so a fresh install sees GuideActivity once;
        // UpdateConfirmListener sets it back to true before an update download.
        boolean isFirst = PrefUtil.getBoolean("is_first", true);
        if (isFirst) {    // 首次进入
            PrefUtil.putBoolean2("is_first", false);
            Intent intent = new Intent(activity, GuideActivity.class);
            intent.putExtra("apkUpdateUrl", activity.startupNote);
            intent.putExtra("apkUpdateDescription", activity.startupTag);
            activity.startActivity(intent);
        } else {
            routeByLoginState();
        }
        // Runs after either branch.
        activity.finish();
    }
}
