/*
 * Personal info screen that posts the stored login token to AppUrls.CHECK_LOGIN and fills in the
 * guide's profile from the reply: name, masked phone number, gender, ID card, guide card, avatar
 * and identity photo. PersonalInfoResponseListener passes the reply to handlePersonalInfo and then
 * sends message 1 to end loading. PersonalInfoErrorListener sends message 2 for the empty page.
 * PersonalInfoHandler applies these view changes and retries on message 0 from the retry button.
 * Avatar and identity photo taps go to a PhotoPickListener set by the host, and setupViews uses
 * the views that createContentView looks up.
 */
package com.rallevel.dddy.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.Guider;
import com.rallevel.dddy.bean.LoginBean;
import com.rallevel.dddy.executor.ExecutorHolder;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.ToastUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

import java.util.HashMap;
import java.util.Map;

public class PersonalInfoFragment extends BaseTabFragment
{
	private ImageView  backButton;

	private ImageView  avatarView;

	/**
	 * Loading overlay, the empty page shown when offline or on error, and the main content;
	 * handlePersonalInfo and PersonalInfoHandler switch these three between the loading, content
	 * and empty states.
	 */
	RelativeLayout  loadingLayout;
	RelativeLayout  emptyLayout;
	RelativeLayout contentLayout;
	ImageView loadingIcon;

	/**
	 * Set by the host through setPhotoPickListener and null until then; the click listeners check
	 * for null.
	 */
	PhotoPickListener photoPickListener;

	/**
	 * Shared with the listeners and LogoutTask: 0 retries, 1 ends loading, 2 shows the empty page
	 * and 100 finishes the activity.
	 */
	Handler handler = new PersonalInfoHandler( this);
	private ImageView identityPicView;
	private TextView retryButton;

	private TextView mobileText;

	private TextView nameText;
	private TextView genderText;
	private TextView idCardText;
	private TextView guideCardText;

	@Override
	public void setupViews()
	{
		// Without a network no request is made; initViews has already shown the empty page, and
		// the retry button checks the network again later.
		if (NetworkUtils.isNetworkAvailable())
			requestPersonalInfo();

		backButton.setOnClickListener(new BackClickListener5(this));
		retryButton.setOnClickListener(new RetryClickListener2(this));
		avatarView.setOnClickListener(new HeadIconClickListener3(this));
		identityPicView.setOnClickListener(new IdentityPicClickListener(this));
	}

	final void requestPersonalInfo()
	{
		String token = PrefUtil.getString("token", "");
		Map<String, String> params = new HashMap<>( );
		params.put("token", token);
		RequestHelper.postRequest( ContextUtil.getAppContext(),
				AppUrls.CHECK_LOGIN, new PersonalInfoResponseListener( this),
				new PersonalInfoErrorListener( this), params);
	}

