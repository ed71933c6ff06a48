/*
 * Binds each TouristCouponBean.CouponList entry to a coupon row. The voucher's useType ("A", "B"
 * or "C") picks one color, one background and one label for the row. That color is applied to the
 * badge, the type label, the amount and the tail of the validity text. The badge shows only for
 * voucher type "01", and the role description view is hidden when its text is empty.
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

import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.adapter.ViewHolder;
import com.rallevel.dddy.bean.TouristCouponBean;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NumberFormats;

import java.util.List;

class CouponAdapter extends BaseAdapter2<TouristCouponBean.CouponList> {
    final TouristCouponPayFragment fragment;

    CouponAdapter(TouristCouponPayFragment fragment, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, TouristCouponBean.CouponList coupon, int position) {
        // The logged count comes from the fragment's filteredCoupons, not from the adapter's own
        // list, so the same number is logged for every row bound.
        LogUtil.logError("我的优惠券 ==  couponLists = " + fragment.filteredCoupons.size());
        TextView typeView = (TextView)holder.getView(2131624087);
        TextView amountView = (TextView)holder.getView(2131624086);
        TextView occasionView = (TextView)holder.getView(2131624088);
        TextView roleDescView = (TextView)holder.getView(2131624089);
        TextView badgeView = (TextView)holder.getView(2131624085);
        // voucher, voucher.type and useType must be non-null: equals() is called on type, and a
        // switch on a null String throws NullPointerException.
        String useType = coupon.voucher.useType;
        String roleDesc = coupon.roleDesc;
        if (coupon.voucher.type.equals("01")) {
            badgeView.setVisibility(View.VISIBLE);
            // A useType other than A, B or C keeps the badge visible but leaves its text color
            // unchanged.
            switch(useType) {
            case "A":
                badgeView.setTextColor(ContextUtil.getColor2(2131558406));
                break;
            case "B":
                badgeView.setTextColor(ContextUtil.getColor2(2131558428));
                break;
            case "C":
                badgeView.setTextColor(ContextUtil.getColor2(2131558432));
            }
        } else {
            badgeView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(roleDesc)) {
            roleDescView.setVisibility(View.VISIBLE);
            roleDescView.setText(roleDesc);
        } else {
            roleDescView.setVisibility(View.GONE);
        }

        String dtimeDesc = coupon.dtimeDesc;
        // dtimeDesc must be non-null, because the A, B and C cases below call length() on it.
        SpannableStringBuilder timeBuilder = new SpannableStringBuilder(dtimeDesc);
        occasionView.setText(coupon.occasionDesc);
        RelativeLayout layout = (RelativeLayout)holder.getView(2131624084);
        TextView timeView = (TextView)holder.getView(2131624090);
        // The text always starts with the one-character "￥" prefix, which is why the size spans
        // below cover exactly index 0 to 1.
        String amountText = "￥" + NumberFormats.formatInteger(coupon.voucher.amount);
        SpannableStringBuilder amountBuilder = new SpannableStringBuilder(amountText);
        // Each case sets the label color, background, label text, validity span and amount in one
        // color. An unmatched useType sets none of these for the row.
        switch(useType) {
        case "A":
            typeView.setTextColor(ContextUtil.getColor2(2131558406));
            layout.setBackgroundResource(2130903059);
            typeView.setText("通用券");
            // The color span runs from index 5 to the end, so dtimeDesc needs at least 5
            // characters or setSpan throws.
            timeBuilder.setSpan(new ForegroundColorSpan(ContextUtil.getColor2(2131558406)), 5, dtimeDesc.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            timeView.setText(timeBuilder);
            // Sizes only the leading "￥" (index 0 to 1) at 14dp.
            amountBuilder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(14)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            amountView.setTextColor(ContextUtil.getColor2(2131558406));
            amountView.setText(amountBuilder);
            break;
        case "B":
            typeView.setTextColor(ContextUtil.getColor2(2131558428));
            layout.setBackgroundResource(2130903060);
            typeView.setText("专属券");
            // Same layout as case A: from index 5 to the end, the text takes this case's color.
            timeBuilder.setSpan(new ForegroundColorSpan(ContextUtil.getColor2(2131558428)), 5, dtimeDesc.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            timeView.setText(timeBuilder);
            amountBuilder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(14)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            amountView.setTextColor(ContextUtil.getColor2(2131558428));
            amountView.setText(amountBuilder);
            break;
        case "C":
            typeView.setTextColor(ContextUtil.getColor2(2131558432));
            layout.setBackgroundResource(2130903058);
            typeView.setText("拼团券");
            timeBuilder.setSpan(new ForegroundColorSpan(ContextUtil.getColor2(2131558432)), 5, dtimeDesc.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            timeView.setText(timeBuilder);
            amountBuilder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(14)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            amountView.setTextColor(ContextUtil.getColor2(2131558432));
            amountView.setText(amountBuilder);
        }

    }
}
