/*
 * Handles page events for ContactFragment's WebView. When a page finishes, it hides the fragment's
 * header_layout view and stops the loading animation. It also intercepts navigations: tel: links
 * open the dialer, mailto: links open an email-app chooser, and any other URL is loaded in the
 * same WebView.
 */
package com.rallevel.dddy.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallevel.dddy.util.LogUtil;

/**
 * 网页加载监听
 */
class ContactWebViewClient extends WebViewClient {

    final ContactFragment page;

    ContactWebViewClient(ContactFragment tabFragment) {
        page = tabFragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Both steps read fields set in createContentView. The cast below throws
        // ClassCastException unless the loading icon's background is an AnimationDrawable.
        page.contentLayout.setVisibility(View.GONE);
        ((AnimationDrawable)page.loadingIcon.getBackground()).stop();

    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.logError("url ============== " + url);
        // Uses contains rather than startsWith, so a URL with tel: anywhere in it goes to the
        // dialer.
        if (url.contains("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            page.startActivity(intent);
        } else if (url.contains("mailto:")) {
            // Drops the first seven characters, which removes the scheme when the URL starts with
            // mailto:. The remainder is kept whole, commas included, as a single entry used for
            // both To and CC.
            String addressList = url.substring("mailto:".length());
            String[] addresses = {addressList};
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, addresses);
            intent.putExtra(Intent.EXTRA_CC, addresses);
            intent.putExtra(Intent.EXTRA_SUBJECT, "这是邮件的主题部分");
            intent.putExtra(Intent.EXTRA_TEXT, "这是邮件的正文部分");
            page.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView that the app handled the URL, which is why the else
        // branch has to load it explicitly.
        return true;
    }
}
