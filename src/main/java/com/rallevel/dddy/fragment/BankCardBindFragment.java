/*
 * Binds a bank card for the user: it shows the holder name stored in preferences, collects a card
 * number, an SMS verification code and a bank, province, city and branch, and posts them to the
 * bind endpoint. When the isFirstBank preference was true at creation and the network is up,
 * setupViews fetches the existing binding with loadBankInfo, and BindResponseListener passes the
 * reply to handleBankInfo, which fills the form. Picks come back through preferences: onClick
 * records the field's current text and a selection flag before opening a picker, and onResume
 * compares the stored values with them to decide which fields to refresh and which dependent
 * fields to clear. BankCardHandler, shared with the helper listeners through package-visible
 * fields, switches the loading, offline and countdown views by message code.
 */
package com.rallevel.dddy.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.activity.BankDetailActivity;
import com.rallevel.dddy.bean.GuideBindBankInfoBean;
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

public class BankCardBindFragment extends BaseTabFragment implements View.OnClickListener {
	// Views
	EditText accountEdit;
	EditText identifyCodeEdit;
	RelativeLayout loadingLayout;
	RelativeLayout offlineLayout;
	RelativeLayout submitLayout;
	ImageView loadingImage;
	ImageView clearAccountButton;
	ImageView clearCodeButton;
	private ImageView bankIcon;
	Button sendCodeButton;
	Button submitButton;
	
	// UI text views
	TextView holderNameText;
	TextView bankNameText;
	TextView provinceText;
	TextView cityText;
	TextView branchText;
	
	// Timer related
	Timer countdownTimer;
	TimerTask countdownTask;
	
	// Selection state flags
	private boolean bankSelected = true;
	/**
	 * These flags mark which picker was opened last. onResume applies a stored bank, province or
	 * city only when that field's flag is set and the other two are clear, which is the
	 * combination onClick sets before opening it. Starting all three true means the first onResume
	 * applies none of them, and this.savedBankName and its siblings are compared only after
	 * onClick has captured them.
	 */
	private boolean provinceSelected = true;
	private boolean citySelected = true;
	private boolean branchSelected = false;
	
	// Observer and data
	private OrderChangeObserver smsObserver;
	/**
	 * Observed together with its descendant URIs from createContentView until onDestroy
	 * unregisters it.
	 */
	private Uri smsUri = Uri.parse("content://sms/");
	private TextView tipText;
	
	// Bank information
	private boolean isFirstBank;
	/**
	 * Values last loaded by handleBankInfo or applied in onResume; the submit click compares the
	 * visible fields with them to spot an unchanged card.
	 */
	private String account;
	private String bankName;
	private String provinceName;
	private String cityName;
	private String branchName;
	private String bankCode;
	private String branchCode;
	
	// Saved state variables
	private String savedBankName;
	/**
	 * Text of the province and city fields captured just before their picker opens, so onResume
	 * can tell whether the pick changed anything; savedBankName plays the same role for the bank.
	 */
	private String savedProvince;
	private String savedCity;
	private String bankIconUrl;
	/**
	 * Seconds left before the code button can be pressed again; BankCardHandler shows and
	 * decrements it on each message 10 and resets it to 120 when it reaches zero.
	 */
	int countdown = 120;
	
	@Override
	public View createContentView() {
		rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_user_bankcard_add_fisrt, null);
		// isFirstBank is read once here and keeps this value for the fragment's life, even after
		// onResume clears the preference.
		isFirstBank = PrefUtil.getBoolean("isFirstBank", false);
		// The handler field is initialised during construction, so it already exists when handed
		// to the observer; the observer is registered on the application context and stays
		// registered until onDestroy removes it.
		smsObserver = new OrderChangeObserver(this, handler);
		ContextUtil.getAppContext().getContentResolver().registerContentObserver(smsUri, true, smsObserver);
		
