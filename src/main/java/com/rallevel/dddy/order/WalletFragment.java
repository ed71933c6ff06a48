/*
 * Shows the logged-in tourist's wallet balance and voucher count. createContentView picks which
 * layouts are visible from the network state and starts the loading animation. setupViews requests
 * the account when online and wires the refresh text. The reply goes either to WalletDataListener,
 * which hides loading and calls showAccount, or to WalletErrorHandler, and both drive the screen
 * through handler. A successful reply caches the balance that WithdrawFragment checks and enables
 * the recharge and withdraw rows.
 */
package com.rallevel.dddy.order;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.TouristAccountBean;
import com.rallevel.dddy.bean.TouristAccountBean.Account;
import com.rallevel.dddy.bean.TouristAccountBean.MyData;
import com.rallevel.dddy.fragment.BaseTabFragment;
import com.rallevel.dddy.fragment.LogoutTask;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.executor.ExecutorHolder;
import com.rallevel.dddy.http.RequestHelper;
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

/**
 * 我的钱包
 */
public class WalletFragment extends BaseTabFragment {
	/**
	 * These are package-visible so WalletHandler can toggle them; loginLayout is the no-network
	 * view, which is also shown on server errors.
	 */
	RelativeLayout withdrawLayout, rechargeLayout, loginLayout, loadingLayout;
	ImageView loadingImage;
	private TextView balanceText, voucherText, refreshText;
	/**
	 * The handler is created at field initialisation, so it binds to the looper of the thread
	 * constructing the fragment, and it funnels every view change made from network callbacks.
	 */
	Handler handler = new WalletHandler(this);

	@Override
	public void setupViews() {
		if (NetworkUtils.isNetworkAvailable()) { // 如果网络连接，则调用接口获取数据
			loadAccount();
		}
		// The refresh listener is attached even when offline, so the no-network layout can retry
		// through what 0.
		refreshText.setOnClickListener(new RefreshClickListener3(this));
	}

	/**
	 * Posts the cached id and token, each defaulting to an empty string, as a JSON body wrapped by
	 * RequestParams.buildParams. It is called from setupViews and again from WalletHandler on what
	 * 0.
	 */
	final void loadAccount() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("tid", PrefUtil.getString("id", "")).put("token", PrefUtil.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String body = jsonObject.toString();
		Map<String, String> params = RequestParams.buildParams(body);
		RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.TOURIST_WALLET_DUPLICATE, new WalletDataListener(this), new WalletErrorHandler(this), params);
	}

	/**
	 * Renders the account reply. An empty reply shows net_error and sends 2 for the error layout.
	 * "ret" false drops the token and runs LogoutTask on the shared executor. A null bean,
	 * data or account leaves the screen unchanged.
	 */
	void showAccount(String response) {
		if (!TextUtils.isEmpty(response)) {
			TouristAccountBean account = JsonUtil.fromJson(response, TouristAccountBean.class);
			if (account != null) {
				if (account.ret) {
					MyData accountData = account.data;
					if (accountData != null) {
						Account info = accountData.account;
						if (info != null) {
							double balance = info.balance;
							// This two-decimal string both fills the label and is cached under
							// "balance", which WithdrawFragment parses as a BigDecimal to cap a
							// withdrawal.
							String strBalance = NumberFormats.formatTwoDecimals(balance);
							LogUtil.logError(strBalance + " ----balance -------------");
							System.out.print(balance);
							PrefUtil.putString2("balance", strBalance); // 提现时用到了，添加缓存
							balanceText.setText(strBalance + "元");
							voucherText.setText(accountData.vouchers + "张");
							// The click listeners are attached only after a successful reply, so
							// before that the recharge and withdraw rows do not move the pager.
							rechargeLayout.setOnClickListener(new PagerNextListener(this));
							withdrawLayout.setOnClickListener(new PagerForwardTwoListener(this));
						}
					}
				}
				else {
					if (getActivity() != null) {
						ToastUtil.showCenterToast(getActivity(), "请您去登录!");
					}
					PrefUtil.remove2("token"); // 清除缓存的
					// LogoutTask receives this fragment's handler, so any message it sends arrives
					// at WalletHandler.
					ExecutorHolder.getInstance().execute(new LogoutTask(handler));
				}
			}
		}
		else { // 如果服务器端存在问题
			if (getActivity() != null) {
				ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.net_error));
			}
			handler.sendEmptyMessage(2);

		}
	}

	@Override
	public View createContentView() {
		// Online shows the action rows with the loading overlay over them; offline shows only the
		// no-network layout.
		boolean isNetConnect = NetworkUtils.isNetworkAvailable();
		rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_wallet, null);
		balanceText = (TextView) rootView.findViewById(R.id.text_balance);
		voucherText = (TextView) rootView.findViewById(R.id.text_vouchers);
		rechargeLayout = (RelativeLayout) rootView.findViewById(R.id.layout_recharge);
		withdrawLayout = (RelativeLayout) rootView.findViewById(R.id.layout_withdraw);
		loginLayout = (RelativeLayout) rootView.findViewById(R.id.layout_no_network);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_wallet_loading);
		refreshText = (TextView) rootView.findViewById(R.id.text_fresh);
		loadingImage = (ImageView) rootView.findViewById(R.id.image_loading_circle);

		// 加载动画
		AnimationUtils2.playFrameAnimation(loadingImage, R.drawable.wallet_load_anim);
		if (isNetConnect) {
			rechargeLayout.setVisibility(View.VISIBLE);
			withdrawLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
		}
		else {
			rechargeLayout.setVisibility(View.GONE);
			withdrawLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
		}
		return rootView;
	}
}
