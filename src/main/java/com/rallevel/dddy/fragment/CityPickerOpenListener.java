/*
 * Builds and shows the full-screen city picker popup for MainPageFragment when the city button is
 * clicked. It inflates the popup layout, stores its views in the fragment's shared fields, and
 * picks a loading or retry state from network availability. It then shows the popup over rootView
 * and requests the city list when online. The close, refresh and item listeners it creates receive
 * this object. Through its two fields they reach the fragment and the city button label.
 */
package com.rallevel.dddy.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.PrefUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

/*
 * 打开城市选择框监听器
 */
class CityPickerOpenListener implements View.OnClickListener {
	/**
	 * The fragment whose popup fields this listener fills; the child listeners share it.
	 */
	final MainPageFragment outer;
	/**
	 * City label outside the popup, which CityItemClickListener updates after a changed choice.
	 */
	final TextView cityTextView;

	CityPickerOpenListener(MainPageFragment mainPageFragment,
			TextView textView) {
		this.outer = mainPageFragment;
		this.cityTextView = textView;
	}

	@Override
	public void onClick(View v) {
		// Each click builds a new popup and replaces the page's city views and cityPopup with it.
		// Nothing happens while outer.getActivity() is null.
		if (outer.getActivity() != null) {
			View popupView = View.inflate(outer.getActivity(),
					R.layout.popup_city_picker, null);
			ImageView backView = (ImageView) popupView
					.findViewById(R.id.status_iv_back);
			TouchAlphaUtil.attachTouchAlpha(backView);
			TextView titleView = (TextView) popupView
					.findViewById(R.id.title_tv_title);
			titleView.setText(ContextUtil
					.getString2(R.string.choose_city));
			backView.setImageResource(R.mipmap.back_close);
			backView.setOnClickListener(new CityPickerCloseListener(this));
			// The current city code is kept in selectedCity before any choice is made.
			// CityItemClickListener compares against it, and it is empty when nothing is stored.
			outer.selectedCity = PrefUtil.getString(
					"openCityCode", "");
			outer.titleText = (TextView) popupView
					.findViewById(R.id.pop_city_picker_tv_title);
			// Falls back to "北京" when no city name is stored, the same default
			// CityItemClickListener uses for the label.
			outer.titleText.setText(PrefUtil.getString(
					"openCityName", "北京"));
			outer.cityListView = (ListView) popupView
					.findViewById(R.id.pop_city_picker_lv);
			outer.cityLoadingLayout = (RelativeLayout) popupView
					.findViewById(R.id.order_loading_layout);
			outer.cityEmptyLayout = (RelativeLayout) popupView
					.findViewById(R.id.order_loading_layout_refresh);
			outer.cityIcon = (ImageView) popupView
					.findViewById(R.id.iv_refresh);
			outer.cityNameText = (TextView) popupView
					.findViewById(R.id.tv_refresh);
			AnimationUtils2.playFrameAnimation(
					outer.cityIcon, R.drawable.loading_small);
			// When online, the loading layout shows while the list is fetched. When offline, the
			// empty layout shows instead, and its refresh text posts message 11 through
			// CityPickerSettingsListener.
			if (NetworkUtils.isNetworkAvailable()) {
				outer.cityLoadingLayout
						.setVisibility(View.VISIBLE);
				outer.cityEmptyLayout
						.setVisibility(View.GONE);
			} else {
				outer.cityLoadingLayout
						.setVisibility(View.GONE);
				outer.cityEmptyLayout
						.setVisibility(View.VISIBLE);
			}
			outer.cityPopup = new PopupWindow(
					popupView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			outer.cityPopup
					.setAnimationStyle(R.style.popup_anim_up_down);
			outer.cityPopup.setTouchable(true);
			outer.cityPopup.setBackgroundDrawable(outer.getResources()
					.getDrawable(R.drawable.bg_shadow));
			outer.cityPopup
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			outer.cityPopup.showAtLocation(outer.rootView,
					Gravity.CENTER, 0, 0);
			// The network is checked again after the popup is shown, and the fetch starts only
			// when online.
			if (NetworkUtils.isNetworkAvailable()) {
				outer.fetchCityList();
			}
			// These listeners hold this object rather than the views, so they read outer's fields
			// at click time; a later click on the city button may have replaced those fields.
			outer.cityNameText
					.setOnClickListener(new CityPickerSettingsListener(this));
			outer.cityListView
					.setOnItemClickListener(new CityItemClickListener(this));
		}
	}
}
