/*
 * List adapter that shows one row per entry of the fragment's languageNames. Rows whose position
 * is in selectedIndexes get a different colour and HTML-formatted text.
 */
package com.rallevel.dddy.fragment;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.util.ContextUtil;

class OrderItemAdapter extends BaseAdapter
{
	final OrderListFragment2 fragment;

	OrderItemAdapter(OrderListFragment2 outerFragment)
	{
		fragment = outerFragment;
	}

	@Override
	public int getCount()
	{
		// The row count is read straight from languageNames, so list changes only show once the
		// adapter is refreshed.
		return fragment.languageNames.size();
	}

	@Override
	public Object getItem(int i)
	{
		return fragment.languageNames.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup)
	{
		// Recycled rows are reused and a row is inflated only when none is passed in, so both
		// branches below must set both text and colour to overwrite the previous row's state.
		if (view == null)
		{
			view = ContextUtil.inflateView(2130968637);
		}
		TextView nameText = (TextView) view.findViewById(R.id.text);
		if (fragment.selectedIndexes.contains(i))
		{
			nameText.setText(Html.fromHtml("" + fragment .languageNames.get(i) + ""));
			nameText.setTextColor(ContextUtil.getColor2(2131558442));
		}
		else
		{
			nameText.setText(fragment	 .languageNames.get(i));
			nameText.setTextColor(ContextUtil.getColor2(2131558486));
		}
		return view;
	}

}
