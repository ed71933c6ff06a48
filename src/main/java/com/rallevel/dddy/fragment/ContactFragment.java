/*
 * Shows the contact page in a WebView below a header with a back icon and a loading animation.
 * createContentView inflates the layout, sets the title, wires the back icon to a
 * BackClickListener, and stores the header and loading icon in package-visible fields. setupViews
 * starts the load and installs a ContactWebViewClient, which reads those fields to hide the header
 * and stop the animation once the page finishes.
 */
package com.rallevel.dddy.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

/**
 * Desc：联系我们
 */
public class ContactFragment extends BaseTabFragment{

    private WebView webView;
    /**
     * Holds the view with id header_layout, which ContactWebViewClient hides when the page
     * finishes.
     */
    RelativeLayout contentLayout;
    ImageView loadingIcon;

    @Override
    public void setupViews() {

        // Needs the webView assigned in createContentView, so that method has to run before this
        // one.
        webView.loadUrl("http://www.tourguide.example/static/contact_us.html");
        webView.setWebViewClient(new ContactWebViewClient(this));

    }


    @Override
    public View createContentView() {

        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.news_details, null);

        // 头部标题
        ImageView backIcon = (ImageView) rootView.findViewById(R.id.cancel_icon);
        TextView nameText = (TextView) rootView.findViewById(R.id.name_text);
        TextView numberText = (TextView) rootView.findViewById(R.id.number_text);
        nameText.setText(ContextUtil.getString2(R.string.contact_us));
        numberText.setVisibility(View.GONE);


        TouchAlphaUtil.attachTouchAlpha(backIcon);
        backIcon.setOnClickListener(new BackClickListener(this));

        contentLayout = (RelativeLayout) rootView.findViewById(R.id.header_layout);
        loadingIcon = (ImageView) rootView.findViewById(R.id.loading_data_icon);
        AnimationUtils2.playFrameAnimation(loadingIcon, R.drawable.loading_data_animation);

        webView = (WebView) rootView.findViewById(R.id.details_web_view);

        return rootView;

    }

}
