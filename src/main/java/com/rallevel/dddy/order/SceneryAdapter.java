/*
 * Binds each SceneryInfo to a row of the scenery list. It picks the group price when one exists
 * and styles the price text with spans. CityMessageHandler builds a new instance each time a
 * scenery list loads.
 */
package com.rallevel.dddy.order;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.adapter.ViewHolder;
import com.rallevel.dddy.bean.SceneryInfoBean.SceneryInfo;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.NumberFormats;

import java.util.List;

class SceneryAdapter extends BaseAdapter2<SceneryInfo> {
    final CityMessageHandler handler;

    SceneryAdapter(CityMessageHandler handler, Context context, List<SceneryInfo> scenerys, int layoutId) {
        super(context, scenerys, layoutId);
        this.handler = handler;
    }

    @Override
    public void convert(ViewHolder holder, SceneryInfo scenery, int position) {
        // Requests the 90x90 PNG variant by appending a fixed suffix to the picture field.
        holder.setImage(""+scenery.picture+".90x90.png",R.id.scenery_logo);
        holder.setText(R.id.scenery_name,scenery.name).setText(R.id.tour_amount, scenery.productNum+"");
        double groupCost = scenery.groupCost;
        TextView collect = (TextView) holder.findView(R.id.collect_num);
        TextView costText = (TextView) holder.findView(R.id.scenery_price);
        TextView priceLabel = (TextView) holder.findView(R.id.tour_price_label);
        String costString;
        // A nonzero groupCost selects the group price, shows collect_num and colors the label red.
        // Zero falls back to cost, with a blue label and collect_num hidden.
        if(groupCost != 0){
            collect.setVisibility(View.VISIBLE);
            priceLabel.setText("");
            priceLabel.setTextColor(ContextUtil.getColor2(R.color.mark_red));
            costString =""+ NumberFormats.formatInteger(scenery.groupCost)+"";
        }else{
            collect.setVisibility(View.GONE);
            priceLabel.setText("");
            priceLabel.setTextColor(ContextUtil.getColor2(R.color.mark_blue));
            costString =""+ NumberFormats.formatInteger(scenery.cost)+"";
        }
        // Shrinks the first and last characters to 11dp and colors the last one golden; for "128"
        // those are '1' and '8'. The string needs at least one character, and with exactly one,
        // both spans cover it.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(costString);
        stringBuilder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(11)),
                0,1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new AbsoluteSizeSpan(ContextUtil.dpToPx(11)),
                costString.length()-1,costString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(ContextUtil.getColor2(R.color.mark_golden)),
                costString.length()-1,costString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        costText.setText(stringBuilder);
    }
}
