/*
 * Shows the withdraw form for the bound bank card. createContentView inflates the layout and finds
 * the views, then setupViews loads the bound card when the network is up, registers an SMS content
 * observer and wires the buttons and input watchers. handleBankInfo takes the card lookup's
 * response text, fills the card fields and sends message codes to WithdrawHandler to end loading,
 * show the login hint or jump to another page. requestSmsCode and submitWithdraw post requests
 * whose results go to the listener classes. startCountdown runs CountdownTask2 every second, and
 * the handler's countdown case keeps the counter and cancels the timer.
 */
package com.rallevel.dddy.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.GuideBindBankInfoBean;
import com.rallevel.dddy.executor.ExecutorHolder;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.KeyboardUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawFragment extends BaseTabFragment {

    TextView branchText;
    TextView cityText;
    ImageView loadingIcon;
    EditText amountInput;
    RelativeLayout loginHintLayout;
    Button submitButton;
    TextView provinceText;
    /**
     * Set from the card lookup and later sent unformatted in the withdraw request; the screen
     * shows a spaced copy.
     */
    String account;

    Button sendCodeButton;
    RelativeLayout loadingLayout;

    /**
     * The observer is registered on this URI with descendants included, so changes under any SMS
     * sub-path also reach it.
     */
    private Uri smsUri = Uri.parse("content://sms/");
    ImageView bankLogo;

    TextView bankNameText;
    ImageView closeButton;

    TextView holderName;
    TextView cardNumberText;

    RelativeLayout withdrawProgress;
    private ImageView selectBankButton;
    private SmsObserver smsObserver;
    ImageView contactPicker;
    EditText codeInput;
    private String bankCode;
    private String branchCode;

    private String bankName;
    /**
     * Seconds left before the code button is enabled again. The handler shows the value, then
     * decrements it, and resets it to 120 when it reaches 0.
     */
    int countdownSeconds = 120;
    Timer countdownTimer;
    TimerTask countdownTask;

    /**
     * Built when the fields are set up, with this fragment as owner. The observer, runnables and
     * listeners all post to this one handler.
     */
    Handler handler = new WithdrawHandler(this);

    /**
     * Every view used here is found in createContentView, so that method must run first or these
     * calls dereference null fields.
     */
    @Override
    public void setupViews() {

        // Without a network the card lookup is skipped here, and createContentView has already
        // shown the login hint instead.
        if (NetworkUtils.isNetworkAvailable()) {
            //获取已有银行卡信息
            loadBankInfo();
        }


        LogUtil.logError("");
        // Registered once per setupViews and removed in onDestroy. Calling setupViews again
        // without a destroy would register another observer while the field keeps only the newest
        // one.
        smsObserver = new SmsObserver(this, handler);
        ContextUtil.getAppContext().getContentResolver().registerContentObserver(smsUri, true, smsObserver);


        LogUtil.logError("initData  -------------");
        //提交提现申请按钮
        submitButton.setOnClickListener(new WithdrawClickListener(this));
        //发送验证码按钮
        sendCodeButton.setOnClickListener(new RefreshClickListener3(this));

        // 切换提现到其他银行卡
        selectBankButton.setOnClickListener(new ShowDialogClickListener(this));

        // 过滤输入金额
        amountInput.addTextChangedListener(new AmountTextWatcher(this));

        // 过滤输入验证码
        codeInput.addTextChangedListener(new CardNumberTextWatcher(this));

        // 清空金额
        closeButton.setOnClickListener(new ClearAmountClickListener(this));

        //清空verifycode
        contactPicker.setOnClickListener(new ClearCodeClickListener(this));
    }

    /**
     * Shows the loading layout and posts the stored token as JSON. The success and failure
     * listeners decide when the loader is hidden.
     */
    final void loadBankInfo() {
        //显示加载进度条，
        loadingLayout.setVisibility(View.VISIBLE);
        JSONObject inputParams = new JSONObject();
        try {
            inputParams.put("", PrefUtil.getString("", ""))
                    .put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON text is wrapped into the form parameters that postRequest sends.
        Map<String, String> params = RequestParams.buildParams(inputParams.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.GUIDE_GET_BIND_BANK, new BindCardResponseListener(this), new BankInfoErrorListener(this), params);
    }

    /**
     * Works through the lookup JSON step by step. A successful reply with card info ends loading
     * through message 0 and fills the card fields. A successful reply without card info schedules
     * message 100 after half a second. A failed reply hides the loader and shows a toast. Empty
     * text hides the loader, shows a toast and sends message 2. If parsing gives null, or data is
     * null, nothing here changes the loading layout.
     */
    void handleBankInfo(String info) {

        if (!TextUtils.isEmpty(info)) {


            GuideBindBankInfoBean guideBindBankInfoBean = JsonUtil.fromJson(info, GuideBindBankInfoBean.class);
            if (guideBindBankInfoBean != null) {

                if (guideBindBankInfoBean.ret) {

                    GuideBindBankInfoBean.BindBankData bindBankData = guideBindBankInfoBean.data;
                    if (bindBankData != null) {

                        GuideBindBankInfoBean.BindBankInfo bindBankInfo = bindBankData.bindBankInfo;
                        if (bindBankInfo != null) {

                            // Sent before the branch is checked, so loading ends even when the
                            // branch is null and the card fields stay empty.
                            handler.sendEmptyMessage(0);
                            GuideBindBankInfoBean.BankBranch bankBranch = bindBankInfo.bankBranch;
                            if (bankBranch != null) {

                                bankName = bankBranch.bankName;
                                bankCode = bankBranch.bankCode;
                                String provinceName = bankBranch.provinceName;
                                String cityName = bankBranch.cityName;
                                String branchName = bankBranch.name;
                                // Concatenating with an empty string turns the code into a String,
                                // whatever the bean declares for it.
                                branchCode = "" + bankBranch.code;
                                account = bindBankInfo.account;
                                String icon = bindBankInfo.icon;
                                String name = bindBankInfo.name;

                                bankNameText.setText(bankName);
                                provinceText.setText(provinceName);
                                cityText.setText(cityName);
                                branchText.setText(branchName);
                                StringBuilder builder = new StringBuilder(account);

                                int length = builder.length();
                                // length is taken before any insert, and the builder grows as
                                // spaces go in, so the fixed indexes 4, 9, 14 and 19 split the
                                // number into groups of four. Example: "1234567890123456" has
                                // length 16, and inserts at 4, 9 and 14 give "1234 5678 9012
                                // 3456"; index 19 lies past the loop's end.
                                for (int i = 0; i <= length; i++) {
                                    if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
                                        builder.insert(i, " ");
                                    }
                                }

                                cardNumberText.setText(builder.toString());
                                holderName.setText(name);

                                bankLogo.setVisibility(View.VISIBLE);
                                // The logo is made visible even without an icon URL. The loader
                                // uses the bank background as both placeholder and error image.
                                if (!TextUtils.isEmpty(icon)) {
                                    // load the bank logo from its url
                                    RequestHelper.loadImage(ContextUtil.getAppContext(), "" + icon, bankLogo, R.drawable.bg_bank, R.drawable.bg_bank);
                                }
                            }
                        } else {
                            // The wait and the UI change happen off this call. The runnable sleeps
                            // on the executor and then posts message 100 to the handler.
                            ExecutorHolder.getInstance().execute(new DelayedRefreshRunnable(this));

                        }
                    }
                } else {


                    //隐藏加载界面
                    loadingLayout.setVisibility(View.GONE);

                    // That one error code shows a toast, sets a stored boolean flag to true and
                    // finishes the activity. Any other error code shows only the network-error
                    // toast.
                    if (guideBindBankInfoBean.errcode.equals("12014")) {
                        ToastUtil.showToast(this.getActivity(), "");

                        PrefUtil.putBoolean2("", true);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        if (this.getActivity() != null) {
                            ToastUtil.showToast(this.getActivity(), ContextUtil.getString2(R.string.request_network_error));
                        }
                    }
                }
            }
        } else {
            //隐藏加载界面
            loadingLayout.setVisibility(View.GONE);

            if (this.getActivity() != null) {
                ToastUtil.showToast(this.getActivity(), ContextUtil.getString2(R.string.request_network_error));
            }
            // Message 2 shows the login hint and hides the loader again.
            handler.sendEmptyMessage(2);
        }
    }

    //请求验证码
    final void requestSmsCode() {
        // Sends the stored phone number to the code endpoint. An unset number becomes an empty
        // string rather than null.
        String phoneNum = PrefUtil.getString("phonenum", "") + "";
        LogUtil.logError(PrefUtil.getString("phonenum", ""));
        RequestHelper.sendRequest(ContextUtil.getAppContext(), 0, phoneNum, new SmsCodeListener(this), new SmsCodeErrorListener(this));
    }

    //提交提现申请
    final void submitWithdraw() {
        //显示提现加载进度条
        withdrawProgress.setVisibility(View.VISIBLE);

        // Collects the account and bank fields from the last card lookup, plus the typed amount
        // and trimmed code. Fields not yet loaded are put as null values.
        JSONObject params = new JSONObject();
        try {
            params.put("", PrefUtil.getString("", ""))
                    .put("account", account)
                    .put("bankName", bankName)
                    .put("amount", amountInput.getText().toString())
                    .put("identifyCode", codeInput.getText().toString().trim())
                    .put("token", PrefUtil.getString("token", ""))
                    .put("bankCode", bankCode)
                    .put("branchCode", branchCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //动态赋值提现金额
        double countamount = Double.parseDouble(amountInput.getText().toString().trim());

        // The amount is parsed before this request is built, so the request is only made when the
        // amount field holds text Double.parseDouble accepts. The parsed value goes to the success
        // listener.
        Map<String, String> jsonparams = RequestParams.buildParams(params.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.GUIDE_CASH, new WithdrawResponseListener(this, countamount), new WithdrawErrorListener(this), jsonparams);
    }

    /**
     * Also chooses the first screen state: with a network the loading layout shows and the login
     * hint hides, and without one the reverse.
     */
    @Override
    public View createContentView() {

        LogUtil.logError("initView  -------");
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.page_withdraw_info, null);
        bindViews();

        //加载进度条

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_layout);
        //登陆请求提示
        loginHintLayout = (RelativeLayout) rootView.findViewById(R.id.login_hint_layout);
        loadingIcon = (ImageView) rootView.findViewById(R.id.icon);


        TextView tvHintClick = (TextView) rootView.findViewById(R.id.hint_text_click);
        // The hint text gets its own click listener, separate from the code button.
        tvHintClick.setOnClickListener(new SendMessageClickListener(this));

        //显示加载进度条
        AnimationUtils2.playFrameAnimation(loadingIcon, R.drawable.loading_anim);

        if (NetworkUtils.isNetworkAvailable()) {
            //加载进度条
            loadingLayout.setVisibility(View.VISIBLE);
            loginHintLayout.setVisibility(View.GONE);

        } else {
            //加载进度条
            loadingLayout.setVisibility(View.GONE);
            loginHintLayout.setVisibility(View.VISIBLE);

        }


        return rootView;
    }

    private void bindViews() {

        // 提交提现
        submitButton = (Button) rootView.findViewById(R.id.submit);

        // 持卡人
        holderName = (TextView) rootView.findViewById(R.id.tv_card_holder_withdraw);

        // 银行卡号
        cardNumberText = (TextView) rootView.findViewById(R.id.tv_card_number);

        // 提现金额input
        amountInput = (EditText) rootView.findViewById(R.id.input_amount);

        //验证码input
        codeInput = (EditText) rootView.findViewById(R.id.input_verifycode);


        // 发送验证码
        sendCodeButton = (Button) rootView.findViewById(R.id.btn_verifycode);

        // 银行商户
        bankNameText = (TextView) rootView.findViewById(R.id.tv_bank_name);

        //余额
        TextView balanceText = (TextView) rootView.findViewById(R.id.available_amount);
        // The string is the stored balance itself, or "0.00" if none is stored; the empty strings
        // on each side add nothing.
        String  allBalance = "" + PrefUtil.getString("balance", "0.00") + "";

        SpannableStringBuilder builder = new SpannableStringBuilder(allBalance);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // The red span starts at offset 8 and covers as many characters as the stored balance has.
        builder.setSpan(redSpan, 5+3, (PrefUtil.getString("balance", "0.00").length() + 5 +3), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        balanceText.setText(builder);

        // 提现时加载进度条
        withdrawProgress = (RelativeLayout) rootView.findViewById(R.id.withdraw_progress_layout);

        //省行
        provinceText = (TextView) rootView.findViewById(R.id.tv_province);

        //县市
        cityText = (TextView) rootView.findViewById(R.id.tv_city);
        //所属网店
        branchText = (TextView) rootView.findViewById(R.id.tv_branch);

        //切换其他银行卡
        selectBankButton = (ImageView) rootView.findViewById(R.id.change_card);

        // 清空金额
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close_withdraw_amount);

        // 银行logo
        bankLogo = (ImageView) rootView.findViewById(R.id.iv_bank_logo);

        //清空验证码
        contactPicker = (ImageView) rootView.findViewById(R.id.contact_picker);


    }

    /**
     * The first tick runs at once, then one follows every second. A new Timer is made on each call
     * and the fields point to the newest one.
     */
    protected void startCountdown() {
        countdownTimer = new Timer();
        countdownTask = new CountdownTask2(this);
        countdownTimer.schedule(countdownTask, 0L, 1000L);
    }

    @Override
    public void onDestroy() {
        LogUtil.logError("");
        super.onDestroy();
        // The observer is unregistered and the field cleared, so a second onDestroy does not
        // unregister it again.
        if (smsObserver != null) {
            ContextUtil.getAppContext().getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard through the amount field when the fragment pauses.
        KeyboardUtil.hideKeyboard(amountInput);

    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, focus moves from the amount field to the code field.
        amountInput.clearFocus();
        codeInput.requestFocus();
    }
}
