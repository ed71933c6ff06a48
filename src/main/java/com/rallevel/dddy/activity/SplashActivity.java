/*
 * Runs the launch work behind the splash screen. Unless the intent only brought an existing task
 * forward, it starts LocationService and stores a fresh random searchId and the v-prefixed version
 * name in preferences. It also initializes the push SDK, queues VersionCheckTask on the shared
 * executor and fades in the logo. splashHandler is a SplashHandler bound to this activity, and
 * startupNote and startupTag are package-visible fields. onDestroy stops LocationService again.
 */
package com.rallevel.dddy.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.rallevel.dddy.R;
import com.rallevel.dddy.executor.ExecutorHolder;
import com.rallevel.dddy.executor.TaskExecutor;
import com.rallevel.dddy.service.LocationService;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.igexin.sdk.PushManager;

import java.util.UUID;

public class SplashActivity extends Activity {

    Handler splashHandler = new SplashHandler(this);
    String startupNote;
    String startupTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.logError("定位 ==  ");
        setContentView(R.layout.activity_splash);
        // isLocation is set to true on every creation, even when the activity finishes straight
        // away.
        PrefUtil.putBoolean2("isLocation", true);
        // A set FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was only brought forward.
        // The splash then closes at once instead of repeating the startup work.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }else{
            Intent locationService = new Intent();
            locationService.setClass(this, LocationService.class);
            startService(locationService);

            // A new random UUID is created on every full start, so searchId changes with each
            // launch.
            UUID searchId = UUID.randomUUID();
            LogUtil.logError(searchId.toString()+"----uuid-----");
            PrefUtil.putString2("searchId",searchId.toString());

            PushManager.getInstance().initialize(this.getApplicationContext());
            LogUtil.logError("---clientid---" + PushManager.getInstance().getClientid(this));

            // With versionName 1.2.0 this stores v1.2.0. An unknown package leaves the name empty,
            // which stores just v.
            String version = "v" + getVersionName();
            PrefUtil.putString2("version", version);
            LogUtil.logError("version===" + version);

            requestConfig();

            // The logo fades from alpha 0.2 to 1.0 over 2000 ms.
            AlphaAnimation translate = new AlphaAnimation(0.2f, 1.0f);
            translate.setDuration(2000);
            View logo = findViewById(R.id.splash_logo);
            logo.setAnimation(translate);

            com.analytics.agent.Analytics.init(this);
            com.analytics.agent.Analytics.setDebugMode(true);
        }
    }

    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        String versionName = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void requestConfig() {
        // The version check runs as a VersionCheckTask on the executor from ExecutorHolder,
        // holding this activity, so onCreate does not wait for it.
        TaskExecutor holder = ExecutorHolder.getInstance();
        holder.execute(new VersionCheckTask(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.analytics.agent.Analytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.analytics.agent.Analytics.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the service started in onCreate when this activity is destroyed. This also runs
        // after the early-finish branch, where no service was started there.
        Intent serviceLocation = new Intent(SplashActivity.this, LocationService.class);
        stopService(serviceLocation);
    }
}
