/*
 * Shows a searchable list of provinces, cities or bank branches, one step of a bank location
 * picker chosen by the "flag" extra of the launching intent. initListeners reads the flag, sets
 * the title and calls requestBanks, which posts the token plus earlier selections kept in
 * PrefUtil. The reply comes back through the listener classes to handleBankResponse, which stores
 * the list in bankDetails and signals BankDetailHandler with message 0 or 5. Text typed in the
 * search field reaches filterBanks through SearchTextWatcher, which narrows a list in place and
 * refreshes the adapter.
 */
package com.rallevel.dddy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.bean.BankDetailBean;
import com.rallevel.dddy.executor.ExecutorHolder;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankDetailActivity extends Activity {
    /**
     * Latest list from the server; handleBankResponse replaces this reference instead of copying
     * into it, so any holder of the old list still sees the old items.
     */
    List<BankDetailBean.BankDetail> bankDetails = new ArrayList<BankDetailBean.BankDetail>();

    //筛选后的Bean
    List<BankDetailBean.BankDetail> filteredBanks = new ArrayList<BankDetailBean.BankDetail>();

    BaseAdapter2 adapter;

    ListView listView;

    EditText searchEditText;

    ImageView clearButton;

    ImageView searchIcon;

    ImageView moreIcon;

    //筛选时的集合
    private List<BankDetailBean.BankDetail> allBanks = new ArrayList<BankDetailBean.BankDetail>();

    /**
     * Step selector copied from the intent extra; "province", "city" and "branch" start a request,
     * and any other value sends no request and sets no title.
     */
    String flag;

    private TextView confirmButton;

    private TextView titleView;

    private ImageView backButton;

    Intent intent;

    //listview所在的RelativeLayout，没有网络时要设置不可见
    RelativeLayout listLayout;
    //无网络时显示的RelativeLayout
    RelativeLayout emptyLayout;
    //要设置动画的ImageView
    ImageView emptyIcon;

    RelativeLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968609);
        // initViews has to run first, because initListeners uses searchEditText, titleView and the
        // buttons that initViews looks up.
        initViews();
        initListeners();
    }

    protected void onResume() {
        super.onResume();
        Analytics.onResume(BankDetailActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(BankDetailActivity.this);
    }

    private void initListeners() {
        searchEditText.setOnFocusChangeListener(new FocusChangeListener(this));
        addSearchWatcher();

        // The request for this step goes out here, during onCreate, after the listeners that
        // handle its result already exist.
        intent = getIntent();
        //第一步选择省份
        flag = intent.getStringExtra("flag");
        // A switch on a String compares with equals, so the flag values are case-sensitive.
        switch (flag) {
            case "province":
                titleView.setText("选择省份");
                requestBanks("province");
                break;
            //第二步选择城市
            case "city":
                titleView.setText("选择城市");
                requestBanks("city");
                break;
            case "branch":
                titleView.setText("选择支行");
                requestBanks("branch");
                break;
            default:
                break;
        }

        confirmButton.setOnClickListener(new MessageClickListener(this));

        backButton.setOnClickListener(new FinishClickListener(this));

        listView.setOnItemClickListener(new BankDetailItemClickListener(this));

        clearButton.setOnClickListener(new ClearTextClickListener(this));
    }

    /**
     * 网络请求省份，城市，支行
     */
    final void requestBanks(String flag) {
        JSONObject object;
        Map<String, String> params;
        // Each level sends the token plus the codes picked in earlier steps, read from PrefUtil
        // with an empty-string default: city adds province_code, and branch adds city_code and
        // bankCode. A failed put is only printed, so the request still goes out with whatever keys
        // were added before it.
        switch (flag) {
            case "province":
                object = new JSONObject();
                try {
                    object.put("token", PrefUtil.getString("token", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The JSON text is turned into the string map that postRequest sends; the other
                // two cases repeat this with a different URL and listener pair.
                params = RequestParams.buildParams(object.toString());

                RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.BANK_PROVINCES, new ProvinceListener(this), new ProvinceErrorListener(this), params);

                break;
            case "city":
                object = new JSONObject();
                try {
                    object.put("province", PrefUtil.getString("province_code", ""))
                            .put("token", PrefUtil.getString("token", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                params = RequestParams.buildParams(object.toString());

                RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.BANK_PROVINCE_CITIES, new CityListener(this), new CityErrorListener(this), params);
                break;
            case "branch":
                object = new JSONObject();
                try {
                    object.put("cityCode", PrefUtil.getString("city_code", ""))
                            .put("bankCode", PrefUtil.getString("bankCode", ""))
                            .put("token", PrefUtil.getString("token", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                params = RequestParams.buildParams(object.toString());

                RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.BANK_CITY_BRANCHES, new BranchListener(this), new BranchErrorListener(this), params);
                break;
            default:
                break;
        }
    }

    final void handleBankResponse(String body) {
        // An empty body counts as a failed call: message 5 goes to the handler and a string
        // resource is toasted. A body that parses to null is dropped without any message or toast.
        if (!TextUtils.isEmpty(body)) {
            BankDetailBean bankDetailBean = JsonUtil.fromJson(body, BankDetailBean.class);
            if (bankDetailBean != null) {
                // When ret is false, the same no-branch toast appears at every level, and
                // RetryListener is handed to ExecutorHolder's executor.
                if (bankDetailBean.ret) {
                    bankDetails = bankDetailBean.data;

                    // bankDetails is assigned before message 0 is sent, so the handler already
                    // sees the new list when it runs.
                    handler.sendEmptyMessage(0);
                } else {
                    ToastUtil.showCenterToast(BankDetailActivity.this, "暂无支行");

                    ExecutorHolder.getInstance().execute(new RetryListener(BankDetailActivity.this));
                }
            }
        } else {
            handler.sendEmptyMessage(5);
            ToastUtil.showToast(BankDetailActivity.this, ContextUtil.getString2(2131165370));
        }
    }

    /**
     * Field initializer runs when the activity is constructed, before onCreate, so the handler
     * exists before any request is sent.
     */
    Handler handler = new BankDetailHandler(this);

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back_btn);
        listView = (ListView) findViewById(R.id.listview);
        searchEditText = (EditText) findViewById(R.id.searchfield);
        clearButton = (ImageView) findViewById(R.id.search_delete);
        searchIcon = (ImageView) findViewById(R.id.search_hint);
        moreIcon = (ImageView) findViewById(R.id.more_icon);

        TouchAlphaUtil.attachTouchAlpha(backButton);

        listLayout = (RelativeLayout) findViewById(R.id.listview_empty_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        AnimationUtils2.playFrameAnimation(emptyIcon, 2130837618);

        // Network state is checked once, at creation, to choose between the list and the animated
        // empty layout.
        boolean networkAvailable = NetworkUtils.isNetworkAvailable();

        confirmButton = (TextView) findViewById(R.id.confirm_btn);

        //初始时显示ListView
        if (networkAvailable) {
            listView.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void addSearchWatcher() {
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * 筛选
     */
    final void filterBanks(List<BankDetailBean.BankDetail> data, String query) {

        // Works in place on the caller's list: it is copied into allBanks, cleared, and refilled
        // with the items whose value contains query. With Beijing, Nanjing and Tianjin and the
        // query "jing", only Beijing and Nanjing remain. An empty query keeps every item, since
        // every string contains "". Matching is a case-sensitive substring test.
        allBanks.clear();
        allBanks.addAll(data);
        data.clear();
        int size = allBanks.size();
        for (int i = 0; i < size; i++) {
            //当item里面包含输入的字符串时
            if (allBanks.get(i).value.contains(query)) {
                data.add(allBanks.get(i));
            }
        }
        //更新Adapter
        adapter.notifyDataSetChanged();
    }

}
