/*
 * Lets the user search a bank list fetched from the server by name. createContentView inflates the
 * layout, finds the views and shows either the list or a hint layout, depending on whether the
 * network is up. setupViews then wires the listeners and, when online, posts the list request with
 * BankListResponseListener and BankListErrorListener as its callbacks. handleBankResponse turns a
 * reply string into allBanks and passes later steps to CardListHandler as numbered messages.
 * filterBanks narrows a list in place and refreshes the adapter.
 */
package com.rallevel.dddy.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.BankInfoBean;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索银行名字
 */
public class BankSearchFragment extends BaseTabFragment implements View.OnClickListener {

    EditText searchInput;

    ImageView clearButton;

    RelativeLayout listLayout;

    /**
     * Holds the full list from the last successful reply; handleBankResponse replaces the
     * reference with bean.data rather than copying into it.
     */
    List<BankInfoBean.BankData> allBanks = new ArrayList<>();

    List<BankInfoBean.BankData> filteredBanks = new ArrayList<>();

    /**
     * Scratch copy for filterBanks, which has to clear its argument before refilling it from the
     * old entries.
     */
    private List<BankInfoBean.BankData> sourceBanks = new ArrayList<>();

    BankAdapter adapter;

    ListView bankList;

    ImageView placeholderIcon;

    RelativeLayout emptyLayout;

    ImageView backIcon;

    ImageView searchIcon;


    /**
     * Receives this fragment's numbered messages; what each code does is decided in
     * CardListHandler.
     */
    Handler handler = new CardListHandler(this);

    RelativeLayout loginHintLayout;

    private TextView confirmText;



    /**
     * Keeps only the entries of filteredList whose name contains condition, editing the caller's
     * list in place. The old entries are copied into sourceBanks first, because the list is
     * cleared before the loop reads them. For example, names "Bank of East", "Bank of West" and
     * "Trust Co" with condition "Bank" leave the first two.
     */
    void filterBanks(List<BankInfoBean.BankData> filteredList, String condition) {
        sourceBanks.clear();
        sourceBanks.addAll(filteredList);
        filteredList.clear();
        for (int i = 0; i < sourceBanks.size(); i++) {
            BankInfoBean.BankData cityInfo = sourceBanks.get(i);
            String name = cityInfo.name;
            // The match is a case-sensitive substring test, not a prefix test.
            if (name.contains(condition)) {
                filteredList.add(cityInfo);
            }
        }
        // The adapter must already be set here, since the list view is refreshed through it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View createContentView() {
        // Inflated with the application context and no parent; the base class holds the result in
        // rootView.
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_bank_search, null);
        bankList = (ListView) rootView.findViewById(R.id.lv_list);
        searchInput = (EditText) rootView.findViewById(R.id.et_search);
        clearButton = (ImageView) rootView.findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(BankSearchFragment.this);
        searchIcon = (ImageView) rootView.findViewById(R.id.iv_search);
        backIcon = (ImageView) rootView.findViewById(R.id.iv_back);
        listLayout = (RelativeLayout) rootView.findViewById(R.id.rl1);
        loginHintLayout = (RelativeLayout) rootView.findViewById(R.id.login_hint_layout);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
        placeholderIcon = (ImageView) rootView.findViewById(R.id.placeholder_icon);
        // Starts the loading frame animation on the placeholder while the list is fetched.
        AnimationUtils2.playFrameAnimation(placeholderIcon, R.drawable.loading);


        // The network state at creation alone decides which layout is visible; setupViews checks
        // it again before requesting.
        boolean network = NetworkUtils.isNetworkAvailable();
        confirmText = (TextView) rootView.findViewById(R.id.tv_confirm);
        if (network) {
            bankList.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.VISIBLE);
            loginHintLayout.setVisibility(View.GONE);
        } else {
            bankList.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
            loginHintLayout.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void setupViews() {
        clearButton.setOnClickListener(this);
        confirmText.setOnClickListener(this);

        searchInput.setOnFocusChangeListener(new BankSearchFocusListener(this));

        bindSearchWatcher();
        boolean network = NetworkUtils.isNetworkAvailable();
        if (network) {
            // Offline, no request is sent and the hint layout set in createContentView stays
            // visible.
            requestBankList();
        }

        bankList.setOnItemClickListener(new BankItemClickListener(this));

    }

    private void bindSearchWatcher() {
        searchInput.addTextChangedListener(new BankSearchTextWatcher(this));
    }

    /**
     * Posts {"valid":"true"} to AppUrls.BANK_LIST, after RequestParams.buildParams turns the JSON
     * text into the parameter map.
     */
    void requestBankList() {
        String url2 = AppUrls.BANK_LIST;
        JSONObject jsonObject = new JSONObject();
        try {
            // put with a literal key and string value cannot throw here, so the catch is only for
            // the checked exception.
            jsonObject.put("valid", "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(), url2, new BankListResponseListener(this),
                new BankListErrorListener(this), params);
    }

    /**
     * A null or empty reply sends message 5. A parsed bean with ret true sends 4, replaces
     * allBanks with bean.data, then sends 0. When ret is false the list layout is hidden and a
     * server-error toast shown. When fromJson returns null nothing is done.
     */
    void handleBankResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            handler.sendEmptyMessage(5);
        } else {
            BankInfoBean bean = JsonUtil.fromJson(json, BankInfoBean.class);
            if (bean != null) {
                if (bean.ret) {
                    handler.sendEmptyMessage(4);
                    allBanks = bean.data;
                    handler.sendEmptyMessage(0);
                } else {
                    listLayout.setVisibility(View.GONE);
                    // The reply can arrive after the fragment is detached, so the toast needs a
                    // live activity.
                    if (getActivity() != null) {
                        ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.server_error));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                searchInput.setText("");
                break;
            case R.id.tv_confirm:
                // The confirm action is handed to the handler as message 3.
                handler.sendEmptyMessage(3);
                break;
            default:
                break;
        }
    }

}
