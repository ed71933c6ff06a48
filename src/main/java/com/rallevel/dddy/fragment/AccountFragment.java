/*
 * Shows the account balance and a transaction list that can be filtered into all, income and
 * expense tabs. createContentView inflates the layout and picks the loading or offline view.
 * setupViews then sets the withdraw button state and, when online, calls requestAccountDetail. The
 * response feeds parseAccountDetail, which copies the entries into allList and sends message 0 to
 * AccountHandler; the handler splits them and binds an adapter to displayedList. From then on the
 * tab listeners refill displayedList in place.
 */
package com.rallevel.dddy.fragment;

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
import com.rallevel.dddy.bean.AccountDetail;
import com.rallevel.dddy.bean.AccountDetail.Detail;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountFragment extends BaseTabFragment{
	RelativeLayout loadingView;
	RelativeLayout loginView;
	ImageView loadingImage;
	
	// 账户详情
	private TextView refreshButton;
	ListView detailList;
	private TextView balanceText;
	private Button withdrawButton;
	TextView allTab;
	TextView incomeTab;
	TextView expenseTab;
	RelativeLayout emptyView;
	BaseAdapter2<Detail> adapter;
	/**
	 * The adapter is bound to this list, and tab clicks clear and refill it. parseAccountDetail
	 * replaces the reference only before message 0 builds a new adapter on it.
	 */
	List<Detail> displayedList = new ArrayList<Detail>();
	/**
	 * Separate copy of every entry from the last successful response, used to restore the all tab.
	 */
	List<Detail> allList = new ArrayList<Detail>();
	List<Detail> incomeList = new ArrayList<Detail>();
	List<Detail> expenseList = new ArrayList<Detail>();
	
	/**
	 * Exactly one of the three flags is true at a time. It marks the selected tab, and a click on
	 * that tab is ignored.
	 */
	boolean showAll = true;
	boolean showIncome = false;
	boolean showExpense = false;
	Handler handler = new AccountHandler(this);

	@Override
	public void setupViews() {

		String balanceString = PrefUtil.getString("balance", "0.00");
		BigDecimal balance = new BigDecimal(balanceString);
		BigDecimal zero = new BigDecimal("0.00");
		LogUtil.logError(balance + " bigDecimal1" + zero + " bigDecimal2");
		// compareTo returns -1, 0 or 1, so the button is enabled only for a positive balance.
		// "12.50" gives 1 and enables it; "0.00" gives 0 and disables it.
		if (balance.compareTo(zero) != 1) {
			withdrawButton.setEnabled(false);
		} else {
			withdrawButton.setEnabled(true);
		}

		// 去提现
		withdrawButton.setOnClickListener(new NextPageClickListener(this));

		refreshButton.setOnClickListener(new RefreshClickListener2(this));

		// Offline, no request is made, and the offline view chosen in createContentView stays
		// visible until refresh sends message 1.
		if (NetworkUtils.isNetworkAvailable()) {
			requestAccountDetail();
		}

		balanceText.setText(PrefUtil.getString("balance", "00.00"));
		
	}

	@Override
	public View createContentView() {
		LogUtil.logError("initView ------------ -----------");
		rootView = View.inflate(ContextUtil.getAppContext(),
				R.layout.account_fragment_layout, null);
		withdrawButton = (Button) rootView.findViewById(R.id.withdraw_button);
		balanceText = (TextView) rootView.findViewById(R.id.balance_text);
		detailList = (ListView) rootView.findViewById(R.id.list);
		emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);
		
		loadingView = (RelativeLayout) rootView.findViewById(R.id.loading_view);
		loginView = (RelativeLayout) rootView.findViewById(R.id.login_view);
		loadingImage = (ImageView) rootView.findViewById(R.id.loading_image);
		AnimationUtils2.playFrameAnimation(loadingImage, R.drawable.layer_list_loading_anim);
		
		boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
		refreshButton = (TextView) rootView.findViewById(R.id.refresh_button);

		if (isNetworkAvailable) {
			detailList.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.GONE);
		} else {
			detailList.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			loginView.setVisibility(View.VISIBLE);
		}
		
		allTab = (TextView) rootView.findViewById(R.id.all_tab);
		incomeTab = (TextView) rootView.findViewById(R.id.second_tab);
		expenseTab = (TextView) rootView.findViewById(R.id.third_tab);
		// Flags and cached lists are reset on every view creation, so a recreated view starts on
		// the all tab with no stale entries.
		showAll = true;
		showIncome = false;
		showExpense = false;
		allList.clear();
		incomeList.clear();
		expenseList.clear();
		
		allTab.setOnClickListener(new AllTabClickListener(this));
		// 收入
		incomeTab.setOnClickListener(new IncomeTabClickListener(this));
		//支出
		expenseTab.setOnClickListener(new ExpenseTabClickListener(this));
			
		return rootView;
	}

	final void requestAccountDetail() {
		// The body carries the stored id as gid and the stored token. Missing preferences become
		// empty strings.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("gid",
					PrefUtil.getString("id", ""))
					.put("token",
							PrefUtil.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 请求参数
		Map<String, String> params = RequestParams.buildParams(jsonObject
				.toString());
		// 发起请求
		RequestHelper.postRequest(ContextUtil.getAppContext(),
				AppUrls.GUIDE_DETAIL, new AccountDetailResponseListener(this),
				new AccountDetailErrorListener(this), params);
	}


	void parseAccountDetail(String jsonString) {
		// An empty response sends message 2. A null parse result sends no message at all, so the
		// views stay as they were.
		if (!TextUtils.isEmpty(jsonString)) {
			AccountDetail accountDetail = JsonUtil.fromJson(
					jsonString, AccountDetail.class);
			if (accountDetail != null) {
				if (accountDetail.ret == true) {
					// When data is null, displayedList keeps its earlier contents, and those are
					// copied into allList again.
					if (accountDetail.data != null) {
						displayedList = accountDetail.data.detail;
					}
					// allList gets a copy, so later in-place changes to displayedList by the tab
					// listeners leave the full set intact.
					allList.clear();
					allList.addAll(displayedList);
					handler.sendEmptyMessage(0);
				} else {
					
					// Error code 12014 shows a not-logged-in toast, stores isGoHome as true and
					// finishes the activity without a handler message. Any other code shows the
					// retry view.
					if(accountDetail.errcode.equals("12014")){
						ToastUtil.showToast(getActivity(), "用户未登录");
						PrefUtil.putBoolean2("isGoHome", true);
						if (getActivity() != null) {
							getActivity().finish();
						}
						return;
					}
					handler.sendEmptyMessage(2);
				}
			}
		} else {
			handler.sendEmptyMessage(2);
		}
	}

}