		// bindViews must run first because showSavedName writes into views it looks up.
		bindViews(); // Bind views
		showSavedName(); // Show saved name
		return rootView;
	}

	private void showSavedName() {
		String userName = PrefUtil.getString("name", "");
		holderNameText.setText(userName);
		identifyCodeEdit.setText("");
		accountEdit.setText("");
	}

	// Message handler
	Handler handler = new BankCardHandler(this);

	private void bindViews() {
		submitButton = (Button) rootView.findViewById(R.id.submit_bankcard);
		submitButton.setOnClickListener(this);
		holderNameText = (TextView) rootView.findViewById(R.id.tv_username);
		accountEdit = (EditText) rootView.findViewById(R.id.et_cardid);
		identifyCodeEdit = (EditText) rootView.findViewById(R.id.et_identify_code);
		sendCodeButton = (Button) rootView.findViewById(R.id.btn_code);
		sendCodeButton.setOnClickListener(this);
		bankNameText = (TextView) rootView.findViewById(R.id.bankname);
		tipText = (TextView) rootView.findViewById(R.id.tip);
		
		RelativeLayout bankLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bankname);
		bankLayout.setOnClickListener(this);
		RelativeLayout provinceLayout = (RelativeLayout) rootView.findViewById(R.id.rl_province);
		provinceLayout.setOnClickListener(this);
		RelativeLayout cityLayout = (RelativeLayout) rootView.findViewById(R.id.rl_city);
		cityLayout.setOnClickListener(this);
		RelativeLayout branchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_address);
		branchLayout.setOnClickListener(this);
		
		submitLayout = (RelativeLayout) rootView.findViewById(R.id.layout_input_cardid);
		provinceText = (TextView) rootView.findViewById(R.id.tv_province);
		cityText = (TextView) rootView.findViewById(R.id.tv_city);
		branchText = (TextView) rootView.findViewById(R.id.tv_address);
		
		ImageView tipIcon = (ImageView) rootView.findViewById(R.id.iv_tip_question);
		tipIcon.setOnClickListener(this);
		clearAccountButton = (ImageView) rootView.findViewById(R.id.iv_tip_delete_cardid);
		clearAccountButton.setOnClickListener(this);
		bankIcon = (ImageView) rootView.findViewById(R.id.img_bank_icon);
		clearCodeButton = (ImageView) rootView.findViewById(R.id.iv_tip_delete_code);
		clearCodeButton.setOnClickListener(this);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_view);
		offlineLayout = (RelativeLayout) rootView.findViewById(R.id.layout_offline);
		loadingImage = (ImageView) rootView.findViewById(R.id.iv_loading_animation);
		TextView refreshButton = (TextView) rootView.findViewById(R.id.retry_tv);
		refreshButton.setOnClickListener(this);
		
		// The loading overlay shows only when an existing binding will be fetched (isFirstBank and
		// online); if that fetch is due but the network is down the offline panel shows instead,
		// and its retry link posts message 1 to try again.
		AnimationUtils2.playFrameAnimation(loadingImage, R.drawable.rotate_anim);
		boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
		if (isFirstBank) {
			if (isNetworkAvailable) {
				loadingLayout.setVisibility(View.VISIBLE);
				offlineLayout.setVisibility(View.GONE);
			} else {
				loadingLayout.setVisibility(View.GONE);
				offlineLayout.setVisibility(View.VISIBLE);
			}
		} else {
			loadingLayout.setVisibility(View.GONE);
			offlineLayout.setVisibility(View.GONE);
		}
		LogUtil.logError("isFirstBank------"+isFirstBank);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_bankcard:
			KeyboardUtil.hideKeyboard(accountEdit);
			// Spaces inserted by CardNumberWatcher are stripped so the account compares and
			// validates as bare digits; e.g. "6222 0212 3456" becomes 12 digits and fails the
			// 15-digit minimum below.
			String inputAccount = accountEdit.getText().toString().trim().replace(" ", "");
			String inputBankName = bankNameText.getText().toString().trim();
			String inputProvince = provinceText.getText().toString().trim();
			String inputCity = cityText.getText().toString().trim();
			String inputBranch = branchText.getText().toString().trim();
			
			// If every field still equals what handleBankInfo loaded, the card is unchanged, so
			// the pager returns to page 0 without posting; before any load those fields are null,
			// equals fails and the input goes on to validation.
			if (inputBankName.equals(bankName) && inputAccount.equals(account) 
					&& inputProvince.equals(provinceName) && inputCity.equals(cityName) 
					&& inputBranch.equals(branchName)) {
				if (lazyViewPager != null) 
					lazyViewPager.setCurrentItem(0);
				LogUtil.logError("");
			} else if (inputAccount.length() < 15) {
				if (getActivity() != null)
					ToastUtil.showCenterToast(getActivity(), "请输入正确的银行卡号");
			} else {
				submitBinding();
			}
			break;
		case R.id.retry_tv:
			handler.sendEmptyMessage(1);
			break;
		case R.id.iv_tip_question:
			showTipDialog();
			break;
		// The bank is chosen on pager page 3 rather than in BankDetailActivity; its current text
		// is captured so onResume can detect a different bank.
		case R.id.rl_bankname:
			if (lazyViewPager != null) 
				lazyViewPager.setCurrentItem(3);
			savedBankName = bankNameText.getText().toString().trim();
			bankSelected = true;
			citySelected = false;
			provinceSelected = false;
			break;
		// Each location picker requires its parent field first: province needs a bank, city a
		// province and branch a city; request codes 0, 1 and 2 identify them.
		case R.id.rl_province:
			String bankText = bankNameText.getText().toString().trim();
			if (TextUtils.isEmpty(bankText)) {
				if (getActivity() != null) 
					ToastUtil.showCenterToast(getActivity(), "请您先选择银行");
			} else {
				savedProvince = provinceText.getText().toString().trim();
				provinceSelected = true;
				citySelected = false;
				bankSelected = false;
				openBankDetail("province", 0);
			}
			break;
		case R.id.rl_city:
			String province = provinceText.getText().toString().trim();
			if (TextUtils.isEmpty(province)) {
				if (getActivity() != null) 
					ToastUtil.showCenterToast(getActivity(), "");
			} else {
				savedCity = cityText.getText().toString().trim();
				citySelected = true;
				bankSelected = false;
				provinceSelected = false;
				openBankDetail("city", 1);
			}
			break;
		case R.id.rl_address:
			String cityText = BankCardBindFragment.this.cityText.getText().toString().trim();
			if (TextUtils.isEmpty(cityText)) {
				if (getActivity() != null) 
					ToastUtil.showCenterToast(getActivity(), "");
			} else {
				// Only branchSelected is set here, so the other flags keep their earlier values
				// and onResume applies any non-empty stored branch without comparing.
				openBankDetail("branch", 2);
				branchSelected = true;
			}
			break;
		case R.id.iv_tip_delete_cardid:
			accountEdit.setText("");
			break;
		case R.id.iv_tip_delete_code:
			identifyCodeEdit.setText("");
			break;
		// The countdown starts at once, whatever the request's outcome; BindErrorListener only
		// shows a toast on failure.
		case R.id.btn_code:
			requestSmsCode();
			startCountdown();
			break;
		default:
		}
	}

	/**
	 * Shows submitLayout while posting the holder name, space-free card number, bank name, the
	 * bankCode and branchCode set by handleBankInfo or onResume, the typed code and the token. A
	 * JSONException is only printed, and whatever was added before it is still sent.
	 */
	private void submitBinding() {
		submitLayout.setVisibility(View.VISIBLE);
		JSONObject requestJson = new JSONObject();
		try {
			requestJson.put("", PrefUtil.getString("", ""))
					.put("name", holderNameText.getText().toString().trim())
					.put("account", accountEdit.getText().toString().trim().replace(" ", ""))
					.put("bankName", bankNameText.getText().toString().trim())
					.put("bankCode", bankCode)
					.put("branchCode", branchCode)
					.put("identifyCode", identifyCodeEdit.getText().toString().trim())
					.put("token", PrefUtil.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.logError("修改银行卡");
		Map<String, String> params = RequestParams.buildParams(requestJson.toString());
		RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.GUIDE_BIND_BANK, 
				new BankCardBindListener(this), new BankCardModifyErrorListener(this), params);
	}
	
	/**
	 * Each call makes a new Timer whose task runs immediately and then once a second; only the
	 * latest pair is held in these fields, and the handler cancels them when the count reaches
	 * zero.
	 */
	protected void startCountdown() {
		countdownTimer = new Timer();
		countdownTask = new RefreshTimerTask(this);
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	/**
	 * Uses the phone number saved in preferences under phonenum; failures go to BindErrorListener.
	 */
	private void requestSmsCode() {
		String phoneNumber = "" + PrefUtil.getString("phonenum", "");
		LogUtil.logError(PrefUtil.getString("phonenum", ""));
		RequestHelper.sendRequest(ContextUtil.getAppContext(), 0, phoneNumber, 
				new VerifyCodeListener(this), new BindErrorListener(this));
	}

	private void showTipDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		// show() comes before setContentView because AlertDialog installs its own layout when
		// first shown, which would otherwise replace the custom view; the dialog is
		// non-cancellable, so only the OK button closes it.
		alertDialog.show();
		View dialogView = View.inflate(ContextUtil.getAppContext(), R.layout.layout_tip_dialog, null);
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		alertDialog.getWindow().setContentView(dialogView);
		
		Button confirmButton = (Button) dialogView.findViewById(R.id.ok);
		confirmButton.setOnClickListener(new DismissDialogClickListener(this, alertDialog));
		alertDialog.setCancelable(false);
	}

	/**
	 * Open bank details activity
	 */
	private void openBankDetail(String flag, int requestCode) {
		Intent intent = new Intent(getActivity(), BankDetailActivity.class);
		intent.putExtra("flag", flag);
		// Started from the parent fragment, so the activity result is delivered there rather than
		// to this fragment; onResume then reads province, city, branch and bankName back from
		// preferences.
		getParentFragment().startActivityForResult(intent, requestCode);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// On the first resume after isFirstBank was set, the preference is cleared along with any
		// stored pick values and nothing else happens, leaving the form to loadBankInfo; later
		// resumes take the else branch.
		boolean resetState = PrefUtil.getBoolean("isFirstBank", false);
		LogUtil.logError("isFirstBank0" + resetState);
		if (resetState) {
			PrefUtil.putBoolean2("isFirstBank", false);
			PrefUtil.remove2("city");
			PrefUtil.remove2("province");
			PrefUtil.remove2("branch");
			PrefUtil.remove2("bankName");
			PrefUtil.remove2("bankIconUrl");
		} else {
			String savedProvince = PrefUtil.getString("province", "");
			String savedCity = PrefUtil.getString("city", "");
			PrefUtil.getString("branch", "");
			// bankCode and branchCode are refreshed from preferences on every later resume, and
			// handleBankInfo stores bankCode there for this read.
			branchCode = PrefUtil.getString("branch_code", "");
			String savedBankName = PrefUtil.getString("bankName", "");
			bankCode = PrefUtil.getString("bankCode", "");
			
			LogUtil.logError("" + bankSelected + provinceSelected + citySelected + branchSelected);
			
			// A new bank is taken only if it differs from the text captured in onClick, and the
			// branch is dropped because it belongs to the old bank; e.g. captured A, stored B sets
			// bankName to B and empties branchName. An unchanged pick leaves bankSelected set, so
			// the next resume compares again.
			if (bankSelected && !citySelected && !provinceSelected 
					&& !TextUtils.isEmpty(savedBankName) && !this.savedBankName.equals(savedBankName)) {
				PrefUtil.remove2("branch");
				branchName = "";
				bankName = PrefUtil.getString("bankName", "");
				bankIconUrl = PrefUtil.getString("bankIconUrl", "");
				LogUtil.logError("" + bankName + "");
				bankSelected = false;
			}
			
			// A changed province clears both city and branch, in the fields and in preferences,
			// since they depend on it.
			if (provinceSelected && !bankSelected && !citySelected 
					&& !TextUtils.isEmpty(savedProvince) && !this.savedProvince.equals(savedProvince)) {
				PrefUtil.remove2("city");
				PrefUtil.remove2("branch");
				cityName = "";
				branchName = "";
				provinceName = PrefUtil.getString("province", "");
				provinceSelected = false;
				LogUtil.logError("" + provinceName + "");
			}
			
			// A changed city clears only the branch.
			if (citySelected && !bankSelected && !provinceSelected) {
				LogUtil.logError("" + savedCity + " -- " + this.savedCity);
				if (!TextUtils.isEmpty(savedCity) && !this.savedCity.equals(savedCity)) {
					PrefUtil.remove2("branch");
					branchName = "";
					cityName = PrefUtil.getString("city", "");
					LogUtil.logError("" + cityName + "");
					citySelected = false;
				}
			}
			
			// The branch is not compared with the old one: any non-empty stored branch is applied,
			// and the flag is cleared either way.
			if (branchSelected) {
				String newBranchName = PrefUtil.getString("branch", "");
				if (!TextUtils.isEmpty(newBranchName)) {
					branchName = newBranchName;
					LogUtil.logError("" + branchName + "");
				}
				branchSelected = false;
			}
			
			// Views are rewritten from the fields on every later resume, so the fields, not the
			// views, hold the form's state.
			bankNameText.setText(bankName);
			provinceText.setText(provinceName);
			cityText.setText(cityName);
			branchText.setText(branchName);
			
			// The tip is hidden once a bank is known and never shown again here.
			if (!TextUtils.isEmpty(bankName)) {
				tipText.setVisibility(View.GONE);
			}
			
			LogUtil.logError("isFirstBank0" + resetState + "1");
			RequestHelper.loadImage(ContextUtil.getAppContext(),
					"" + bankIconUrl, bankIcon, 2130903062, 2130903062);
		}
	}

	/**
	 * Called from setupViews and from the handler's retry message; it shows the loading overlay,
	 * posts the token and leaves the reply to BindResponseListener and handleBankInfo.
	 */
	final void loadBankInfo() {
		loadingLayout.setVisibility(View.VISIBLE);
		JSONObject requestJson = new JSONObject();
		try {
			requestJson.put("", PrefUtil.getString("", ""))
					.put("token", PrefUtil.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Map<String, String> params = RequestParams.buildParams(requestJson.toString());
		RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.GUIDE_GET_BIND_BANK,
				new BindResponseListener(this), new BankCardBindErrorListener(this), params);
	}

	/**
	 * Parses the bound-card reply and walks down ret, data, bindBankInfo and bankBranch. With
	 * bindBankInfo present it posts message 0 to hide the loading overlay and, given a branch,
	 * copies its names and codes into the fields and views. A missing bindBankInfo shows a toast
	 * and hides the loader; ret false hides the loader and either ends the host activity for one
	 * errcode or shows the load error; an empty reply shows the error and posts message 2 for the
	 * offline panel.
	 */
	void handleBankInfo(String response) {
		GuideBindBankInfoBean bankInfoBean;
		if (!TextUtils.isEmpty(response)) {
			bankInfoBean = JsonUtil.fromJson(response, GuideBindBankInfoBean.class);
			if (bankInfoBean != null) {
				if (bankInfoBean.ret) {
					GuideBindBankInfoBean.BindBankData bankData = bankInfoBean.data;
					if (bankData != null) {
						GuideBindBankInfoBean.BindBankInfo bankInfo = bankData.bindBankInfo;
						if (bankInfo != null) {
							handler.sendEmptyMessage(0);
							GuideBindBankInfoBean.BankBranch branch = bankInfo.bankBranch;
							if (branch != null) {
								bankName = branch.bankName;
								provinceName = branch.provinceName;
								cityName = branch.cityName;
								branchName = branch.name;
								bankCode = branch.bankCode;
								long provinceCode = branch.provinceCode;
								long cityCode = branch.cityCode;
								// The numeric branch code is kept as a string to match the String
								// field that onResume also fills.
								branchCode = branch.code + "";
								account = bankInfo.account;
								bankIconUrl = bankInfo.icon;
								bankNameText.setText(bankName);
								provinceText.setText(provinceName);
								cityText.setText(cityName);
								branchText.setText(branchName);
								accountEdit.setText(account);
								// bankCode is read back by onResume; province_code and city_code
								// are not read in this class.
								PrefUtil.putString2("bankCode", bankCode);
								PrefUtil.putString2("province_code", provinceCode + "");
								PrefUtil.putString2("city_code", cityCode + "");
								tipText.setVisibility(View.GONE);
								if (!TextUtils.isEmpty(bankIconUrl)) {
									RequestHelper.loadImage(ContextUtil.getAppContext(),
											bankIconUrl + "", bankIcon, 2130903062, 2130903062);
								}
							}
						} else {
							if (getActivity() != null) 
								ToastUtil.showToast(getActivity(), "请填写银行卡信息");
							loadingLayout.setVisibility(View.GONE);
						}
					}
				} else {
					loadingLayout.setVisibility(View.GONE);
					// errcode is dereferenced without a null check, so a reply with ret false is
					// expected to carry it.
					if (bankInfoBean.errcode.equals("12014")) {
						ToastUtil.showToast(getActivity(), "");
						PrefUtil.putBoolean2("", true);
						if (getActivity() != null) 
							getActivity().finish();
					} else {
						if (getActivity() != null)
							ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.error_load_data));
					}
				}
			}
		} else {
			loadingLayout.setVisibility(View.GONE);
			if (getActivity() != null) 
				ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.error_load_data));
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onDestroy() {
		LogUtil.logError("");
		super.onDestroy();
		// Nulling the field after unregistering makes this check a guard against a repeat call.
		if (smsObserver != null) {
			ContextUtil.getAppContext().getContentResolver()
					.unregisterContentObserver(smsObserver);
			smsObserver = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		KeyboardUtil.hideKeyboard(accountEdit);
	}
	
	@Override
	public void setupViews() {
		// The fetch depends on the isFirstBank value read in createContentView, so it still
		// happens after onResume has cleared the preference; the watchers are added here, after
		// the views exist.
		if (NetworkUtils.isNetworkAvailable() && isFirstBank) {
			loadBankInfo();
		}
		// Add card number input formatter
		accountEdit.addTextChangedListener(new CardNumberWatcher(this));
		// Add submit button state manager
		identifyCodeEdit.addTextChangedListener(new SubmitStateWatcher(this));
	}
}
