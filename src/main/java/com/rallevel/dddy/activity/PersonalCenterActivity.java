/*
 * Hosts the personal-center screens in a single container view. The first fragment is chosen from
 * the intent's tag extra, and later fragments are swapped in as the fragments fire the callbacks
 * this activity implements. Each navigation callback creates its target fragment once, keeps it in
 * a field and reuses it. It fills a fresh argument Bundle, removes the list fragment it came from,
 * and adds the target with a back-stack entry so that Back returns to the list. The app-update
 * flow shares the fields updateUrl, updateDescription, apkPath and apkFile across
 * showUpdateDialog, downloadApk and installApk.
 */
package com.rallevel.dddy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.TouristCouponBean;
import com.rallevel.dddy.fragment.AboutFragment;
import com.rallevel.dddy.fragment.BankPagerFragment;
import com.rallevel.dddy.fragment.ContactFragment;
import com.rallevel.dddy.fragment.GroupOrderFragment;
import com.rallevel.dddy.fragment.IdentityPhotoFragment;
import com.rallevel.dddy.fragment.InviteFragment;
import com.rallevel.dddy.fragment.OrderActionListener;
import com.rallevel.dddy.fragment.OrderCallback;
import com.rallevel.dddy.fragment.OrderDetailFragment;
import com.rallevel.dddy.fragment.OrderListFragment;
import com.rallevel.dddy.fragment.PersonalInfoFragment;
import com.rallevel.dddy.fragment.PhotoPickListener;
import com.rallevel.dddy.fragment.SettingsCallback;
import com.rallevel.dddy.fragment.SettingsFragment;
import com.rallevel.dddy.order.AppraiseFragment;
import com.rallevel.dddy.order.GuideFragment;
import com.rallevel.dddy.order.OrderClickCallback;
import com.rallevel.dddy.order.OrderStatusFragment;
import com.rallevel.dddy.order.PaymentCallback;
import com.rallevel.dddy.order.ProfileFragment;
import com.rallevel.dddy.order.TouristCouponPayFragment;
import com.rallevel.dddy.order.OrderUpdateCallback;
import com.rallevel.dddy.order.TripUpdateCallback;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import java.io.File;
import java.util.Map;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends AppCompatActivity implements TripUpdateCallback,OrderClickCallback,PaymentCallback
,OrderUpdateCallback,OrderCallback,OrderActionListener,PhotoPickListener,SettingsCallback{

    /**
     * Created on the first onAbout call and then reused, so every later visit shows the same
     * instance.
     */
    private ContactFragment connectFragment;
    /**
     * Created on the first onClearCache call and then reused.
     */
    private AboutFragment aboutFragment;
    /**
     * Horizontal progress dialog with a maximum of 100. It is package-visible and is replaced by a
     * new dialog on every fresh download in downloadApk.
     */
    ProgressDialog progressDialog;
    /**
     * Made visible by onLogout before the version check is posted.
     */
    RelativeLayout contentLayout;
    /**
     * Stays null until downloadApk runs while external storage is mounted; while it is null,
     * downloadApk always takes the download branch.
     */
    private File apkFile;
    /**
     * Holds the external-storage directory plus /dudu/, then the app name plus .apk. It is set
     * only while storage is mounted.
     */
    private String apkPath;
    /**
     * Set only for tags b and f. It is removed from the container when an order detail or a group
     * order is opened over it.
     */
    private OrderListFragment orderFragment;
    private GroupOrderFragment groupOrderFragment;
    private AppraiseFragment touristEvaluateFragment;
    private OrderDetailFragment orderDetailFragment;
    private OrderStatusFragment touristServerFragment;
    private TouristCouponPayFragment touristPayFragment;
    /**
     * Written fully qualified because the imported com.rallevel.dddy.fragment.OrderDetailFragment
     * has the same simple name. This is the tourist-side detail opened by onOrderTapped.
     */
    private com.rallevel.dddy.order.OrderDetailFragment touristOrderFragment;
    /**
     * Fully qualified for the same reason as the field above; it is the tourist order list created
     * for tag B and removed by the tourist navigation callbacks.
     */
    private com.rallevel.dddy.order.OrderListFragment touristFragment;
    /**
     * Created on the first onPhotoAction call and then reused.
     */
    private IdentityPhotoFragment scaleFragment;
    /**
     * Package-visible update fields. showUpdateDialog expects updateDescription to be set first; a
     * null value throws when replace is called on it.
     */
    String updateUrl;
    String updateDescription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);

        // One transaction collects the starting fragment and is committed at the end, even when no
        // fragment was added.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        contentLayout = (RelativeLayout) findViewById(R.id.personal_content_layout);

        // The tag extra chooses the first screen. A missing or unknown tag leaves the container
        // empty, and the empty transaction is still committed.
        String action = getIntent().getStringExtra("tag");
        LogUtil.logError("personal +  "+action);
        if (action != null) {
            switch (action) {
                case "a"://账户
                    // Fragments are added only on a fresh start. After re-creation, the fragment
                    // manager restores the previous fragments itself, and adding again would stack
                    // duplicates in the container.
                    if (savedInstanceState == null) {
                        ft.add(R.id.container, new BankPagerFragment());
                    }
                    break;
                case "b"://订单
                    if (savedInstanceState == null) {
                        orderFragment = new OrderListFragment();
                        // Registers this activity with the list so that taps reach this activity's
                        // navigation callbacks.
                        orderFragment.setCallback(this);
                        ft.add(R.id.container, orderFragment);
                    }
                    break;
                case "c"://邀请导游
                    if (savedInstanceState == null) {
                        InviteFragment inviteFragment = new InviteFragment();
                        // InviteFragment serves both tag c and tag C and differs only in the mode
                        // argument: guide here and tourist for C.
                        Bundle mBundle=new Bundle();
                        mBundle.putString("mode","guide");
                        inviteFragment.setArguments(mBundle);
                        ft.add(R.id.container, inviteFragment);
                    }
                    break;
                // Upper-case and lower-case d both open settings. For every other letter, the two
                // cases open different screens.
                case "D"://设置
                case "d"://设置
                    if (savedInstanceState == null) {
                        SettingsFragment mineSettingsFragment = new SettingsFragment();
                        mineSettingsFragment.setCallback(this);
                        ft.add(R.id.container, mineSettingsFragment);
                    }
                    break;
                case "e"://个人信息
                    if (savedInstanceState == null) {
                        PersonalInfoFragment infoFragment = new PersonalInfoFragment();
                        infoFragment.setPhotoPickListener(this);
                        ft.add(R.id.container, infoFragment);
                    }
                    break;
                // Tag f builds exactly the same OrderListFragment setup as tag b, including
                // assigning the orderFragment field.
                case "f"://导游的订单
                    if (savedInstanceState == null) {
                        orderFragment = new OrderListFragment();
                        orderFragment.setCallback(this);
                        ft.add(R.id.container, orderFragment);
                    }
                    break;
                case "E":
                    if (savedInstanceState == null) {
                        ft.add(R.id.container, new ProfileFragment());
                    }
                    break;
                case "A"://导游账户
                    if (savedInstanceState == null) {
                        ft.add(R.id.container, new GuideFragment());
                    }
                    break;
                case "B"://游客的订单
                    if (savedInstanceState == null) {
                        // Uses the order-package list, whose taps arrive at onOrderTapped,
                        // onBookedOrderTapped or onGroupOrderTapped through setListener.
                        touristFragment = new com.rallevel.dddy.order.OrderListFragment();
                        touristFragment.setListener(this);
                        ft.add(R.id.container, touristFragment);
                    }
                    break;
                case "C"://邀请通讯录
                    if (savedInstanceState == null) {
                        InviteFragment inviteFragment = new InviteFragment();
                        Bundle mBundle=new Bundle();
                        mBundle.putString("mode","tourist");
                        inviteFragment.setArguments(mBundle);
                        ft.add(R.id.container, inviteFragment);
                    }
                    break;
            }
        }
        // Commits whatever the switch added. When the tag is unknown or the activity was
        // re-created, the transaction holds nothing.
        ft.commit();
    }

    @Override
    public void onLogout() {
        // Shows contentLayout, then posts a version check. The JSON body {"deviceType":"Android"}
        // is turned into request parameters by RequestParams.buildParams and sent to
        // AppUrls.CHECK_VERSION. The response and error listeners each hold this activity.
        contentLayout.setVisibility(View.VISIBLE);
        JSONObject object = new JSONObject();
        try {
            object.put("deviceType","Android");
            Map<String, String> map = RequestParams.buildParams(object.toString());
            RequestHelper.postRequest(ContextUtil.getAppContext(),
                    AppUrls.CHECK_VERSION,
                    new CheckVersionResponseListener(this),
                    new CheckVersionErrorListener(this),
                    map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the update prompt from updateDescription, turning each full-width stop 。 into a line
     * break, so "A。B。" shows as two lines. The positive button goes to UpdateConfirmListener and
     * the negative one to DialogDismissListener; both receive this activity.
     */
    final void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PersonalCenterActivity.this);
        builder.setTitle("发现新版本")
                .setMessage(updateDescription.replace("。", "\n"))
                .setPositiveButton("立即升级", new UpdateConfirmListener(this))
                .setNegativeButton("下次再说", new DialogDismissListener(this));
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        builder.show();
    }

    void downloadApk(String updateUrl) {
        // While storage is mounted, the method makes sure the /dudu/ directory exists and points
        // apkFile at the app-named .apk inside it. mkdirs only logs its result, and a failure does
        // not stop the flow.
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            apkPath = Environment.getExternalStorageDirectory() + "/dudu/";
            File dir = new File(apkPath);
            if (!dir.exists()) {
                boolean b = dir.mkdirs();
                LogUtil.logError("文件夹创建 " + b);
            }
            apkPath = apkPath + ContextUtil.getString2(R.string.app_name) + ".apk";
            apkFile = new File(apkPath);
        }
        // apkUpdateTime is stored as a string of milliseconds. The default "0" means no recorded
        // download, and a non-numeric value makes Long.valueOf throw.
        long apkTime = Long.valueOf(PrefUtil.getString("apkUpdateTime", "0"));
        LogUtil.logError("apk  开始下载 apktime" + apkTime + "----" + System.currentTimeMillis());
        // A package downloaded shortly before is installed again instead of being fetched anew
        if (apkTime > 0 && apkFile != null && apkFile.length() > 0 && System.currentTimeMillis() - apkTime < (1000 * 60 * 24)) {
            // The reuse window is 1000*60*24 = 1,440,000 ms. For example, a non-empty file stamped
            // 600,000 ms ago is installed again without any network use.
            installApk();
        } else {
            // Otherwise a progress dialog with a maximum of 100 is shown before the transfer
            // starts. Neither Back nor a touch outside the dialog closes it.
            ToastUtil.showToast(PersonalCenterActivity.this, "嘟嘟导游开始下载");
            progressDialog = new ProgressDialog(PersonalCenterActivity.this);
            progressDialog.setMessage("嘟嘟导游正在下载中...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            LogUtil.logError("apk  开始下载。。。" + apkPath);
            // The transfer starts only while storage is mounted. FinalHttp writes to apkPath and
            // reports through an ApkDownloadCallback that holds this activity.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                FinalHttp fh = new FinalHttp();
                fh.download(updateUrl, apkPath, new ApkDownloadCallback(this));
            }
        }
    }

    /**
     * Opens apkFile with the Android package-archive MIME type, so apkFile must already be set by
     * downloadApk. The intent is started from the application context, which is not an activity,
     * so FLAG_ACTIVITY_NEW_TASK is required.
     */
    final void installApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtil.getAppContext().startActivity(intent);
    }

    @Override
    public void onClearCache() {
        // Swaps the reused AboutFragment into the container under the tag ABOUT. The back-stack
        // entry is named after SettingsFragment, so Back returns to settings.
        // commitAllowingStateLoss lets the swap go through after state was saved, but the swap is
        // lost if the activity is then re-created.
        if (aboutFragment == null) {
            aboutFragment = new AboutFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, aboutFragment, "ABOUT")
                .addToBackStack(SettingsFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void onAbout() {
        // Same flow as onClearCache, using the reused ContactFragment tagged CONNECT.
        if (connectFragment == null) {
            connectFragment = new ContactFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container,connectFragment,"CONNECT")
                .addToBackStack(SettingsFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void onOrderTypeZero(String oid, int state, String scenicRegionName, String productName, String pic, int type) {
        // Opens the guide-side order detail. The fragment is created and given this activity as
        // listener only once; later calls reuse it and only replace its arguments.
        if (orderDetailFragment == null) {
            orderDetailFragment = new OrderDetailFragment();
            orderDetailFragment.setListener(this);
        }
        FragmentTransaction fft = getSupportFragmentManager().beginTransaction();
        LogUtil.logError(getSupportFragmentManager().getBackStackEntryCount()+"getSupportFragmentManager");
        // When the back stack is non-empty and holds an entry at index 0, the call only logs. The
        // detail is built and pushed when that entry is null or when the back stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (getSupportFragmentManager().getBackStackEntryAt(0) != null) {
                LogUtil.logError("hahahaha");
            }else{
                // The keys oid, state, scenicRegionName, productName, pic and type form the
                // argument set the detail fragment is given. The empty-stack branch below fills
                // the same keys.
                Bundle orderBundle = new Bundle();
                orderBundle.putString("oid", oid);
                orderBundle.putInt("state", state);
                orderBundle.putString("scenicRegionName", scenicRegionName);
                orderBundle.putString("productName", productName);
                orderBundle.putString("pic", pic);
                orderBundle.putInt("type", type);
                orderDetailFragment.setArguments(orderBundle);
                // The list is removed in the same transaction that adds the detail. Popping that
                // back-stack entry therefore reverses both steps and brings the list back.
                if (orderFragment != null) {
                    fft.remove(orderFragment);
                }
                // The isAdded check stops a repeated tap from adding the same instance twice,
                // which the fragment manager would reject with an exception.
                if (!orderDetailFragment.isAdded()){
                    fft.add(R.id.container,orderDetailFragment,"ORDER")
                            .addToBackStack(OrderListFragment.class.getName()).commitAllowingStateLoss();
                }
            }
        }else{
            Bundle orderBundle = new Bundle();
            orderBundle.putString("oid", oid);
            orderBundle.putInt("state", state);
            orderBundle.putString("scenicRegionName", scenicRegionName);
            orderBundle.putString("productName", productName);
            orderBundle.putString("pic", pic);
            orderBundle.putInt("type", type);
            orderDetailFragment.setArguments(orderBundle);
            if (orderFragment != null) {
                fft.remove(orderFragment);
            }
            if (!orderDetailFragment.isAdded()){
                fft.add(R.id.container,orderDetailFragment,"ORDER")
                        .addToBackStack(OrderListFragment.class.getName()).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onOrderTypeOne(String oid, int state, String scenicRegionName, String productName, String pic, int type) {
        // Same structure as onOrderTypeZero, but for GroupOrderFragment tagged GROUP_ORDER. No
        // listener is registered, and nothing is logged when the back stack already has an entry
        // at index 0.
        if (groupOrderFragment == null){
            groupOrderFragment = new GroupOrderFragment();
        }
        FragmentTransaction fft = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (getSupportFragmentManager().getBackStackEntryAt(0) != null) {
            }else{
                Bundle orderBundle = new Bundle();
                orderBundle.putString("oid", oid);
                orderBundle.putInt("state", state);
                orderBundle.putString("scenicRegionName", scenicRegionName);
                orderBundle.putString("productName", productName);
                orderBundle.putString("pic", pic);
                orderBundle.putInt("type", type);
                groupOrderFragment.setArguments(orderBundle);
                if (orderFragment != null) {
                    fft.remove(orderFragment);
                }
                if (!groupOrderFragment.isAdded()){
                    fft.add(R.id.container,groupOrderFragment,"GROUP_ORDER")
                            .addToBackStack(OrderListFragment.class.getName()).commitAllowingStateLoss();
                }
            }
        }else{
            Bundle orderBundle = new Bundle();
            orderBundle.putString("oid", oid);
            orderBundle.putInt("state", state);
            orderBundle.putString("scenicRegionName", scenicRegionName);
            orderBundle.putString("productName", productName);
            orderBundle.putString("pic", pic);
            orderBundle.putInt("type", type);
            groupOrderFragment.setArguments(orderBundle);
            if (orderFragment != null) {
                fft.remove(orderFragment);
            }
            if (!groupOrderFragment.isAdded()){
                fft.add(R.id.container,groupOrderFragment,"GROUP_ORDER")
                        .addToBackStack(OrderListFragment.class.getName()).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void submitOrder(long pubId, String scenicRegionName, String productDesc, String productName) {
        // Leaves this activity for OrderPlanActivity instead of swapping fragments. pubId is sent
        // under the key ctime, and ACTIVITY_FLAG is always false from here.
        Intent tIntent = new Intent(this, OrderPlanActivity.class);
        tIntent.putExtra("ctime", pubId);
        tIntent.putExtra("scenicRegionName", scenicRegionName);
        tIntent.putExtra("productDesc", productDesc);
        tIntent.putExtra("productName", productName);
        tIntent.putExtra("ACTIVITY_FLAG", false);
        startActivity(tIntent);
    }

    @Override
    public void refresh() {
        // Stores isGoHome as true before finishing, so the preference is already written when this
        // activity closes.
        PrefUtil.putBoolean2("isGoHome", true);
        finish();
    }

    @Override
    public void onPhotoAction(int typeflag) {
        // Pushes IdentityPhotoFragment with the flag argument, tagged scale. Unlike the order
        // paths, nothing is removed first, so the current screen stays beneath it. The back-stack
        // entry is named after PersonalInfoFragment.
        if (scaleFragment == null){
            scaleFragment = new IdentityPhotoFragment();
        }
        FragmentTransaction fft = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (getSupportFragmentManager().getBackStackEntryAt(0) != null) {
            }else{
                Bundle orderBundle = new Bundle();
                orderBundle.putInt("flag", typeflag);
                scaleFragment.setArguments(orderBundle);
                fft.add(R.id.container,scaleFragment,"scale")
                        .addToBackStack(PersonalInfoFragment.class.getName()).commitAllowingStateLoss();
            }
        }else{
            Bundle orderBundle = new Bundle();
            orderBundle.putInt("flag", typeflag);
            scaleFragment.setArguments(orderBundle);
            fft.add(R.id.container,scaleFragment,"scale")
                    .addToBackStack(PersonalInfoFragment.class.getName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onOrderTapped(String oid, int state, String scenicRegionName, String productName, String pic, int type, TouristCouponBean.CouponList voucherSendId) {
        // Tourist-side counterpart of onOrderTypeZero. It reuses touristOrderFragment but
        // registers this activity as its callback on every call. It also passes the coupon as a
        // Serializable under voucherSendId and removes touristFragment instead of orderFragment.
        if (touristOrderFragment == null){
            touristOrderFragment = new com.rallevel.dddy.order.OrderDetailFragment();
        }
        touristOrderFragment.setCallback(this);
        FragmentTransaction fft = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (getSupportFragmentManager().getBackStackEntryAt(0) != null) {
            }else{
                Bundle orderBundle = new Bundle();
                orderBundle.putString("oid", oid);
                orderBundle.putInt("state", state);
                orderBundle.putString("scenicRegionName", scenicRegionName);
                orderBundle.putString("productName", productName);
                orderBundle.putString("pic", pic);
                orderBundle.putInt("type", type);
                orderBundle.putSerializable("voucherSendId", voucherSendId);
                touristOrderFragment.setArguments(orderBundle);
                if (touristFragment != null) {
                    fft.remove(touristFragment);
                }
                if (!touristOrderFragment.isAdded()){
                    fft.add(R.id.container,touristOrderFragment,"touristORDER")
                            .addToBackStack(com.rallevel.dddy.order.OrderListFragment.class.getName()).commitAllowingStateLoss();
                }
            }
        }else{
            Bundle orderBundle = new Bundle();
            orderBundle.putString("oid", oid);
            orderBundle.putInt("state", state);
            orderBundle.putString("scenicRegionName", scenicRegionName);
            orderBundle.putString("productName", productName);
            orderBundle.putString("pic", pic);
            orderBundle.putInt("type", type);
            orderBundle.putSerializable("voucherSendId",voucherSendId);
            touristOrderFragment.setArguments(orderBundle);
            if (touristFragment != null) {
                fft.remove(touristFragment);
            }
            if (!touristOrderFragment.isAdded()){
                fft.add(R.id.container,touristOrderFragment,"touristORDER")
                        .addToBackStack(com.rallevel.dddy.order.OrderListFragment.class.getName()).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBookedOrderTapped(String scenicPic, String road, String orderId, int serverDuration, double cost, TouristCouponBean.CouponList voucherSendId, int sendId, long pubId) {
        // Opens the coupon payment screen over the tourist list, and setServerListener is called
        // on every tap. Several keys differ from the parameter names: scenicPic goes under
        // sceneryUrl, orderId under oid, serverDuration under mode, sendId under flag and pubId
        // under time.
        if (touristPayFragment == null){
            touristPayFragment = new TouristCouponPayFragment();
        }
        touristPayFragment.setServerListener(this);
        FragmentTransaction fft = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (getSupportFragmentManager().getBackStackEntryAt(0) != null) {
            }else{
                Bundle orderBundle = new Bundle();
                orderBundle.putString("sceneryUrl", scenicPic);
                orderBundle.putString("road", road);
                orderBundle.putString("oid", orderId);
                orderBundle.putDouble("cost", cost);
                orderBundle.putInt("mode", serverDuration);
                orderBundle.putInt("flag", sendId);
                orderBundle.putLong("time",pubId);
                orderBundle.putSerializable("voucherSendId", voucherSendId);
                touristPayFragment.setArguments(orderBundle);
                if (touristFragment != null) {
                    fft.remove(touristFragment);
                }
                if (!touristPayFragment.isAdded()){
                    fft.add(R.id.container,touristPayFragment,"touristPayFragment")
                            .addToBackStack(com.rallevel.dddy.order.OrderListFragment.class.getName()).commitAllowingStateLoss();
                }
            }
        }else{
            Bundle orderBundle = new Bundle();
            orderBundle.putString("sceneryUrl", scenicPic);
            orderBundle.putString("road", road);
            orderBundle.putString("oid", orderId);
            orderBundle.putDouble("cost", cost);
            orderBundle.putInt("mode", serverDuration);
            orderBundle.putInt("flag", sendId);
            orderBundle.putLong("time",pubId);
            orderBundle.putSerializable("voucherSendId",voucherSendId);
            touristPayFragment.setArguments(orderBundle);
            if (touristFragment != null) {
                fft.remove(touristFragment);
            }
            if (!touristPayFragment.isAdded()){
                fft.add(R.id.container,touristPayFragment,"touristPayFragment")
                        .addToBackStack(com.rallevel.dddy.order.OrderListFragment.class.getName()).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onGroupOrderTapped(String guide, String tel, String url, int sale, String objectUrl, double price, String orderId, int statusFlag) {
        // Opens AppraiseFragment from the tourist list. sale is stored as type, url as picUrl and
        // objectUrl as road. onOrderUpdated and onTripUpdate fill these same keys on the same
        // shared instance.
        if (touristEvaluateFragment == null){
            touristEvaluateFragment = new AppraiseFragment();
        }
        FragmentTransaction fft = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (getSupportFragmentManager().getBackStackEntryAt(0) != null) {
            }else{
                Bundle orderBundle = new Bundle();
                orderBundle.putString("guide", guide);
                orderBundle.putString("tel", tel);
                orderBundle.putString("picUrl", url);
                orderBundle.putString("oid", orderId);
                orderBundle.putInt("type", sale);
                orderBundle.putString("road", objectUrl);
                orderBundle.putDouble("cost", price);
                orderBundle.putInt("flag", statusFlag);
                touristEvaluateFragment.setArguments(orderBundle);
                if (touristFragment != null) {
                    fft.remove(touristFragment);
                }
                if (!touristEvaluateFragment.isAdded()){
                    fft.add(R.id.container,touristEvaluateFragment,"touristEvaluateFragment")
                            .addToBackStack(com.rallevel.dddy.order.OrderListFragment.class.getName()).commitAllowingStateLoss();
                }
            }
        }else{
            Bundle orderBundle = new Bundle();
            orderBundle.putString("guide", guide);
            orderBundle.putString("tel", tel);
            orderBundle.putString("picUrl", url);
            orderBundle.putString("oid", orderId);
            orderBundle.putInt("type", sale);
            orderBundle.putString("road", objectUrl);
            orderBundle.putDouble("cost", price);
            orderBundle.putInt("flag", statusFlag);
            touristEvaluateFragment.setArguments(orderBundle);
            if (touristFragment != null) {
                fft.remove(touristFragment);
            }
            if (!touristEvaluateFragment.isAdded()){
                fft.add(R.id.container,touristEvaluateFragment,"touristEvaluateFragment")
                        .addToBackStack(com.rallevel.dddy.order.OrderListFragment.class.getName()).commitAllowingStateLoss();
            }
        }
    }
    @Override
    public void onOrderUpdated(String guide, String tel, String url, int sale, String objectUrl, double price, String orderId, int statusFlag) {
        // Moves from the order status screen to AppraiseFragment without checking the back stack.
        // The status fragment is removed, and the back-stack entry is named after
        // OrderStatusFragment, so Back returns to the status screen.
        if (touristEvaluateFragment == null){
            touristEvaluateFragment = new AppraiseFragment();
        }

        Bundle orderBundle = new Bundle();
        orderBundle.putString("guide", guide);
        orderBundle.putString("tel", tel);
        orderBundle.putString("picUrl", url);
        orderBundle.putString("oid", orderId);
        orderBundle.putInt("type", sale);
        orderBundle.putString("road", objectUrl);
        orderBundle.putDouble("cost", price);
        orderBundle.putInt("flag", statusFlag);
        touristEvaluateFragment.setArguments(orderBundle);
        FragmentTransaction fft = getSupportFragmentManager().beginTransaction();
        if (touristServerFragment != null) {
            fft.remove(touristServerFragment);
        }
        if (!touristEvaluateFragment.isAdded()){
            // The tag here is touristEvaluateFragmetn, while onGroupOrderTapped uses
            // touristEvaluateFragment. A lookup by tag therefore finds the fragment only under the
            // name used by the path that added it.
            fft.add(R.id.container,touristEvaluateFragment,"touristEvaluateFragmetn")
                    .addToBackStack(OrderStatusFragment.class.getName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void submitPayment(String scenicPic, String road, int sale, double price, long pubId, String scenicSpot, String productName, String guideName, String plantime, String conformPhone,int couponSendId,double couponPrice,String orderId,int statusFlag,int touristFlag,String dealTime,long localTime) {
        // Moves from the payment screen to OrderStatusFragment and registers this activity as its
        // evaluate listener. The 17 parameters map to bundle keys, several of them renamed: pubId
        // becomes sTime, productName becomes serverDuration, plantime becomes productDesc,
        // conformPhone becomes guideTel, dealTime becomes preTime and touristFlag becomes
        // isAppointment.
        if (touristServerFragment == null){
            touristServerFragment = new OrderStatusFragment();
        }
        touristServerFragment.setEvaluateListener(this);
        FragmentTransaction fft = getSupportFragmentManager().beginTransaction();
        Bundle orderBundle = new Bundle();
        orderBundle.putString("pic",scenicPic);
        orderBundle.putString("road", road);
        orderBundle.putInt("type",sale);
        orderBundle.putInt("sendId",couponSendId);
        orderBundle.putInt("flag",statusFlag);
        orderBundle.putDouble("cost",price);
        orderBundle.putDouble("amount",couponPrice);
        orderBundle.putLong("sTime", pubId);
        orderBundle.putString("sPlace", scenicSpot);
        orderBundle.putString("serverDuration", productName);
        orderBundle.putString("guide", guideName);
        orderBundle.putString("productDesc", plantime);
        orderBundle.putString("guideTel", conformPhone);
        orderBundle.putString("oid",orderId);
        orderBundle.putString("preTime", dealTime);
        orderBundle.putLong("time", localTime);
        orderBundle.putInt("isAppointment", touristFlag);
        touristServerFragment.setArguments(orderBundle);
        // Removes the payment screen in the same transaction, and the back-stack entry is named
        // after TouristCouponPayFragment, so Back brings payment back.
        if (touristPayFragment != null) {
            fft.remove(touristPayFragment);
        }
        if (!touristServerFragment.isAdded()){
            fft.add(R.id.container,touristServerFragment,"touristServerFragment")
                    .addToBackStack(TouristCouponPayFragment.class.getName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onTripUpdate(String guide, String tel, String url, int sale, String objectUrl, double price, String orderId, int statusFlag) {
        // Opens AppraiseFragment from the tourist order detail. It removes touristOrderFragment
        // and names the back-stack entry after the order-package OrderDetailFragment, so Back
        // returns to that detail.
        if (touristEvaluateFragment == null){
            touristEvaluateFragment = new AppraiseFragment();
        }
        Bundle orderBundle = new Bundle();
        orderBundle.putString("guide", guide);
        orderBundle.putString("tel", tel);
        orderBundle.putString("picUrl", url);
        orderBundle.putString("oid", orderId);
        orderBundle.putInt("type", sale);
        orderBundle.putString("road", objectUrl);
        orderBundle.putDouble("cost", price);
        orderBundle.putInt("flag", statusFlag);
        touristEvaluateFragment.setArguments(orderBundle);
        FragmentTransaction fft = getSupportFragmentManager().beginTransaction();
        if (touristOrderFragment != null) {
            fft.remove(touristOrderFragment);
        }
        if (!touristEvaluateFragment.isAdded()){
            fft.add(R.id.container,touristEvaluateFragment,"touristEvaluateFragmetn")
                    .addToBackStack(com.rallevel.dddy.order.OrderDetailFragment.class.getName()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to the analytics agent. Each onResume call is paired with the
        // onPause call below.
        com.analytics.agent.Analytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.analytics.agent.Analytics.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Adds nothing to the saved state. After re-creation, the fragment fields start null and
        // are created again by the callbacks when first needed.
        super.onSaveInstanceState(outState);
    }


}
