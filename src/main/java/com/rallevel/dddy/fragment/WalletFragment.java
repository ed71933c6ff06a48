/*
 * Shows the account balance. createContentView inflates the layout, starts the loading animation
 * and shows either the balance and loading layouts or the login prompt, depending on network
 * availability. setupViews then requests the wallet data when online and attaches the refresh and
 * bank-card listeners. A successful response reaches handleAccountResponse through
 * WalletSuccessListener, and a failure reaches WalletHandler as message 2. A ret of false clears
 * the stored token and runs LogoutTask, which leads WalletHandler to finish the activity.
 */
package com.rallevel.dddy.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.AccountBean;
import com.rallevel.dddy.executor.ExecutorHolder;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.NumberFormats;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletFragment extends BaseTabFragment {
    private TextView balanceText;
    RelativeLayout balanceLayout;
    private RelativeLayout bankCardLayout;
    RelativeLayout loginPromptLayout;
    RelativeLayout loadingLayout;
    private TextView loginButton;
    ImageView loadingImage;
    /**
     * Shared with the listeners and LogoutTask. The message codes are 0 for refresh, 1 for loading
     * done, 2 for loading error and 100 for finishing the activity.
     */
    Handler handler = new WalletHandler(this);

    @Override
    public void setupViews() {
        // When offline, no request is made; the login prompt stays visible and a click on it
        // retries through message 0.
        if(NetworkUtils.isNetworkAvailable()) {
            loadAccountData();
        }
        loginButton.setOnClickListener(new WalletRefreshClickListener(this));
        bankCardLayout.setOnClickListener(new BankCardClickListener(this));
    }

    /**
     * Also called by WalletHandler on refresh. A JSONException is only printed, and the request is
     * still sent with whatever fields were put before the failure.
     */
    final void loadAccountData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", PrefUtil.getString("", "")).put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.GUIDE_WALLET, new WalletSuccessListener(this), new WalletErrorListener(this), params);
    }

    /**
     * An empty response is treated as a network error. A body that does not parse, or that lacks
     * data or account, returns silently and leaves the previous balance text in place.
     */
    void handleAccountResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            AccountBean accountBean = JsonUtil.fromJson(response, AccountBean.class);
            if (accountBean == null) {
                return;
            }
            AccountBean.MyData data = null;
            if (accountBean.ret) {
                data = accountBean.data;
                if (data == null) {
                    return;
                }
                AccountBean.Account account = data.account;
                if (account == null) {
                    return;
                }
                // The formatted balance is also stored under the balance preference, as well as
                // shown.
                String balance = NumberFormats.formatTwoDecimals(account.balance);
                LogUtil.logError(balance + " ----balance -------------");
                PrefUtil.putString2("balance", balance);
                balanceText.setText(balance + "");
                // The balance layout gets its click listener only after a successful load, so
                // tapping it before then does not page forward.
                balanceLayout.setOnClickListener(new WalletNextClickListener(this));
            } else {
                if (getActivity() != null) {
                    ToastUtil.showCenterToast(getActivity(), "");
                }
                // The token is removed before LogoutTask runs, so the task finds it empty and
                // sends message 100.
                PrefUtil.remove2("token");
                ExecutorHolder.getInstance().execute(new LogoutTask(handler));
            }
        } else {
            if (getActivity() != null) {
                ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.net_error));
            }
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public View createContentView() {
        // Network availability is read once, before inflating, and decides which layouts start
        // visible.
        boolean isNetAvailable = NetworkUtils.isNetworkAvailable();
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.my_wallet, null);
        balanceText = (TextView) rootView.findViewById(R.id.personal_balance);
        balanceLayout = (RelativeLayout) rootView.findViewById(R.id.income_details_layout);
        bankCardLayout = (RelativeLayout) rootView.findViewById(R.id.my_wallet_details_layout);
        loginPromptLayout = (RelativeLayout) rootView.findViewById(R.id.login_prompt_layout);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_layout);
        loginButton = (TextView) rootView.findViewById(R.id.login_now);
        loadingImage = (ImageView) rootView.findViewById(R.id.loading_view);
        // The frame animation runs until WalletHandler stops it on message 1.
        AnimationUtils2.playFrameAnimation(loadingImage, R.drawable.loading_animation_list);
        if(isNetAvailable) {
            balanceLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            loginPromptLayout.setVisibility(View.GONE);
        } else {
            balanceLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            loginPromptLayout.setVisibility(View.VISIBLE);
        }
        return rootView;
    }
}
