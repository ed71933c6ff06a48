/*
 * Hosts the tourist flow as a stack of fragments in one container: a scenery list, then booking,
 * waiting, grabbed order, payment, order status and appraisal, each opened by a callback from the
 * screen before it. Each step hides the previous fragment and adds the next one. It records a
 * back-stack entry named after the previous fragment's class, and returns early when an entry
 * already exists at the depth that step expects. onBackPressed, onDismiss and onResume use those
 * names and counts to decide what back does or to pop back to the scenery list. On creation it
 * also starts periodic location updates. When the launching intent carries an update URL and a
 * description, it offers an APK upgrade that is downloaded, signature-checked and installed.
 */
package com.rallevel.dddy.activity.tourist;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.LoginActivity;
import com.rallevel.dddy.activity.PersonalCenterActivity;
import com.rallevel.dddy.application.BaseApplication;
import com.rallevel.dddy.bean.TouristCouponBean.CouponList;
import com.rallevel.dddy.fragment.SlideMenuFragment;
import com.rallevel.dddy.order.AppraiseFragment;
import com.rallevel.dddy.order.BookingFragment;
import com.rallevel.dddy.order.CitySceneryFragment;
import com.rallevel.dddy.order.HomeListener;
import com.rallevel.dddy.order.OrderCallback;
import com.rallevel.dddy.order.OrderSelectListener;
import com.rallevel.dddy.order.OrderStatusFragment;
import com.rallevel.dddy.order.OrderUpdateCallback;
import com.rallevel.dddy.order.PaymentCallback;
import com.rallevel.dddy.order.OrderCallback2;
import com.rallevel.dddy.order.TouristCouponPayFragment;
import com.rallevel.dddy.order.TouristOrderFragment;
import com.rallevel.dddy.order.WaitingOrderFragment;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.listener.LocationReceiver;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 游客主界面
 */
public class TouristHomeActivity extends AppCompatActivity implements OrderSelectListener, HomeListener, OrderCallback, PaymentCallback, OrderCallback2, OrderUpdateCallback {

