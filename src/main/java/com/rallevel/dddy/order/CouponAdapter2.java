/*
 * Binds one coupon row by filling the type, amount, occasion, role description and validity views
 * from a CouponBean.CouponList. The voucher's useType letter A, B or C picks one colour,
 * background and label for the whole row. The badge appears only for voucher type "01". The amount
 * text starts with a currency sign that gets its own size span.
 */
package com.rallevel.dddy.order;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.adapter.ViewHolder;
import com.rallevel.dddy.bean.CouponBean;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.NumberFormats;

import java.util.List;

class CouponAdapter2 extends BaseAdapter2<CouponBean.CouponList>
{

	/**
	 * The raw list and the layout resource i go straight to BaseAdapter2; the handler is kept in
	 * the final field.
	 */
	CouponAdapter2(CouponHandler couponhandler, Context context, List list, int i) {
        super(context, list, i);
        handler = couponhandler;
    }

    public void convert(ViewHolder holder, CouponBean.CouponList coupon, int position)
    {
        TextView typeView = (TextView)holder.findView(2131624087);
        TextView amountView = (TextView)holder.findView(2131624086);
        TextView occasionView = (TextView)holder.findView(2131624088);
        TextView roleDescView = (TextView)holder.findView(2131624089);
        TextView badgeView = (TextView)holder.findView(2131624085);
        // useType and voucher.type are compared with equals on themselves, so a null voucher,
        // useType or type throws NullPointerException.
        String useType = coupon.voucher.useType;
        String roleDesc = coupon.roleDesc;
        // Only type "01" shows badgeView, tinted by the same A/B/C letter. Other types hide it.
        if(coupon.voucher.type.equals("01"))
        {
            badgeView.setVisibility(View.VISIBLE);
            // A type "01" coupon whose useType is none of A, B or C keeps the badge visible with
            // its current text colour.
            if(useType.equals("A"))
                badgeView.setTextColor(ContextUtil.getColor2(R.color.gift_account_green));
            else
            if(useType.equals("B"))
                badgeView.setTextColor(ContextUtil.getColor2(R.color.orange));
            else
            if(useType.equals("C"))
                badgeView.setTextColor(ContextUtil.getColor2(R.color.register_button));
        } else
        {
            badgeView.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and "" alike, so both hide the role description.
        if(!TextUtils.isEmpty(roleDesc))
        {
            roleDescView.setVisibility(View.VISIBLE);
            roleDescView.setText(roleDesc);
        } else
        {
            roleDescView.setVisibility(View.GONE);
        }
        String dtimeDesc = coupon.dtimeDesc;
        // dtimeDesc must be non-null, because its length is read below as the end of the colour
        // span.
        SpannableStringBuilder timeBuilder = new SpannableStringBuilder(dtimeDesc);
        occasionView.setText(coupon.occasionDesc);
        RelativeLayout layout = (RelativeLayout)holder.findView(2131624084);
        TextView timeView = (TextView)holder.findView(2131624090);
        // Example: if formatInteger gives "50", the text is the currency sign followed by "50",
        // and the span at 0..1 covers only the sign.
        String amountText = "\uFFE5" + NumberFormats.formatInteger(coupon.voucher.amount);
        SpannableStringBuilder amountBuilder = new SpannableStringBuilder(amountText);
        // Only A, B and C are handled. For any other letter the type, time and amount views and
        // the background keep what they held before, but occasionView has already been set.
        if(useType.equals("A"))
        {
            typeView.setTextColor(ContextUtil.getColor2(R.color.gift_account_green));
            layout.setBackgroundResource(2130903059);
            typeView.setText("\u901A\u7528\u5238");
            // The colour span runs from index 5 to the end, so dtimeDesc needs at least 5
            // characters or setSpan throws IndexOutOfBoundsException.
            timeBuilder.setSpan(new ForegroundColorSpan(ContextUtil.getColor2(R.color.gift_account_green)), 5, dtimeDesc.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // Example: a 15-character dtimeDesc is coloured from index 5 through index 14.
            timeView.setText(timeBuilder);
            // The size is converted from 14dp to pixels.
            amountBuilder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(14)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            amountView.setTextColor(ContextUtil.getColor2(R.color.gift_account_green));
            amountView.setText(amountBuilder);
        } else
        if(useType.equals("B"))
        {
            // Same steps as the A branch, with orange, another background and another label.
            typeView.setTextColor(ContextUtil.getColor2(R.color.orange));
            layout.setBackgroundResource(2130903060);
            typeView.setText("\u4E13\u5C5E\u5238");
            // Also starts at index 5, so the same minimum length applies.
            timeBuilder.setSpan(new ForegroundColorSpan(ContextUtil.getColor2(R.color.orange)), 5, dtimeDesc.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            timeView.setText(timeBuilder);
            amountBuilder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(14)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            amountView.setTextColor(ContextUtil.getColor2(R.color.orange));
            amountView.setText(amountBuilder);
        } else
        if(useType.equals("C"))
        {
            // Same steps again, with the register_button colour, a third background and a third
            // label.
            typeView.setTextColor(ContextUtil.getColor2(R.color.register_button));
            layout.setBackgroundResource(2130903058);
            typeView.setText("\u62FC\u56E2\u5238");
            timeBuilder.setSpan(new ForegroundColorSpan(ContextUtil.getColor2(R.color.register_button)), 5, dtimeDesc.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            timeView.setText(timeBuilder);
            amountBuilder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(14)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            amountView.setTextColor(ContextUtil.getColor2(R.color.register_button));
            amountView.setText(amountBuilder);
        }
    }

    /**
     * Passed in by the constructor; convert does not read it.
     */
    final CouponHandler handler;
}
