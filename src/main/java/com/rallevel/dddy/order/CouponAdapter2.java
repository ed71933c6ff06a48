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

/**
 * Binds one coupon row, with styling chosen by the useType letter. voucher, type and useType must
 * be non-null, since equals is called on them.
 */
class CouponAdapter2 extends BaseAdapter2<CouponBean.CouponList>
{

	CouponAdapter2(CouponHandler couponhandler, Context context, List list, int i) {
        super(context, list, i);
        handler = couponhandler;
    }

    public void convert(ViewHolder holder, CouponBean.CouponList couponlist, int i)
    {
        TextView textview = (TextView)holder.findView(2131624087);
        TextView textview1 = (TextView)holder.findView(2131624086);
        TextView textview2 = (TextView)holder.findView(2131624088);
        TextView textview3 = (TextView)holder.findView(2131624089);
        TextView textview4 = (TextView)holder.findView(2131624085);
        String s = couponlist.voucher.useType;
        String s1 = couponlist.roleDesc;
        // Only type "01" shows textview4, tinted by the same A/B/C letter. Other types hide it.
        if(couponlist.voucher.type.equals("01"))
        {
            textview4.setVisibility(View.VISIBLE);
            if(s.equals("A"))
                textview4.setTextColor(ContextUtil.getColor2(R.color.gift_account_green));
            else
            if(s.equals("B"))
                textview4.setTextColor(ContextUtil.getColor2(R.color.orange));
            else
            if(s.equals("C"))
                textview4.setTextColor(ContextUtil.getColor2(R.color.register_button));
        } else
        {
            textview4.setVisibility(View.GONE);
        }
        // The role description row is hidden when roleDesc is null or empty.
        if(!TextUtils.isEmpty(s1))
        {
            textview3.setVisibility(View.VISIBLE);
            textview3.setText(s1);
        } else
        {
            textview3.setVisibility(View.GONE);
        }
        String s2 = couponlist.dtimeDesc;
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(s2);
        // occasionDesc is set for every row, whatever the useType.
        textview2.setText(couponlist.occasionDesc);
        RelativeLayout relativelayout = (RelativeLayout)holder.findView(2131624084);
        TextView textview5 = (TextView)holder.findView(2131624090);
        // The prefix is a single character, so a span over 0..1 covers exactly that prefix. For
        // example, if formatInteger gives "20", the string has 3 characters and only the first is
        // enlarged.
        String s3 = (new StringBuilder()).append("\uFFE5").append(NumberFormats.formatInteger(couponlist.voucher.amount)).toString();
        SpannableStringBuilder spannablestringbuilder1 = new SpannableStringBuilder(s3);
        // A useType other than A, B or C skips all styling below, so those views keep whatever
        // they held before.
        if(s.equals("A"))
        {
            textview.setTextColor(ContextUtil.getColor2(R.color.gift_account_green));
            relativelayout.setBackgroundResource(2130903059);
            textview.setText("\u901A\u7528\u5238");
            // The colour span runs from index 5 to the end, so dtimeDesc needs at least 5
            // characters or setSpan throws IndexOutOfBoundsException. Flag 18 is
            // SPAN_INCLUSIVE_INCLUSIVE.
            spannablestringbuilder.setSpan(new ForegroundColorSpan(ContextUtil.getColor2(R.color.gift_account_green)), 5, s2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textview5.setText(spannablestringbuilder);
            // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE; the size is converted from 14dp to pixels.
            spannablestringbuilder1.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(14)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textview1.setTextColor(ContextUtil.getColor2(R.color.gift_account_green));
            textview1.setText(spannablestringbuilder1);
        } else
        if(s.equals("B"))
        {
            // The three branches differ only in colour, background and label. Keep span ranges and
            // flags identical across them.
            textview.setTextColor(ContextUtil.getColor2(R.color.orange));
            relativelayout.setBackgroundResource(2130903060);
            textview.setText("\u4E13\u5C5E\u5238");
            spannablestringbuilder.setSpan(new ForegroundColorSpan(ContextUtil.getColor2(R.color.orange)), 5, s2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textview5.setText(spannablestringbuilder);
            spannablestringbuilder1.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(14)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textview1.setTextColor(ContextUtil.getColor2(R.color.orange));
            textview1.setText(spannablestringbuilder1);
        } else
        if(s.equals("C"))
        {
            textview.setTextColor(ContextUtil.getColor2(R.color.register_button));
            relativelayout.setBackgroundResource(2130903058);
            textview.setText("\u62FC\u56E2\u5238");
            spannablestringbuilder.setSpan(new ForegroundColorSpan(ContextUtil.getColor2(R.color.register_button)), 5, s2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textview5.setText(spannablestringbuilder);
            spannablestringbuilder1.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(14)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textview1.setTextColor(ContextUtil.getColor2(R.color.register_button));
            textview1.setText(spannablestringbuilder1);
        }
    }

    final CouponHandler handler;
}
