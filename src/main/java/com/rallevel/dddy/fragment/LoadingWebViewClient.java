/*
 * WebViewClient for AboutFragment. When a page finishes loading, it hides the fragment's header
 * layout, stops the loading icon's frame animation and logs the URL.
 */
package com.rallevel.dddy.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallevel.dddy.util.LogUtil;

class LoadingWebViewClient extends WebViewClient {
    final AboutFragment fragment;

    LoadingWebViewClient(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The following cast requires loadingIcon's background to be an AnimationDrawable. Any
        // other drawable throws ClassCastException.
        fragment.headerLayout.setVisibility(View.GONE);
        ((AnimationDrawable) fragment.loadingIcon.getBackground()).stop();
        LogUtil.logError("" + url);
    }
}
