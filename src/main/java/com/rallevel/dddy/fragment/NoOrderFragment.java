/*
 * Empty-state screen built on BaseTabFragment. createContentView inflates the no-order layout,
 * fills the shared header and keeps a reference to the action button. setupViews then attaches the
 * back-navigating listener to that button. actionButton is assigned only in createContentView, so
 * setupViews must run after it.
 */
package com.rallevel.dddy.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

/**
 * 无订单状态界面
 */
public class NoOrderFragment extends BaseTabFragment {
    private Button actionButton;

    @Override
    public void setupViews() {
        actionButton.setOnClickListener(new NoOrderClickListener(this));
    }

    @Override
    public View createContentView() {
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.fragment_no_order, null);
        ImageView logoImage = (ImageView) rootView.findViewById(R.id.iv_back);
        TextView titleText = (TextView) rootView.findViewById(R.id.tv_title);
        TextView subtitleText = (TextView) rootView.findViewById(R.id.tv_actionbar);

        logoImage.setImageResource(R.drawable.leftsetting_img);
        titleText.setText(ContextUtil.getString2(R.string.noorder_txt));
        // The header's action-bar text view is not used on this screen, so it is hidden.
        subtitleText.setVisibility(View.GONE);

        TouchAlphaUtil.attachTouchAlpha(logoImage);
        actionButton = (Button) rootView.findViewById(R.id.btn_open_scenery);
        return rootView;
    }
}