	/**
	 * If the bean, its data or its guide is null, the views are left unchanged, and loading still
	 * ends because the response listener sends message 1 afterwards.
	 */
	void handlePersonalInfo(String response)
	{
		if (!TextUtils.isEmpty(response) )   {

			LoginBean loginBean = JsonUtil.fromJson(response, LoginBean.class);
			if (loginBean != null) {
			if (loginBean.ret) {

					LoginBean.MyData myData = loginBean.data;
					if (myData != null) {

						Guider guider = myData.guide;
						if(guider != null) {

							String name = guider.name;
							String phoneNum = guider.mobile;
							long gender = guider.gender;
							String identifyCode = guider.identityCard;
							String headIcon = guider.headIcon;
							String identifyCardPic = guider.identityCardPic;
							String guideCard = guider.guideCard;

							// Gender is first stored as its raw number and then overwritten below
							// with "1" or "2"; for example, a gender of 0 ends up stored as "2".
							PrefUtil.putString2("headIcon", headIcon);
							PrefUtil.putString2("phonenum", phoneNum);
							PrefUtil.putString2("name", name);
							PrefUtil.putString2("gender", gender + "");
							PrefUtil.putString2("identifyCode", identifyCode);
							PrefUtil.putString2("guideCard", guideCard);
							PrefUtil.putString2("identifyCardPic", identifyCardPic);

							// Keeps the first three characters and everything from index 7 on, so
							// an 11-digit 12345678901 is shown as 123****8901.
							String secretPhoneNum = phoneNum.substring(0, 3)
									+ "****" + phoneNum.substring(7);

							//用户名称
							nameText.setText(name);
							//手机号
							mobileText.setText(secretPhoneNum);
							//性别
							if (gender == 1) {
								// Only gender 1 gets this string; every other value, including 0
								// or an unknown code, takes the else branch.
								genderText.setText(2131165355);

								PrefUtil.putString2("gender", "1");

							} else {
								genderText.setText(2131165309);
								PrefUtil.putString2("gender", "2");
							}
							//身份证号
							idCardText.setText(identifyCode);
							//导游证号
							guideCardText.setText(guideCard);
							//头像
							RequestHelper.loadImage(ContextUtil.getAppContext(), "" + headIcon, avatarView,
									2130903074,
									2130903074);

							//身份证照片

							RequestHelper.loadImage(ContextUtil.getAppContext(), "" + identifyCardPic, identityPicView,
									2130903083,
									2130903083);
						}
					}
				} else {//token失效

					// A false ret is treated as an expired token: the token is removed, LogoutTask
					// runs on the shared executor with this fragment's handler, and the loading
					// view is hidden.
					if (getActivity() != null){

						ToastUtil.showCenterToast(getActivity(), "");
					}
						PrefUtil.remove2("token");
						ExecutorHolder.getInstance().execute(new LogoutTask(handler));
						loadingLayout .setVisibility(View.GONE);
				}
			}

		} else {

			// An empty reply shows the generic error toast and sends message 2. The response
			// listener then sends message 1, so the handler first shows the empty page and then
			// stops the loading animation.
			if ( getActivity() != null)
			    ToastUtil.showToast( getActivity(), ContextUtil
			    	.getString2( 2131165370));
			handler.sendEmptyMessage( 2);

		}
	}

	@Override
	public View createContentView()
	{
		 // initViews looks up views inside rootView, so the layout has to be inflated first.
		 rootView = View.inflate(ContextUtil.getAppContext(), 2130968660, null);
		 initViews();
		backButton = (ImageView) rootView.findViewById(R.id.img_back);
		TextView titleView = (TextView) rootView.findViewById(R.id.txt_title);
		TextView subtitleView = (TextView) rootView.findViewById(R.id.txt_sub_title);
		TouchAlphaUtil.attachTouchAlpha(backButton);
		titleView.setText(ContextUtil.getString2(2131165392));
		subtitleView.setVisibility(View.GONE);
		 return rootView;
	}
	private void initViews() {

		avatarView = (ImageView) rootView.findViewById(R.id.img_personal_avatar);
		mobileText = (TextView) rootView.findViewById(R.id.txt_phone_num);
		nameText = (TextView) rootView.findViewById(R.id.txt_name);
		genderText = (TextView) rootView.findViewById(R.id.txt_sex);
		idCardText = (TextView) rootView.findViewById(R.id.txt_id_card);
		guideCardText = (TextView) rootView.findViewById(R.id.txt_guide_card);
		identityPicView = (ImageView) rootView.findViewById(R.id.img_identity);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_progress);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_empty);
		contentLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_content);
		loadingIcon = (ImageView) rootView
				.findViewById(R.id.img_progress_icon);
		retryButton = (TextView) rootView.findViewById(R.id.txt_retry);

		AnimationUtils2.playFrameAnimation(loadingIcon,
				2130837618);
		// The starting state matches the network check in setupViews: online shows the loading and
		// content layouts, offline shows only the empty page.
		if (NetworkUtils.isNetworkAvailable()) {
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}

	}
	/**
	 * Must be set before the avatar or identity photo is tapped; taps made before that are
	 * dropped.
	 */
	public void setPhotoPickListener(PhotoPickListener outerListener)
	{
		photoPickListener = outerListener;
	}

}