    /**
     * Each of these fragments is created the first time its callback shows it and reused after
     * that. Every later call sets its listener and arguments again.
     */
    private CitySceneryFragment homeFragment;
    private TouristOrderFragment waitingGuideFragment;
    private WaitingOrderFragment grabbedOrderFragment;
    private TouristCouponPayFragment payFragment;
    private OrderStatusFragment serverFragment;
    private AppraiseFragment evaluateFragment;
    /**
     * Time of the previous back press at stack depth 0. It starts at 0, so currentTimeMillis minus
     * it is always over 2000 and the first press only shows the exit hint.
     */
    private long lastBackPressTime = 0L;
    private BookingFragment placeOrderFragment;
    /**
     * Set only when external storage is mounted. Otherwise apkFile stays null and installApk
     * refuses to install.
     */
    private File apkFile;
    private String apkFilePath;
    /**
     * Package-private so ConfirmUpgradeListener can pass it to downloadApk. It is read from the
     * "apkUpdateUrl" intent extra in onCreate.
     */
    String apkUpdateUrl;
    private String apkUpdateDescription;
    /**
     * Package-private. downloadApk creates and shows a new dialog each time it starts a download.
     */
    ProgressDialog progressDialog;
    private LocationClient locationClient;
    private LocationReceiver locationListener;
    /**
     * Static handle to the running activity. It is set in onCreate and set back to null in
     * onDestroy.
     */
    public static TouristHomeActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout);
        instance = this;
        // Uses the application-wide location client. The LocationReceiver registered next receives
        // each fix.
        locationClient = BaseApplication.getLocationClient();
        locationListener = new LocationReceiver();
        // The same listener object is passed to locationClient.unRegisterLocationListener in
        // onDestroy, which is why it is kept in a field.
        locationClient.registerLocationListener(locationListener);

        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        // 3 * 60 * 1000 = 180000 ms, so a fix is requested every three minutes.
        option.setScanSpan(3 * 60 * 1000);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient.setLocOption(option);
        locationClient.start();
        // Fragments are added only on a fresh start, because after recreation the fragment manager
        // restores them itself. homeFragment is assigned only here, so after recreation it stays
        // null and the later hides of it are skipped.
        if (savedInstanceState == null) {
            homeFragment = new CitySceneryFragment();
            homeFragment.setCallback(this);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container, homeFragment, "touristHome");

            SlideMenuFragment slideMenuFragment = new SlideMenuFragment();

            Bundle args = new Bundle();
            args.putString("identify", "tourist");
            slideMenuFragment.setArguments(args);
            // The side menu goes into its own frame, and the "identify" argument tells it the user
            // is a tourist.
            ft.add(R.id.lefrFrame, slideMenuFragment, "slideMenu");
            ft.commit();
        }

        Intent intent = getIntent();
        apkUpdateUrl = intent.getStringExtra("apkUpdateUrl");
        apkUpdateDescription = intent.getStringExtra("apkUpdateDescription");
        // Both extras must be non-empty. A URL without a description shows no dialog.
        if (!TextUtils.isEmpty(apkUpdateUrl) && !TextUtils.isEmpty(apkUpdateDescription)) {
            showUpgradeDialog();
        }
    }

    /**
     * Each Chinese full stop in the description becomes a line break, so "A。B" shows as two lines.
     * The dialog cannot be cancelled, so the user must choose one of the two buttons.
     */
    private void showUpgradeDialog() {
        // 显示更新对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("发现新版本").setMessage(apkUpdateDescription.replace("。", "\n"))
                .setPositiveButton("立即升级", new ConfirmUpgradeListener(this))
                .setNegativeButton("下次再说", new CancelUpgradeListener(this));
        builder.setCancelable(false);  //对话框不可取消
        builder.show();
    }

    /**
     * Builds the target path "<external storage>/dudu/<app name>.apk" and installs a recent copy
     * if one exists. Otherwise it shows a progress dialog capped at 100 and starts a download to
     * that path, reporting to ApkDownloadCallback.
     */
    void downloadApk(String apkUpdateUrl2) {
        if (android.text.TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            apkFilePath = Environment.getExternalStorageDirectory() + "/dudu/";
            File dir = new File(apkFilePath);
            // The mkdirs result is only logged, and a failure does not stop the method.
            if (!dir.exists()) {
                LogUtil.logError("文件夹创建 " + dir.mkdirs());
            }
            apkFilePath = apkFilePath + ContextUtil.getString2(R.string.app_name) + ".apk";
            apkFile = new File(apkFilePath);
        }
        // The time is stored as a string, and the default "0" means no download has been recorded.
        // A non-numeric stored value makes Long.valueOf throw NumberFormatException.
        long apkUpdateTime = Long.valueOf(PrefUtil.getString("apkUpdateTime", "0"));
        LogUtil.logError("apk  开始下载 apktime" + apkUpdateTime + "----" + System.currentTimeMillis());
        // 1440000 毫秒内已下载过的安装包直接安装
        if (apkUpdateTime > 0 && apkFile != null && apkFile.length() > 0 && System.currentTimeMillis() - apkUpdateTime < 1440000L) {
            installApk();
        } else {
            ToastUtil.showToast(TouristHomeActivity.this, "嘟嘟导游开始下载");
            progressDialog = new ProgressDialog(TouristHomeActivity.this);
            progressDialog.setMessage("嘟嘟导游正在下载中...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            // Neither the back key nor an outside touch can close the progress dialog during the
            // download.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            LogUtil.logError("apk  开始下载。。。" + apkFilePath);
            // The mount state is checked again before starting. FinalHttp writes the body to
            // apkFilePath and reports progress and completion to ApkDownloadCallback.
            if (android.text.TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
                FinalHttp fh = new FinalHttp();
                fh.download(apkUpdateUrl2, apkFilePath, new ApkDownloadCallback(this));
            }
        }
    }

    /**
     * Refuses to install any file that fails hasMatchingSignature. A failing file is deleted, with
     * the delete result logged, and a toast reports the failure.
     */
    final void installApk() {
        if (apkFile == null || !hasMatchingSignature(apkFile)) {
            if (apkFile != null) {
                LogUtil.logError("安装包签名不一致 " + apkFile.delete());
            }
            ToastUtil.showToast(TouristHomeActivity.this, "安装包校验失败");
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // A file URI with the package-archive MIME type makes the system installer handle the
        // intent.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the activity is started from the application context, not
        // from this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtil.getAppContext().startActivity(intent);
    }

    /**
     * Returns false if the archive cannot be parsed, has no signatures, or declares a package name
     * different from this app. Otherwise it compares the installed app's signature array with the
     * archive's using Arrays.equals, which needs the same length, order and elements. A missing
     * installed package also yields false.
     */
    private boolean hasMatchingSignature(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isAnimal", true);
        intent.putExtra("identify", "tourist");
        startActivity(intent);
    }

    /**
     * Posts the order id and the stored token to the cancel endpoint. A JSONException is only
     * printed and the request is still sent. An empty id is sent as-is.
     */
    private void reportExitOrder(String orderId) {
        String token = PrefUtil.getString("token", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("poid", orderId).put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> paramsMap = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.PREVIEW_ORDER_CANCEL, new CancelOrderListener(this),
                new SilentErrorListener(this), paramsMap);
    }

    /**
     * @desc 打开登录界面
     */
    @Override
    public void onGoHome() {
        openLogin();
    }

    /**
     * @desc 点击景区进入预约下单界面
     */
    @Override
    public void onSceneryPicked(String sceneryUrl, String sceneryName, String scenicCode) {
        // First step of the flow. It reuses one BookingFragment and gives it this activity as its
        // listener.
        if (placeOrderFragment == null) {
            placeOrderFragment = new BookingFragment();
        }
        placeOrderFragment.setListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // An entry at index 0 means the booking screen was already pushed, so repeated taps on a
        // scenery are ignored.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 && getSupportFragmentManager().getBackStackEntryAt(0) != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("sceneryUrl", sceneryUrl);
        args.putString("sceneryName", sceneryName);
        args.putString("scenicCode", scenicCode);
        placeOrderFragment.setArguments(args);
        if (homeFragment != null) {
            // Hiding keeps the scenery list's views and state. Popping the back-stack entry shows
            // it again.
            ft.hide(homeFragment);
        }
        if (!placeOrderFragment.isAdded()) {
            // The same CitySceneryFragment name is passed to popBackStack with 1 in onDismiss and
            // onResume.
            ft.add(R.id.container, placeOrderFragment, "placeOrderFragment").addToBackStack(CitySceneryFragment.class.getName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * @desc 进入等待导游接单界面
     */
    @Override
    public void placeOrder(int orderMode, String roadLine, int guideFee, int personNum, String line, String cityCode,
                           String getOnSite, double cost, String scenicCode, double saveValue, CouponList couponId, String scenicAreaCode, int isAppoint, String startTime) {
        // Second step. It goes on only while the stack holds at most one entry, because an entry
        // at index 1 means the waiting screen is already up.
        if (waitingGuideFragment == null) {
            waitingGuideFragment = new TouristOrderFragment();
        }
        waitingGuideFragment.setOrderCallback(this);
        if (getSupportFragmentManager().getBackStackEntryCount() > 1 && getSupportFragmentManager().getBackStackEntryAt(1) != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        // Keys don't follow the parameter names: guideFee goes under "serveLong", getOnSite under
        // "startPlace" and scenicCode under "sceneryUrl". The fragment must read these keys.
        args.putInt("orderMode", orderMode);
        args.putString("roadLine", roadLine);
        args.putInt("serveLong", guideFee);
        args.putInt("personNum", personNum);
        args.putSerializable("voucherSendId", couponId);
        args.putString("line", line);
        args.putString("cityCode", cityCode);
        args.putString("startPlace", getOnSite);
        args.putDouble("cost", cost);
        args.putDouble("saveValue", saveValue);
        args.putString("sceneryUrl", scenicCode);
        args.putString("scenicRegionCode", scenicAreaCode);
        args.putInt("isAppointment", isAppoint);
        args.putString("preTime", startTime);
        waitingGuideFragment.setArguments(args);
        if (placeOrderFragment != null) {
            ft.hide(placeOrderFragment);
        }
        if (!waitingGuideFragment.isAdded()) {
            ft.add(R.id.container, waitingGuideFragment, "touristWaitingGuideFragment")
                    .addToBackStack(BookingFragment.class.getName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onOrderSubmitted(String order, String road, int mode, String startPlace, double cost, String sceneryUrl, double saveValue, CouponList couponId, int isAppoint, String preTime) {
        // Third step. An entry at index 2 means the grabbed-order screen is already shown, so the
        // call is ignored.
        if (grabbedOrderFragment == null) {
            grabbedOrderFragment = new WaitingOrderFragment();
        }
        grabbedOrderFragment.setOrderListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().getBackStackEntryCount() > 2 && getSupportFragmentManager().getBackStackEntryAt(2) != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("order", order);
        args.putString("road", road);
        args.putString("startPlace", startPlace);
        args.putInt("mode", mode);
        args.putDouble("cost", cost);
        args.putSerializable("voucherSendId", couponId);
        args.putDouble("saveValue", saveValue);

        args.putString("sceneryUrl", sceneryUrl);
        args.putInt("isAppointment", isAppoint);
        args.putString("preTime", preTime);

        grabbedOrderFragment.setArguments(args);
        if (waitingGuideFragment != null) {
            ft.hide(waitingGuideFragment);
        }
        if (!grabbedOrderFragment.isAdded()) {
            ft.add(R.id.container, grabbedOrderFragment, "grabbedOrderFragment")
                    .addToBackStack(TouristOrderFragment.class.getName()).commitAllowingStateLoss();
        }
    }

    /**
     * Opens the personal centre with tag "B", then pops every entry down to and including the
     * first one named after CitySceneryFragment, which leaves the scenery list as the only screen.
     */
    @Override
    public void onDismiss() {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        intent.putExtra("tag", "B");
        startActivity(intent);
        getSupportFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * @desc 进入游客付款页面
     */
    @Override
    public void onOrderSelected(String address, int guideMode, String fee, double cost, String oid, CouponList couponList, int flag, int isAppoint, String preTime) {
        // Fourth step. It is guarded by an entry at index 3, and its back-stack entry is named
        // after WaitingOrderFragment.
        if (payFragment == null) {
            payFragment = new TouristCouponPayFragment();
        }
        payFragment.setServerListener(this);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().getBackStackEntryCount() > 3 && getSupportFragmentManager().getBackStackEntryAt(3) != null) {
            return;
        }
        Bundle args = new Bundle();
        // address is stored under "sceneryUrl" and fee under "road", so the payment fragment reads
        // them by those keys.
        args.putString("sceneryUrl", address);
        args.putString("road", fee);
        args.putInt("mode", guideMode);
        args.putInt("flag", flag);
        args.putDouble("cost", cost);
        args.putString("oid", oid);
        args.putInt("isAppointment", isAppoint);
        args.putString("preTime", preTime);
        args.putSerializable("voucherSendId", couponList);
        payFragment.setArguments(args);
        if (grabbedOrderFragment != null) {
            ft.hide(grabbedOrderFragment);
        }
        if (!payFragment.isAdded()) {
            ft.add(R.id.container, payFragment, "touristPayFragment").addToBackStack(WaitingOrderFragment.class.getName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void submitPayment(String witness, String roadLine, int personNum, double serveLong, long perGuideFee,
                              String getOnSite, String line, String cityCode, String scenicName, String scenicRegionCode, int couponId,
                              double couponMoney, String orderId, int orderMode, int isAppoint, String preTime, long preTimeLong) {
        // Fifth step. It is guarded by an entry at index 4 and pushes the order-status screen over
        // the hidden payment screen.
        if (serverFragment == null) {
            serverFragment = new OrderStatusFragment();
        }
        serverFragment.setEvaluateListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().getBackStackEntryCount() > 4 && getSupportFragmentManager().getBackStackEntryAt(4) != null) {
            return;
        }
        Bundle args = new Bundle();
        // Keys differ from the parameter names. For example, serveLong goes under "cost",
        // perGuideFee under "sTime", couponMoney under "amount" and scenicRegionCode under
        // "guideTel".
        args.putString("pic", witness);
        args.putString("road", roadLine);
        args.putInt("type", personNum);
        args.putInt("sendId", couponId);
        args.putInt("flag", orderMode);
        args.putDouble("cost", serveLong);
        args.putDouble("amount", couponMoney);
        args.putLong("sTime", perGuideFee);
        args.putString("sPlace", getOnSite);
        args.putString("serverDuration", line);
        args.putString("guide", cityCode);
        args.putString("productDesc", scenicName);
        args.putString("guideTel", scenicRegionCode);
        args.putString("oid", orderId);
        args.putLong("time", preTimeLong);
        args.putString("preTime", preTime);
        args.putInt("isAppointment", isAppoint);
        serverFragment.setArguments(args);
        if (payFragment != null) {
            ft.hide(payFragment);
        }
        if (!serverFragment.isAdded()) {
            ft.add(R.id.container, serverFragment, "touristServerFragment")
                    .addToBackStack(TouristCouponPayFragment.class.getName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onOrderUpdated(String guide, String witness, String sceneryUrl, int orderMode, String roadLine,
                               double serveLong, String orderId, int flag) {
        // Last step. It is guarded by an entry at index 5, so a sixth entry means the appraisal
        // screen is showing. onBackPressed then pops everything at count 6.
        if (evaluateFragment == null) {
            evaluateFragment = new AppraiseFragment();
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 5 && getSupportFragmentManager().getBackStackEntryAt(5) != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("guide", guide);
        // witness is stored under "tel" and sceneryUrl under "picUrl".
        args.putString("tel", witness);
        args.putString("picUrl", sceneryUrl);
        args.putString("oid", orderId);
        args.putInt("type", orderMode);
        args.putString("road", roadLine);
        args.putDouble("cost", serveLong);
        args.putInt("flag", flag);
        evaluateFragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (serverFragment != null) {
            ft.hide(serverFragment);
        }
        if (!evaluateFragment.isAdded()) {
            ft.add(R.id.container, evaluateFragment, "touristEvaluateFragmetn")
                    .addToBackStack(OrderStatusFragment.class.getName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Count 0 asks for a second press within 2000 ms, then reports poid and exits. At 2 and 3
        // the press is ignored when the tag at index 1 or 2 is the booking or order name. At 4 and
        // 5 it is always ignored, and at 6 it pops back to CitySceneryFragment's entry. Any other
        // count goes to default back handling.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        LogUtil.logError("回退栈的个数。。。。。" + count);
        // Count 1 is not listed, so back on the booking screen falls to default handling and pops
        // it.
        if (count == 0) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.showCenterToast(this, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                LogUtil.logError("exit application..........");
                String oid = PrefUtil.getString("poid", "");
                reportExitOrder(oid);
                super.onBackPressed();
            }
            LogUtil.logError("0000000000000000000");
        } else if (count == 2) {
            String tag = getSupportFragmentManager().getBackStackEntryAt(1).getName();
            LogUtil.logError(tag + " ");
            if (TextUtils.equals(BookingFragment.class.getName(), tag)) {
                LogUtil.logError("nothing todo...");
            } else {
                super.onBackPressed();
                LogUtil.logError("2222222222d  ***  22222222");
            }
        } else if (count == 3) {
            String tag = getSupportFragmentManager().getBackStackEntryAt(2).getName();
            if (TextUtils.equals(TouristOrderFragment.class.getName(), tag)) {
                LogUtil.logError("nothing todo...");
            } else {
                super.onBackPressed();
            }
        } else if (count == 4) {
            LogUtil.logError("nothing to do...");
        } else if (count == 5) {
            LogUtil.logError("nothing to do...");
        } else if (count == 6) {
            // Count 6 means the appraisal screen is showing. Back pops the whole stack and returns
            // to the scenery list.
            getSupportFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            super.onBackPressed();
            LogUtil.logError("111111111111");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored "isGoHome" flag is acted on here and then reset to false. The next resume
        // therefore does not pop again.
        boolean goHome = PrefUtil.getBoolean("isGoHome", false);
        LogUtil.logError(goHome + " ==  goHome");
        if (goHome) {
            getSupportFragmentManager().popBackStack(CitySceneryFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            PrefUtil.putBoolean2("isGoHome", false);
        }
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
        // Unregisters the same listener object registered in onCreate and drops this activity's
        // reference to the client.
        if (locationListener != null && locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient = null;
        }
        instance = null;
    }
}
