/*
 * Builds and shows the service agreement as a full-screen popup. The click inflates the layout,
 * wires the close button, publishes the loading views, web view and popup on the activity, then
 * loads the page; AgreementWebViewClient later clears the loading views and
 * ClosePopupClickListener dismisses the popup, both through these activity fields.
 */
package com.rallevel.dddy.activity.tourist;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

class ShowAgreementClickListener implements View.OnClickListener {

    final TouristInformationActivity activity;

    ShowAgreementClickListener(TouristInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        View contentView = View.inflate(activity, R.layout.popup_agreement, null);
        ImageView deleteImage = (ImageView) contentView.findViewById(R.id.btn_back);
        TouchAlphaUtil.attachTouchAlpha(deleteImage);
        TextView titleText = (TextView) contentView.findViewById(R.id.tv_choose_title);
        titleText.setText(ContextUtil.getString2(R.string.agreement_title));

        deleteImage.setOnClickListener(new ClosePopupClickListener(this));
        // These two views are stored on the activity because AgreementWebViewClient reaches them
        // there when the page finishes.
        activity.pickerLayout = (RelativeLayout) contentView.findViewById(R.id.picker_layout);

        activity.photoPreview = (ImageView) contentView.findViewById(R.id.photo_preview);


        AnimationUtils2.playFrameAnimation(activity.photoPreview, R.drawable.frame_anim_choice_bg);

        activity.webView = (WebView) contentView.findViewById(R.id.web_view);
        // Set before loadUrl so this load's finish callback reaches AgreementWebViewClient and
        // stops the animation.
        activity.webView.setWebViewClient(new AgreementWebViewClient(this));
        activity.webView.loadUrl("http://www.lvban.example/wx/signup_provision.html");
        activity.webView.setWebChromeClient(new WebChromeClient());
        // The final true makes the popup focusable, so it takes key and touch input ahead of the
        // activity.
        activity.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        activity.popupWindow.setAnimationStyle(R.style.popup_window_animation);
        activity.popupWindow.setTouchable(true);


        activity.popupWindow.setBackgroundDrawable(ContextUtil.getDrawable2(R.drawable.screen_background_light_transparent));
        // Resizes the popup rather than panning it when the soft keyboard opens.
        activity.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        activity.popupWindow.showAtLocation(contentView, Gravity.CENTER, 0,
                0);
    }
}
