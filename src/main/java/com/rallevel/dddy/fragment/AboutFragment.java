/*
 * Shows the app's about page in a WebView under a header whose back icon returns to the previous
 * screen. createContentView inflates the layout, titles the header, hides the number text, starts
 * a frame animation on the loading icon and looks up the WebView. setupViews then attaches the
 * clients and starts the load, so it depends on createContentView having run first to assign
 * webView.
 */
package com.rallevel.dddy.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.TouchAlphaUtil;

/**
 * Desc： 关于页面
 */
public class AboutFragment extends BaseTabFragment implements View.OnClickListener {

    private WebView webView;
    /**
     * Package-visible, unlike webView, so other classes in this package, such as the client
     * created in setupViews, can reach the header and the loading icon.
     */
    RelativeLayout headerLayout;
    ImageView loadingIcon;


    @Override
    public void setupViews() {
        // The client is installed before loadUrl so that it receives the callbacks for this very
        // load; it is handed this fragment.
        webView.setWebViewClient(new LoadingWebViewClient(this));
        webView.loadUrl("http://www.tourguide.example/static/about.html");
        WebChromeClient mWebChromeClient = new WebChromeClient();
        webView.setWebChromeClient(mWebChromeClient);
    }


    @Override
    public View createContentView() {
        rootView = View.inflate(ContextUtil.getAppContext(), R.layout.layout_about, null);
        // 头部标题
        ImageView backIcon = (ImageView) rootView.findViewById(R.id.cancel_icon);
        TextView nameText = (TextView) rootView.findViewById(R.id.name_text);
        TextView numberText = (TextView) rootView.findViewById(R.id.number_text);
        nameText.setText(ContextUtil.getString2(R.string.about_app));
        numberText.setVisibility(View.GONE);

        // Gives the back icon touch feedback and routes its click to onClick below.
        TouchAlphaUtil.attachTouchAlpha(backIcon);
        backIcon.setOnClickListener(this);

        headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_layout);
        loadingIcon = (ImageView) rootView.findViewById(R.id.loading_data_icon);
        AnimationUtils2.playFrameAnimation(loadingIcon, R.drawable.loading_data_animation);


        webView = (WebView) rootView.findViewById(R.id.web_view);
        return rootView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_icon:
                // getActivity() is null once the fragment is detached, so the back press is
                // skipped in that case.
                if(getActivity()!=null){
                    getActivity().onBackPressed();
                }
                break;

            default:
                break;
        }
    }
}
