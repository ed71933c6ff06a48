/*
 * Withdraws money from the tourist wallet after SMS verification. createContentView registers
 * SmsContentObserver with handler on the SMS content URI and binds the views, and onDestroy
 * unregisters the observer. Sending a code starts a Timer running RefreshTask every second, while
 * CountdownHandler counts countdownSeconds down and cancels that timer and task at zero. Submit
 * checks the amount against the balance cached by WalletFragment before posting the withdrawal.
 */
package com.rallevel.dddy.order;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.rallevel.dddy.R;
import com.rallevel.dddy.fragment.BaseTabFragment;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AmountValidator;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.KeyboardUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawFragment extends BaseTabFragment implements View.OnClickListener {

	EditText amountInput;
	EditText codeInput;
	Button sendCodeButton, submitButton;
	ImageView clearAmountButton, clearCodeButton;
	RelativeLayout loadingLayout;
	/**
	 * This handler is shared by the SMS observer, for filling in the code, and by the countdown.
	 */
	Handler handler = new CountdownHandler(this);
	private SmsContentObserver smsObserver;
	Timer countdownTimer;
	TimerTask countdownTask;
	/**
	 * Seconds left before the code can be requested again; CountdownHandler lowers it and puts it
	 * back to 120 once it reaches 0.
	 */
	int countdownSeconds = 120;
	private Uri smsUri = Uri.parse("content://sms/");

	@Override
	public void setupViews() {
		amountInput.addTextChangedListener(new WithdrawAmountWatcher(this));
		codeInput.addTextChangedListener(new WithdrawCodeWatcher(this));
	}

	@Override
	public View createContentView() {
		rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_withdraw, null);
		smsObserver = new SmsContentObserver(this, handler);
		ContextUtil.getAppContext().getContentResolver().registerContentObserver(smsUri, true, smsObserver);
		bindViews();
		return rootView;
	}

	private void bindViews() {
		amountInput = (EditText) rootView.findViewById(R.id.edit_amount);
		codeInput = (EditText) rootView.findViewById(R.id.edit_code);
		sendCodeButton = (Button) rootView.findViewById(R.id.b_send_code);
		sendCodeButton.setOnClickListener(this);

		submitButton = (Button) rootView.findViewById(R.id.b_submit);
		submitButton.setOnClickListener(this);

		clearAmountButton = (ImageView) rootView.findViewById(R.id.image_clear1);
		clearCodeButton = (ImageView) rootView.findViewById(R.id.image_clear2);

		clearAmountButton.setOnClickListener(this);
		clearCodeButton.setOnClickListener(this);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_loading);
	}

	/**
	 * The amount is sent as raw text while the code is trimmed; the parsed amount is handed to
	 * WithdrawResponseListener along with the reply.
	 */
	private void submitWithdraw() {
		loadingLayout.setVisibility(View.VISIBLE);
		JSONObject requestObject = new JSONObject();
		String withdraw = amountInput.getText().toString();
		try {
			requestObject.put("tid", PrefUtil.getString("id", "")).put("token", PrefUtil.getString("token", ""))
					.put("amount", withdraw).put("identifyCode", codeInput.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String requestBody = requestObject.toString();
		Map<String, String> params = RequestParams.buildParams(requestBody);
		double withdrawAmount = Double.parseDouble(withdraw);
		RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.TOURIST_ACCOUNT_CASH, new WithdrawResponseListener(this, withdrawAmount), new WithdrawErrorListener(this), params);
	}

	private void sendVerifyCode() {
		// The phone number comes from preferences and defaults to an empty string when missing.
		String url = "https://api.example/search/guideAccount/getCode/" + PrefUtil.getString("phonenum", "");
		LogUtil.logError(PrefUtil.getString("phonenum", ""));
		RequestHelper.sendRequest(ContextUtil.getAppContext(), Request.Method.GET, url, new VerifyCodeResponseListener(this),
				new VerifyCodeErrorListener(this));
	}

	/**
	 * 按钮开始倒计时
	 * 
	 * */
	protected void startCountdown() {
		// Each call creates a new Timer; a delay of 0 runs the first tick immediately, then the
		// task repeats every 1000 ms.
		countdownTimer = new Timer();
		countdownTask = new RefreshTask(this);
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	/**
	 * 按钮点击
	 * */

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.b_send_code:
				// The countdown starts right away, without waiting for the code request's reply.
				sendVerifyCode();
				startCountdown();
				break;
			case R.id.b_submit:
				KeyboardUtil.hideKeyboard(amountInput);
				KeyboardUtil.hideKeyboard(codeInput);
				String amoutInputText = amountInput.getText().toString().trim();
				String balance = PrefUtil.getString("balance", "");

				// Empty input and a lone "." are rejected before the BigDecimal constructor, which
				// would throw NumberFormatException on either.
				if (amoutInputText.equals(".") || TextUtils.isEmpty(amoutInputText)) {
					if (getActivity() != null) {
						ToastUtil.showCenterToast(getActivity(), "请输入正确的金额");
					}
					return;
				}
				BigDecimal wythdrawal = new BigDecimal(amoutInputText);
				// The balance is the string that WalletFragment.showAccount cached; for example,
				// with a balance of "100.00", input "50.5" passes and "100.01" is rejected below.
				BigDecimal balanceAmount = new BigDecimal(balance);
				if (!AmountValidator.isValidAmount(amoutInputText)) {
					if (getActivity() != null) {
						ToastUtil.showCenterToast(getActivity(), "请输入正确的金额");
					}
					return;
				}
				// compareTo ignores scale, so "100" against "100.00" counts as equal and is
				// allowed.
				if (wythdrawal.compareTo(balanceAmount) > 0) {
					if (getActivity() != null) {
						ToastUtil.showCenterToast(getActivity(), "超出本次可提现金额");
					}
					return;
				}
				submitWithdraw();
				break;
			case R.id.image_clear1:
				amountInput.setText("");
				break;
			case R.id.image_clear2:
				codeInput.setText("");
				break;

			default:
				break;
		}
	}

	/**
	 * Unregisters the observer after super.onDestroy(). The null check and reset make a repeat call do
	 * nothing.
	 */
	@Override
	public void onDestroy() {
		// 取消注册短信内容观察者
		LogUtil.logError("ondestroy        ;：：：：：：:::::::::::::");
		super.onDestroy();
		if (smsObserver != null) {
			ContextUtil.getAppContext().getContentResolver().unregisterContentObserver(smsObserver);
			smsObserver = null;
		}
	}

}
