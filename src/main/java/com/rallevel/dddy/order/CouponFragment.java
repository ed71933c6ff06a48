/*
 * Builds the coupon list screen, loads the tourist's vouchers over Volley and lets the user redeem
 * an exchange code. Network callbacks never touch the list views directly. They store results in
 * coupons and post message 0 to show the list or 2 to show the empty layout to a CouponHandler,
 * which also takes 1 from the reload text. createContentView must run before setupViews, because
 * setupViews uses codeInput. A successful exchange calls loadCoupons again, so the list is
 * rebuilt.
 */
package com.rallevel.dddy.order;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.CouponBean;
import com.rallevel.dddy.fragment.BaseTabFragment;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponFragment extends BaseTabFragment
	implements View.OnClickListener
{
	ListView couponList;
	RelativeLayout loadingLayout;
	RelativeLayout emptyLayout;
	ImageView spinner;
	EditText codeInput;
	ImageView clearButton;
	Button exchangeButton;
	RelativeLayout progressLayout;
	/**
	 * Replaced wholesale by handleCouponList and read by CouponHandler when it builds the adapter
	 * for message 0.
	 */
	List<CouponBean.CouponList> coupons = new ArrayList();
	/**
	 * The no-argument Handler constructor binds it to the looper of the thread that creates the
	 * fragment.
	 */
	Handler handler = new CouponHandler(this);

	public View createContentView()
	{
		LogUtil.logError("initView ------------ -----------");
		// Inflated with the application context and no parent view.
		this.rootView = View.inflate(ContextUtil.getAppContext(), 2130968679, null);
		((RelativeLayout)this.rootView.findViewById(2131623987)).setVisibility(View.GONE);
		this.couponList = ((ListView)this.rootView.findViewById(2131624065));
		this.codeInput = ((EditText)this.rootView.findViewById(2131624414));
		this.clearButton = ((ImageView)this.rootView.findViewById(2131624062));
		this.clearButton.setOnClickListener(this);
		this.exchangeButton = ((Button)this.rootView.findViewById(2131624415));
		this.exchangeButton.setOnClickListener(this);
		this.loadingLayout = ((RelativeLayout)this.rootView.findViewById(2131624026));
		this.progressLayout = ((RelativeLayout)this.rootView.findViewById(2131624287));
		this.emptyLayout = ((RelativeLayout)this.rootView.findViewById(2131624101));
		this.spinner = ((ImageView)this.rootView.findViewById(2131624495));
		// Of CouponHandler's messages, only 0 stops this animation.
		AnimationUtils2.playFrameAnimation(this.spinner, 2130837618);
		// This check only picks the first layout; setupViews checks again before it loads.
		boolean flag = NetworkUtils.isNetworkAvailable();
		((TextView)this.rootView.findViewById(2131624104)).setOnClickListener(this);
		if (flag)
		{
			this.couponList.setVisibility(View.VISIBLE);
			this.loadingLayout.setVisibility(View.VISIBLE);
			this.emptyLayout.setVisibility(View.GONE);
		}
		else
		{
			this.couponList.setVisibility(View.GONE);
			this.loadingLayout.setVisibility(View.GONE);
			this.emptyLayout.setVisibility(View.VISIBLE);
		}

		return this.rootView;
	}

	public void setupViews()
	{
		// Without a network no request is sent, and the empty layout stays until the reload text
		// posts message 1.
		if (NetworkUtils.isNetworkAvailable())
			loadCoupons();
		this.codeInput.addTextChangedListener(new ExchangeCodeWatcher(this));
	}

	/**
	 * Package-private because CouponHandler calls it for message 1. The id and token come from
	 * preferences, and a missing entry is sent as an empty string.
	 */
	final void loadCoupons()
	{
		JSONObject object = new JSONObject();
		try
		{
			object.put("tid", PrefUtil.getString("id", ""))
			.put("token", PrefUtil.getString("token", ""));
		}
		catch (JSONException exception)
		{
			// The catch only satisfies the checked exception; the request is sent with whatever
			// the object holds.
			exception.printStackTrace();
		}
		Map<String, String> map = RequestParams.buildParams(object.toString());
		RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.TOURIST_VOUCHER, 
				new Response.Listener() {
					
					@Override
					public void onResponse(Object result) {
						// The cast assumes the request delivers a String body.
						String s = (String)result;
						LogUtil.logError((new StringBuilder()).append(s).append("\u4F18\u60E0\u5238").toString());
						handleCouponList(s);
						
					}
				}, new Response.ErrorListener()
				{
					public void onErrorResponse(VolleyError volleyerror)
					{
						LogUtil.logError((new StringBuilder())
								.append(volleyerror.getMessage()).append(
										"\u4F18\u60E0\u5238 error").toString());
						if (getActivity() != null)
							ToastUtil.showToast(getActivity(), ContextUtil
									.getString2(R.string.network_not_available_string));
						// Posted even when getActivity() is null, so the empty layout replaces the loading
						// layout.
						CouponFragment.this.handler.sendEmptyMessage(2);
					}
				}, map);
	}

	/**
	 * An empty or null body, or ret false, gives the network toast and message 2. If ret is true,
	 * message 0 follows. A bean that JsonUtil returns as null posts no message at all.
	 */
	private void handleCouponList(String s)
	{
		if (!TextUtils.isEmpty(s))
		{
			CouponBean bean = JsonUtil.fromJson(s, CouponBean.class);
			if (bean != null)
				if (bean.ret)
				{
					CouponBean.CouponData data = bean.data;
					if (data != null)
						coupons = data.vouchers;
					handler.sendEmptyMessage(0);
				}
				else
				{
					 if (getActivity() != null)
	                        ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.network_not_available_string));
	                    handler.sendEmptyMessage(2);
				}
		}
		else
		{
			if (getActivity() != null)
                ToastUtil.showToast(getActivity(), ContextUtil.getString2(R.string.network_not_available_string));
            handler.sendEmptyMessage(2);
		}
	}

	public void onClick(View view)
	{
		switch (view.getId())
		{
		case 2131624415:
		{
			// exchangeCode reads the text into the request body at once, so clearing the field
			// afterwards does not blank the code that is sent.
			exchangeCode();
			codeInput.setText("");
        break;
		}
		case 2131624062:
		{
			codeInput.setText("");
		}
		break;
		case 2131624104:
		{
			// The reload text on the empty layout; the handler checks the network before loading
			// again.
			handler.sendEmptyMessage(1);
		}
		break;
		}
	}

	/**
	 * progressLayout stays visible until one of the two callbacks hides it. The trimmed code is
	 * sent with the token, even when the code is empty.
	 */
	private void exchangeCode()
	{
		progressLayout.setVisibility(View.VISIBLE);
		JSONObject object = new JSONObject();
		try
		{
			object.put("code", codeInput.getText().toString().trim())
			.put("token", PrefUtil.getString("token", ""));
		}
		catch (JSONException exception)
		{
			exception.printStackTrace();
		}
		Map<String, String> map = RequestParams.buildParams(object.toString());
		RequestHelper.postRequest(ContextUtil.getAppContext(), AppUrls.TOURIST_CONVERT_VOUCHER, 
				new Response.Listener() {
					@Override
					public void onResponse(Object result) {
						String s = (String)result;
                        LogUtil.logError((new StringBuilder()).append(s).append(" -- \u5151\u6362 --").toString());
                        // Hidden before parsing, so it also goes away when handleExchangeResult
                        // fails on bad JSON.
                        CouponFragment.this.progressLayout.setVisibility(View.GONE);
                        handleExchangeResult(s);
					
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyerror) {
						 LogUtil.logError((new StringBuilder()).append(volleyerror.getMessage()).append(" \u5151\u6362 error").toString());
	                        if(getActivity() != null)
	                        	 ToastUtil.showToast(getActivity(), "\u7F51\u7EDC\u4E0D\u7ED9\u529B...");
	                        CouponFragment.this.progressLayout.setVisibility(View.GONE);
					}
				}, map);
	}

	/**
	 * If ret is true, the whole coupon list is reloaded. errcode "31023" has its own toast, and
	 * any other failure shows the network toast. An empty body posts message 2.
	 */
	private void handleExchangeResult(String s)
	{
		if (!TextUtils.isEmpty(s))
			try
			{
				JSONObject jsonobject = new JSONObject(s);
				// getBoolean and getString throw JSONException when the key is missing; the
				// exception is only printed and no toast appears.
				if (jsonobject.getBoolean("ret"))
					loadCoupons();
				else if (jsonobject.getString("errcode").equals("31023"))
				{
					if (getActivity() != null)
						ToastUtil.showToast(getActivity(), "\u5151\u6362\u7801\u4E0D\u5B58\u5728");
				}
				else if (getActivity() != null)
					ToastUtil.showToast(getActivity(), ContextUtil
							.getString2(R.string.network_not_available_string));
			}
			catch (JSONException jsonexception)
			{
				jsonexception.printStackTrace();
			}
		else
			handler.sendEmptyMessage(2);
	}

}
