/*
 * Binds each product row: its 1-based number, its name, its description followed by the serve
 * duration in a second colour, and a checked or unchecked mark depending on whether the row
 * matches the fragment's selectedIndex.
 */
package com.rallevel.dddy.order;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.adapter.ViewHolder;
import com.rallevel.dddy.bean.SceneryTouristLineBean.SceneryInfo;
import com.rallevel.dddy.util.ContextUtil;

import java.util.List;

/**
 * 景点列表适配器
 */
class SceneryInfoAdapter extends
		BaseAdapter2<SceneryInfo> {
	/**
	 * Used only to reach the fragment's selectedIndex.
	 */
	final SceneryMessageHandler handler;

	SceneryInfoAdapter(SceneryMessageHandler handler, Context context,
			List<SceneryInfo> mData,
			int layoutId) {
		super(context, mData, layoutId);
		this.handler = handler;

	}

	@Override
	public void convert(ViewHolder viewHolder, SceneryInfo item,
			int position) {
		viewHolder
				.setText(R.id.num, "" + (position + 1))
				.setText(R.id.text, item.name);
		TextView serveDurationText = (TextView) viewHolder
				.getView(R.id.desc);
		// desc must be non-null because its length marks where the duration span starts; a
		// 4-character desc and duration 30 give 6 characters with indices 4 to 5 coloured.
		String a = "" + item.serveDuration + "";
		String desc = item.desc;
		String text = desc + a;
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(new ForegroundColorSpan(ContextUtil
				.getColor2(R.color.text_black)), desc.length(), text.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		serveDurationText.setText(style);// 游览时间
		ImageView selected = (ImageView) viewHolder.getView(R.id.selected);
		// Rows compare by position in the shown list, so the fragment must call
		// notifyDataSetChanged after changing selectedIndex.
		if (handler.fragment.selectedIndex == position) {
			selected.setImageResource(R.mipmap.icon_check);
		} else {
			selected.setImageResource(R.mipmap.icon_check_un);
		}
	}

}
