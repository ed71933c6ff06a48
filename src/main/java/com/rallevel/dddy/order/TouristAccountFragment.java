/*
 * Tab fragment that shows a tourist's balance and a list of account entries. createContentView
 * inflates the layout, picks the list or the loading-fail layout by network state, and resets the
 * load flags and lists. setupViews then enables the submit button from the stored balance, wires
 * the listeners and, when online, posts the account request. parseAccountDetail turns the response
 * into the balance text and displayedDetails, then signals the handler.
 */
package com.rallevel.dddy.order;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.bean.TouristAccountDetail;
import com.rallevel.dddy.bean.TouristAccountDetail.AccountData;
import com.rallevel.dddy.bean.TouristAccountDetail.Detail;
import com.rallevel.dddy.fragment.BaseTabFragment;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TouristAccountFragment extends BaseTabFragment {

	RelativeLayout recordLayout;
	ListView detailList;// 账户明细列表
	BaseAdapter2<Detail> detailAdapter;// 账户明细列表适配器
	private TextView balanceText;// 余额
	RelativeLayout listContainer;
	RelativeLayout emptyLayout;// 加载失败布局
	ImageView emptyImage;

	List<Detail> details = new ArrayList<Detail>();
	private Button submitButton;
	private TextView rechargeText;

	TextView withdrawText;
	TextView transferText;
	TextView historyText;
	/**
	 * displayedDetails is cleared and refilled in place rather than reassigned, so every holder of
	 * this list instance sees the new rows.
	 */
	List<Detail> displayedDetails = new ArrayList<Detail>();
	List<Detail> pendingDetails = new ArrayList<Detail>();
	List<Detail> cachedDetails = new ArrayList<Detail>();
	/** 列表数据请求状态 */
	boolean firstLoad = true;// 首次加载
	boolean loading = false;// 正在加载中
	boolean refreshing = false;// 正在刷新中

	Handler handler = new AccountDetailHandler(
			this);

	@Override
	public View createContentView() {
		LogUtil.logError("initView ------------ -----------");
		rootView = View.inflate(ContextUtil.getAppContext(),
				R.layout.fragment_tourist_account, null);
		submitButton = (Button) rootView.findViewById(R.id.submit_btn);
		balanceText = (TextView) rootView.findViewById(R.id.balance);
		detailList = (ListView) rootView.findViewById(R.id.detail_list_view);
		recordLayout = (RelativeLayout) rootView.findViewById(R.id.record_btn);
		listContainer = (RelativeLayout) rootView
				.findViewById(R.id.list_container);
		emptyLayout = (RelativeLayout) rootView
				.findViewById(R.id.loading_fail_layout);
		emptyImage = (ImageView) rootView.findViewById(R.id.img_loading);
		AnimationUtils2.playFrameAnimation(emptyImage, R.drawable.frame_loading);

		// Network state is checked once here. With no connection the list and its container are
		// hidden and the loading-fail layout is shown.
		boolean networkAvailable = NetworkUtils.isNetworkAvailable();
		rechargeText = (TextView) rootView.findViewById(R.id.reload_btn);
		if (networkAvailable) {
			detailList.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			detailList.setVisibility(View.GONE);
			listContainer.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}

		withdrawText = (TextView) rootView.findViewById(R.id.tab_withdraw);
		transferText = (TextView) rootView.findViewById(R.id.tab_transfer);
		historyText = (TextView) rootView.findViewById(R.id.tab_history);
		/** 列表数据请求状态 */
		firstLoad = true;// 首次加载
		loading = false;// 正在加载中
		refreshing = false;// 正在刷新中
		/** 列表数据 */
		displayedDetails.clear();
		// All three lists are emptied on each view creation, so a recreated view does not start
		// with rows from an earlier load.
		pendingDetails.clear();
		cachedDetails.clear();
		withdrawText.setOnClickListener(new TabClickListener(this));
		transferText.setOnClickListener(new ModeSwitchClickListener(this));
		historyText.setOnClickListener(new TabClickListener2(this));
		return rootView;
	}

	@Override
	public void setupViews() {
		String balance = PrefUtil.getString("balance", "0.00");
		BigDecimal bigDecimal2 = new BigDecimal(balance);
		BigDecimal bigDecimal1 = new BigDecimal("0.00");
		LogUtil.logError(bigDecimal2 + " bigDecimal1" + bigDecimal1
				+ " bigDecimal2");
		// compareTo returns -1, 0 or 1, so only a balance above zero enables the button: "0.00"
		// gives 0, "12.50" gives 1. A stored value that is not a decimal string makes the
		// BigDecimal constructor throw.
		int compareTo = bigDecimal2.compareTo(bigDecimal1);
		if (compareTo != 1) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
		submitButton.setOnClickListener(new PagerSkipListener(this));
		rechargeText.setOnClickListener(new ReloadClickListener(this));

		// The request is sent only when a connection is reported. The balance text is seeded from
		// preferences with default "00.00", and a successful parse later overwrites it.
		if (NetworkUtils.isNetworkAvailable()) {
			loadAccountDetail();
		}
		balanceText.setText(PrefUtil.getString("balance", "00.00"));
	}

	/**
	 * Sends the stored id as tid and the stored token, both defaulting to empty strings, as
	 * parameters built by RequestParams.buildParams; both listeners receive this fragment.
	 */
	final void loadAccountDetail() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("tid", PrefUtil.getString("id", ""))
					.put("token", PrefUtil.getString("token", ""));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Map<String, String> params = RequestParams.buildParams(jsonObject
				.toString());

		RequestHelper.postRequest(ContextUtil.getAppContext(),
				AppUrls.TOURIST_ACCOUNT_DETAIL,
				new AccountDetailResponseListener(this),
				new AccountDetailErrorListener(this), params);
	}

	/**
	 * On a true ret with data, the balance is formatted to two decimals and the entries are copied
	 * before what 0 is sent. A false ret sends 2 plus the busy toast, and an empty string sends 2
	 * alone. A null parse result or null data sends nothing.
	 */
	void parseAccountDetail(String jsonData) {
		if (!TextUtils.isEmpty(jsonData)) {
			TouristAccountDetail accountDetail = JsonUtil
					.fromJson(jsonData, TouristAccountDetail.class);

			if (accountDetail != null) {
				if (accountDetail.ret) {
					AccountData accountData = accountDetail.data;
					if (accountData != null) {

						details = accountData.detail;
						double balance = accountData.balance;
						balanceText.setText(NumberFormats.formatTwoDecimals(balance));

						displayedDetails.clear();
						displayedDetails.addAll(details);
						handler.sendEmptyMessage(0);
					}
				} else {
					handler.sendEmptyMessage(2);
					if (getActivity()!=null){
						ToastUtil.showToast(getActivity(),ContextUtil.getString2(R.string.str_toast_transmit_system_busy_later));
					}

				}

			}
		} else {
			handler.sendEmptyMessage(2);
		}

	}

}
