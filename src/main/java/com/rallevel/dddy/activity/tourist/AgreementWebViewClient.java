/*
 * Ends the loading state of the agreement popup once its page finishes, by hiding the picker
 * layout and stopping the frame animation that ShowAgreementClickListener started on the photo
 * preview.
 */
package com.rallevel.dddy.activity.tourist;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallevel.dddy.util.LogUtil;

class AgreementWebViewClient extends WebViewClient {

    final ShowAgreementClickListener owner;

    AgreementWebViewClient(ShowAgreementClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        owner.activity.pickerLayout.setVisibility(View.GONE);
        ((AnimationDrawable) owner.activity.photoPreview.getBackground()).stop();
        LogUtil.logError("加载完毕 url == " + url);
    }
}
