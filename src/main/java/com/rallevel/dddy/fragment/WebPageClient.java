/*
 * When LocationFragment's WebView finishes a page, hides its contentLayout and stops the loading
 * frame animation. loadingIcon's background must be an AnimationDrawable, or the cast throws.
 */
package com.rallevel.dddy.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final LocationFragment fragment;

    WebPageClient(LocationFragment baseTabFragment) {
        this.fragment = baseTabFragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.contentLayout.setVisibility(View.GONE);
        ((AnimationDrawable) fragment.loadingIcon.getBackground()).stop();
    }
}
