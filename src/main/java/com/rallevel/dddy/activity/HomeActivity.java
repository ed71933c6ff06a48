/*
 * Hosts the main screen: a home fragment in R.id.content and a slide menu in R.id.menu, with other
 * screens stacked over the home fragment as back-stack entries. Each navigation callback first
 * checks whether the back stack already holds an entry at its depth and does nothing if so, which
 * keeps at most one screen at depth one and one at depth two. onBackPressed reads that depth to
 * choose between the exit prompt, unwinding to home and a normal pop. The activity also starts
 * periodic location updates on the LocationClient from BaseApplication. When launched with update
 * extras, it offers to download and install a new APK.
 */
package com.rallevel.dddy.activity;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.analytics.agent.Analytics;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.rallevel.dddy.R;
import com.rallevel.dddy.application.BaseApplication;
import com.rallevel.dddy.fragment.GuideMainFragment;
import com.rallevel.dddy.fragment.HomeCallback;
import com.rallevel.dddy.fragment.MainPageFragment;
import com.rallevel.dddy.fragment.LoginCallback;
import com.rallevel.dddy.fragment.LoginFragment;
import com.rallevel.dddy.fragment.NoOrderFragment;
import com.rallevel.dddy.fragment.OrderActionCallback;
import com.rallevel.dddy.fragment.OrderDetailFragment2;
import com.rallevel.dddy.fragment.OrderFragment;
import com.rallevel.dddy.fragment.OrderListFragment2;
import com.rallevel.dddy.fragment.ProfileEditFragment;
import com.rallevel.dddy.fragment.RegisterFragment;
import com.rallevel.dddy.fragment.ResultCallback;
import com.rallevel.dddy.fragment.SlideMenuFragment;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.listener.LocationReceiver;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements HomeCallback, LoginCallback, ResultCallback, OrderActionCallback {
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * at depth zero always takes the more-than-2000 ms branch.
     */
    private long lastBackPressTime = 0;
    private OrderDetailFragment2 orderDetailFragment;
    private ProfileEditFragment preferenceFragment;
    private LoginFragment infoCheckFailFragment;
    private RegisterFragment infoCheckingFragment;
    private MainPageFragment homeFragment;
    private OrderListFragment2 orderWaitingFragment;
    private NoOrderFragment orderFailFragment;
    private GuideMainFragment checkFailFragment;
    /**
     * Set to this in onCreate and set to null in onDestroy, so readers get null outside that
     * window.
     */
    public static HomeActivity instance = null;

    private LocationReceiver locationListener;

    private LocationClient locationClient;
    private OrderFragment groupOrderDetailFragment;
    ProgressDialog downloadDialog;
    /**
     * Assigned only by downloadApk when external storage is mounted, so it stays null otherwise
     * and the reuse check in downloadApk then always starts a download.
     */
    private File apkFile;
    private String apkFilePath;
    /**
     * This and apkUpdateDescription come from the launching intent, and the update dialog appears
     * only when both are non-empty.
     */
    String apkUpdateUrl;
    private String apkUpdateDescription;

    /**
     * Static entry point for code that holds only an activity reference; it forwards url to
     * downloadApk unchanged.
     */
    static void access$600(HomeActivity activity, String url) {
        activity.downloadApk(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        instance = this;

        LogUtil.logError("HomeActivity + onCreate ...");

        locationClient = BaseApplication.getLocationClient();
        locationListener = new LocationReceiver();
        // The listener is registered before the options are applied and start is called, so it
        // receives the first fix.
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        // Requests a fix every 180000 ms, which is every 3 minutes.
        option.setScanSpan(180000);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient.setLocOption(option);
        locationClient.start();


        // On recreation the fragment manager restores the old back stack. Popping inclusively by
        // the MainPageFragment name unwinds every pushed screen, and the restored home fragment,
        // found by its "home" tag, gets this new activity as its callback.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount != 0) {
            getSupportFragmentManager().popBackStackImmediate(MainPageFragment.class.getName(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
            homeFragment = (MainPageFragment) getSupportFragmentManager().findFragmentByTag("home");
            if (homeFragment != null) homeFragment.setCallback(this);
        }
        LogUtil.logError(backStackEntryCount + "   =   backStackEntryCount ," + savedInstanceState);
        // Fragments are added only on a fresh start, because after recreation the manager restores
        // them itself. When restored with an empty back stack, homeFragment stays null here, so
        // later transitions skip removing it.
        if (savedInstanceState == null) {
            //进入首页favor
            homeFragment = new MainPageFragment();
            homeFragment.setCallback(this);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            //引用内容
            transaction.add(R.id.content, homeFragment, "home");

            SlideMenuFragment slideMenuFragment = new SlideMenuFragment();
            Bundle args = new Bundle();
            // The menu gets the same "guide" identify value that openLoginActivity passes to
            // LoginActivity.
            args.putString("identify", "guide");
            slideMenuFragment.setArguments(args);

            //引用菜单
            transaction.add(R.id.menu, slideMenuFragment, "slideMenu");
            transaction.commit();
        }

        LogUtil.logError(backStackEntryCount + "   =   backStackEntryCount ," + savedInstanceState + " --- " + homeFragment);
        apkUpdateUrl = getIntent().getStringExtra("apkUpdateUrl");
        apkUpdateDescription = getIntent().getStringExtra("apkUpdateDescription");
        if (!TextUtils.isEmpty(apkUpdateUrl) && !TextUtils.isEmpty(apkUpdateDescription)) {
            showUpdateDialog();
        }

    }



    /**
     * The dialog is not cancelable, so the user must choose one of the two buttons. Each
     * ideographic full stop in the description becomes a line break, so "A。B" shows as two lines.
     */
    private void showUpdateDialog () {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("发现新版本")
                .setMessage(apkUpdateDescription.replace("。", "\n"))
                .setPositiveButton("立即升级", new FirstLaunchConfirmListener(HomeActivity.this))
                .setNegativeButton("下次再说", new DismissDialogClickListener(HomeActivity.this));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Resolves the target file as the app name plus .apk inside a sampleapp folder at the external
     * storage root, but only when storage is mounted. It then either installs a recent copy or
     * starts a fresh download behind a progress dialog.
     */
    void downloadApk(String url) {
        if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            apkFilePath = Environment.getExternalStorageDirectory() +"/sampleapp/" ;
            File appDir = new File(apkFilePath);
            if (!appDir.exists()) {
                // The mkdirs result is only logged; the method continues either way.
                boolean isSuccess = appDir.mkdirs();
                LogUtil.logError("文件夹创建 " + isSuccess);
            }

            apkFilePath =  apkFilePath + ContextUtil.getString2(R.string.app_name) + ".apk";
            apkFile = new File(apkFilePath);
        }

        // The timestamp is stored as a string preference, and "0" means no earlier download.
        // Long.valueOf throws NumberFormatException if the stored text is not numeric.
        long apkTime = Long.valueOf(PrefUtil.getString("apkUpdateTime", "0"));
        LogUtil.logError("apk  开始下载 apkTime" + apkTime + "----" + System.currentTimeMillis());
        // The existing file is reused only when a timestamp exists, apkFile is set and non-empty,
        // and less than 1000*60*24 = 1,440,000 ms (24 minutes) has passed. For example, a download
        // saved 600,000 ms ago installs directly.
        if (apkTime > 0 && apkFile != null && apkFile.length() > 0 && (System.currentTimeMillis() - apkTime < 1000 * 60 * 24)) {
            installApk();
        } else {
            ToastUtil.showToast(this, "示例应用开始下载");
            downloadDialog = new ProgressDialog(this);
            downloadDialog.setMessage("示例应用正在下载中...");
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadDialog.setMax(100);

            // With both settings off, neither the back key nor an outside touch can dismiss the
            // dialog.
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.show();
            LogUtil.logError("apk  开始下载。。。" + apkFilePath);

            // The literal "mounted" is the value of Environment.MEDIA_MOUNTED. When storage is not
            // mounted, no request is made.
            if (TextUtils.equals("mounted", Environment.getExternalStorageState())) {
                // FinalHttp writes the response to apkFilePath and reports progress and the result
                // to ApkDownloadCallback2, which is built with this activity.
                new FinalHttp().download(url, apkFilePath, new ApkDownloadCallback2(this));
            }
        }
    }

    /**
     * Hands apkFile to the system installer through an ACTION_VIEW intent with the APK MIME type.
     * apkFile must be non-null, which downloadApk ensures only when storage was mounted. NEW_TASK
     * starts the installer in its own task.
     */
    final void installApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isGoHome is a persisted flag. When it is set, the back stack unwinds to the home
        // fragment and the flag is cleared, so it takes effect once.
        boolean isGoHome = PrefUtil.getBoolean("isGoHome", false);
        LogUtil.logError(isGoHome + " ==  goHome");

        if (isGoHome) {
            // Unlike onCreate, this pop is queued rather than immediate.
            getSupportFragmentManager().popBackStack(MainPageFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            PrefUtil.putBoolean2("isGoHome", false);
        }
        Analytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.logError("HomeActivity + onPause ...");
        Analytics.onPause(this);
    }

    @Override
    public void onGuideLoginClicked() {
        openLoginActivity();
    }

    @Override
    public void onRegisterClicked() {
        openLoginActivity();
    }

    /**
     * Both the guide-login and register callbacks open the same login screen, with isAnimal true
     * and identify "guide".
     */
    private void openLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isAnimal", true);//首页进入登录
        intent.putExtra("identify","guide");
        startActivity(intent);
    }

    /**
     * Pushes the RegisterFragment over home as depth one. If any entry already exists, the method
     * returns and the transaction begun above is dropped uncommitted. The entry is named after
     * MainPageFragment, so popping by that name inclusively returns home. commitAllowingStateLoss
     * lets this run after state is saved, at the cost of losing the change if the activity is then
     * recreated.
     */
    @Override
    public void showInfoChecking() {
        if (infoCheckingFragment == null) {
            infoCheckingFragment = new RegisterFragment();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 若已经添加了其他fragment, 不再添加(跳转)
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 && getSupportFragmentManager().getBackStackEntryAt(0) != null) return;
        // 移除首页fragment
        if ((homeFragment != null)) transaction.remove(homeFragment);
        // Also prevents adding the cached instance a second time.
        if (infoCheckingFragment.isAdded()) return;
        transaction.add(R.id.content, infoCheckingFragment, "infochecking")
                .addToBackStack(MainPageFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void showOrderWaitingList(ArrayList<String> orderList) {
        if (orderWaitingFragment == null) {
            orderWaitingFragment = new OrderListFragment2();
        }

        // The listener is set before the guard, so even a call that does not navigate updates it.
        orderWaitingFragment.setOrderListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 若已经添加了其他fragment, 不再添加(跳转)
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 && getSupportFragmentManager().getBackStackEntryAt(0) != null) {
            LogUtil.logError("hahahahahaha");
            return;
        }else {

            Bundle args = new Bundle();
            args.putSerializable("list",  orderList);
            orderWaitingFragment.setArguments(args);

            // 移除首页fragment
            if ((homeFragment != null)) transaction.remove(homeFragment);
            if (orderWaitingFragment.isAdded()) return;
            transaction.add(R.id.content, orderWaitingFragment, "order_waiting_list")
                    .addToBackStack(MainPageFragment.class.getName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void showInfoCheckFail() {
        if (infoCheckFailFragment == null) {
            infoCheckFailFragment = new LoginFragment();
        }
        infoCheckFailFragment.setCallback(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 若已经添加了其他fragment, 不再添加(跳转)
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 && getSupportFragmentManager().getBackStackEntryAt(0) != null) return;
        // 移除首页fragment
        if ((homeFragment != null)) transaction.remove(homeFragment);
        if (infoCheckFailFragment.isAdded()) return;
        transaction.add(R.id.content, infoCheckFailFragment, "infocheckfail")
                .addToBackStack(MainPageFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void onLoginClick() {
        if (preferenceFragment == null) {
            preferenceFragment = new ProfileEditFragment();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 若已经添加了其他fragment, 不再添加(跳转)
        if (getSupportFragmentManager().getBackStackEntryCount() > 1 && getSupportFragmentManager().getBackStackEntryAt(1) != null) return;

        // 移除infoCheckFail fragment  info 信息检查不通过
        if ((infoCheckFailFragment != null)) transaction.remove(infoCheckFailFragment);
        if (preferenceFragment.isAdded()) return;
        transaction.add(R.id.content, preferenceFragment, "preference")
                .addToBackStack(LoginFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void showCheckFail() {
        if (checkFailFragment == null) {
            checkFailFragment = new GuideMainFragment();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 若已经添加了其他fragment, 不再添加(跳转)
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 && getSupportFragmentManager().getBackStackEntryAt(0) != null) return;
        // 移除首页fragment
        if ((homeFragment != null)) transaction.remove(homeFragment);
        if (checkFailFragment.isAdded()) return;
        transaction.add(R.id.content, checkFailFragment, "infocheckfail")
                .addToBackStack(MainPageFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void openPersonalCenterFromInfo() {
        // Opens the personal center with tag "b", the same extra that onUnfinishedOrderExists
        // sends.
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        intent.putExtra("tag", "b");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // 占背后的fragment数 homePage保留
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        LogUtil.logError("回退栈的个数。。。。。"+backStackEntryCount);
        if (backStackEntryCount == 0) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.showCenterToast(this, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                LogUtil.logError("exit application..........");
                // Before exiting, the method sends the work-end request and unregisters the
                // location listener. The listener is set to null so onDestroy skips a second
                // unregister.
                loadUserInfo();
                if(locationListener != null){
                    locationClient.unRegisterLocationListener(locationListener);
                    locationListener = null;
                }
                super.onBackPressed();
            }
            LogUtil.logError("0000000000000000000");
        } else if (backStackEntryCount == 2) {
            // With two entries, index 1 is the top one, and its name is the class name that was
            // passed to addToBackStack.
            String tag = getSupportFragmentManager().getBackStackEntryAt(1).getName();
            LogUtil.logError(tag + " ");
            if (TextUtils.equals(RegisterFragment.class.getName(), tag) ||
                    TextUtils.equals(LoginFragment.class.getName(), tag)) {
                getSupportFragmentManager().popBackStack(MainPageFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                super.onBackPressed();
                LogUtil.logError("2222222222d  ***  22222222");
            }
            LogUtil.logError("222222222222222222");
        } else {
            super.onBackPressed();
            LogUtil.logError("111111111111");
        }
    }

    @Override
    public void onAppointmentGrabbed(String customname, String serverTime, String scenicRegionName, String scenicRegionDesc, int classType, String customerPhone, String headIcon, String productName, int hasOrder) {
        if (orderDetailFragment == null) {
            orderDetailFragment = new OrderDetailFragment2();
        }
        orderDetailFragment.setCallback(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().getBackStackEntryCount() > 1 && getSupportFragmentManager().getBackStackEntryAt(1) != null) return;

        Bundle args = new Bundle();
        args.putString("customname", customname);
        args.putString("serverTime", serverTime);
        args.putString("scenicRegionName", scenicRegionName);
        args.putString("scenicRegionDesc", scenicRegionDesc);
        args.putInt("cost", classType);
        args.putString("mobile", customerPhone);
        args.putString("headIcon", headIcon);
        args.putString("productName", productName);
        args.putInt("isAppointment",hasOrder);
        orderDetailFragment.setArguments(args);

        // 移除 orderWaitingList fragment
        if ((orderWaitingFragment != null)) transaction.remove(orderWaitingFragment);
        transaction.replace(R.id.content, orderDetailFragment, "orderDetail")
                .addToBackStack(OrderListFragment2.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void onOrderGrabbed(String customname, String orderTime, String scenicRegionName, String scenicRegionDesc, int classType, String customerPhone, long orderId, String mainOrderId, String subOrderId, String pic, String productName, String headIcon, int personNum) {

        if (groupOrderDetailFragment == null) {
            groupOrderDetailFragment = new OrderFragment();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().getBackStackEntryCount() > 1 && getSupportFragmentManager().getBackStackEntryAt(1) != null) return;

        Bundle args = new Bundle();
        args.putString("customname", customname);
        args.putString("serverTime", orderTime);
        args.putString("scenicRegionName", scenicRegionName);
        args.putString("scenicRegionDesc", scenicRegionDesc);
        args.putInt("cost", classType);
        args.putString("mobile", customerPhone);
        args.putLong("num", orderId);
        args.putString("mainOrderId", mainOrderId);
        args.putString("subOrderId", subOrderId);
        args.putString("pic", pic);
        args.putString("productName", productName);
        args.putString("headIcon", headIcon);
        args.putInt("totalNum",personNum);
        groupOrderDetailFragment.setArguments(args);

        // 移除 orderWaitingList fragment
        if ((orderWaitingFragment != null)) transaction.remove(orderWaitingFragment);
        transaction.replace(R.id.content, groupOrderDetailFragment, "GroupOrderDetail")
                .addToBackStack(OrderListFragment2.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void onGrabFailed() {
        if (orderFailFragment == null) {
            orderFailFragment = new NoOrderFragment();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().getBackStackEntryCount() > 1 && getSupportFragmentManager().getBackStackEntryAt(1) != null) return;
        // 移除 orderWaitingList fragment
        if ((orderWaitingFragment != null)) transaction.remove(orderWaitingFragment);
        transaction.replace(R.id.content, orderFailFragment, "orderFail")
                .addToBackStack(OrderListFragment2.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void onUnfinishedOrderExists() {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        intent.putExtra("tag", "b");
        startActivity(intent);
    }

    @Override
    public void onResult(String scenicRegionName, String scenicRegionDesc) {
        Intent intent = new Intent(this, OrderPlanActivity.class);
        intent.putExtra("scenicRegionName", scenicRegionName);
        intent.putExtra("scenicRegionDesc", scenicRegionDesc);
        intent.putExtra("ACTIVITY_FLAG", true);

        startActivity(intent);
    }

    /**
     * Posts the stored id (as "gid") and token to AppUrls.GUIDE_WORK_END. A missing preference
     * becomes an empty string. It runs only on the exit path of onBackPressed, and the result goes
     * to HomeResponseListener or HomeErrorListener.
     */
    private void loadUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gid", PrefUtil.getString("id", ""))
                    .put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> param = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.GUIDE_WORK_END, new HomeResponseListener(this), new HomeErrorListener(this), param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener only if onBackPressed has not already done so. In that case
        // locationClient is also set to null; otherwise it keeps its reference.
        if(locationListener != null && locationClient != null){
            locationClient.unRegisterLocationListener(locationListener);
            locationClient = null;
        }
        instance = null;
        LogUtil.logError("HomeActivity + onDestroy ...");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.logError("HomeActivity + onStop ...");
    }



}
