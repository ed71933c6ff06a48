/*
 * Restarts the guide search. It resets the countdown, shows the searching tip and loading icon,
 * hides the state icon and cancel button, and asks the fragment to request a preview order again.
 */
package com.rallevel.dddy.order;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.rallevel.dddy.util.ContextUtil;

/**
 * 重新寻找导游
 */
class RouteSearchClick implements View.OnClickListener {
    final TouristOrderFragment owner;

    RouteSearchClick( TouristOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.countdownTimer.setTimes(new long[]{5, 0});
        owner.loadingIcon.setVisibility(View.VISIBLE);
        owner.tipText.setVisibility(View.VISIBLE);
        owner.stateIcon.setVisibility(View.GONE);
        owner.cancelButton.setVisibility(View.GONE);
        String tip = "0\n正在寻找导游";
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ContextUtil.dpToPx(60));
        // The 60dp span covers as many leading characters as sendNum has digits, and the 12dp span
        // covers the rest. With sendNum 0, the "0" is drawn large and the newline and label small.
        builder.setSpan(sizeSpan, 0, (owner.sendNum + "").length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(ContextUtil.dpToPx(12));
        builder.setSpan(sizeSpan2, (owner.sendNum + "").length(), tip.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        owner.tipText.setText(builder);

        owner.requestPreviewOrder();
    }
}
