/*
 * Shows the user's invitation code and lets them copy it. createContentView inflates the layout,
 * reads the "mode" argument and chooses the loading or retry panels. setupViews then wires the
 * copy, back and retry listeners and calls loadInviteCode when online. The request posts the
 * stored token to the guide or tourist URL, chosen by mode. The response flows through
 * InviteCodeListener into handleInviteCode, which posts messages to InviteHandler, and that
 * handler makes most later panel changes.
 */
package com.rallevel.dddy.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.executor.ExecutorHolder;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFragment extends BaseTabFragment {

	private ImageView backView;
	private Button copyButton;
	private TextView retryLink;

	/**
	 * These package-private views are read by the listener and handler classes in this package.
	 */
	TextView inviteCodeView;
	RelativeLayout retryPanel;
	RelativeLayout loadingPanel;
	RelativeLayout codePanel;
	ImageView loadingIcon;
	/**
	 * Set from getArguments() under "mode" in createContentView. loadInviteCode reads it, so
	 * createContentView must run first.
	 */
	private String mode;

	/**
	 * Uses views assigned in createContentView, so it must run after it. When offline, no request
	 * starts, and the retry panel chosen in createContentView stays.
	 */
	@Override
	public void setupViews() {
		copyButton.setOnClickListener(new CopyInviteClickListener(this));
		backView.setOnClickListener(new InviteBackListener(this));
		if (NetworkUtils.isNetworkAvailable()) {
			loadInviteCode();
		}
		retryLink.setOnClickListener(new InviteRefreshListener(this));
	}

	/**
	 * Created at construction, so every listener and response callback built later posts to this
	 * same InviteHandler.
	 */
	Handler handler = new InviteHandler(this);

	final void loadInviteCode() {
		JSONObject object = new JSONObject();
		try {
			object.put("token", PrefUtil.getString("token", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Map<String, String> params = RequestParams.buildParams(object
				.toString());
		String url;
		// Every mode other than "guide" uses the tourist URL.
		if (mode.equals("guide")) {
			url = AppUrls.GUIDE_INVITATION_CODE;
		} else {
			url = AppUrls.TOURIST_INVITATION_CODE;
		}
		// Success goes to InviteCodeListener. Failure goes to InviteCodeErrorListener, which posts
		// message 2 to show the retry panel.
		RequestHelper.postRequest(ContextUtil.getAppContext(), url,
				new InviteCodeListener(this),
				new InviteCodeErrorListener(this), params);
	}

	/**
	 * When "ret" is true, the code goes to the handler as message 1. When it is false, the token
	 * is removed and LogoutTask is queued, both only while getActivity() is non-null, and
	 * loadingPanel is hidden. An empty body posts message 2. A JSONException is only printed.
	 */
	void handleInviteCode(String response) {
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				boolean ret = object.getBoolean("ret");
				// The code travels through the handler rather than being set directly, so the text
				// change happens in InviteHandler's case 1.
				if (ret) {
					JSONObject dataObj = object.getJSONObject("data");
					String inviteCode = dataObj.getString("invitationCode");
					Message message = handler.obtainMessage();
					message.what = 1;
					message.obj = inviteCode;
					handler.sendMessage(message);
				} else {
					if (getActivity() != null) {
						ToastUtil.showCenterToast(getActivity(), "请您去登录!");
						PrefUtil.remove2("token");
						ExecutorHolder.getInstance().execute(new LogoutTask(handler));
					}
					// loadingPanel is hidden even with no activity attached, while codePanel and
					// retryPanel keep their current state.
					loadingPanel.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			if (getActivity() != null) {
				ToastUtil.showToast(getActivity(),
						ContextUtil.getString2(R.string.confirm_order_fail));
			}
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public View createContentView() {
		// getArguments() must be non-null and carry "mode", because loadInviteCode compares it
		// with "guide".
		mode = getArguments().getString("mode");
		// Inflated with the application context and no parent; rootView is an inherited field.
		rootView = View.inflate(ContextUtil.getAppContext(),
				R.layout.fragment_invitation_code, null);
		backView = (ImageView) rootView.findViewById(R.id.status_iv_back);
		TextView titleText = (TextView) rootView
				.findViewById(R.id.title_tv_title);
		TextView subtitleTv = (TextView) rootView
				.findViewById(R.id.title_tv_subtitle);
		TouchAlphaUtil.attachTouchAlpha(backView);
		titleText.setText(ContextUtil
				.getString2(R.string.fragment_invitation_code_title));
		subtitleTv.setVisibility(View.GONE);

		copyButton = (Button) rootView
				.findViewById(R.id.fragment_invitation_code_btn_copy);
		inviteCodeView = (TextView) rootView
				.findViewById(R.id.fragment_invitation_code_tv_code);
		loadingPanel = (RelativeLayout) rootView
				.findViewById(R.id.order_loading_layout);
		retryPanel = (RelativeLayout) rootView
				.findViewById(R.id.order_loading_layout_refresh);
		codePanel = (RelativeLayout) rootView
				.findViewById(R.id.fragment_invitation_code_rl_loading_layout_refresh);
		loadingIcon = (ImageView) rootView.findViewById(R.id.iv_refresh);
		retryLink = (TextView) rootView.findViewById(R.id.tv_refresh);
		// The animation starts whatever the network state, and it stops only when InviteHandler
		// handles message 1.
		AnimationUtils2.playFrameAnimation(loadingIcon,
				R.drawable.loading_small);
		// Online shows loadingPanel and codePanel. Offline shows only retryPanel, whose
		// retryLink retries through message 0.
		if (NetworkUtils.isNetworkAvailable()) {
			loadingPanel.setVisibility(View.VISIBLE);
			codePanel.setVisibility(View.VISIBLE);
			retryPanel.setVisibility(View.GONE);
		} else {
			loadingPanel.setVisibility(View.GONE);
			codePanel.setVisibility(View.GONE);
			retryPanel.setVisibility(View.VISIBLE);
		}

		return rootView;
	}
}
