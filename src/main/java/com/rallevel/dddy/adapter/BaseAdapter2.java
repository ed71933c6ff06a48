/*
 * Base for ListView adapters that recycle rows through ViewHolder. getView asks ViewHolder.get for
 * a holder bound to a recycled or newly inflated row, passes it with the item to the subclass's
 * convert, and returns the holder's row view.
 */
package com.rallevel.dddy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每行用 itemLayoutId 布局，由子类在 convert 中填充
 */
public abstract class BaseAdapter2<T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas;
    private int itemLayoutId;

    public BaseAdapter2(Context context, List<T> datas, int itemLayoutId) {
        this.context = context;
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows; getItem still expects a non-null
        // list.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row must come from itemLayoutId, because a recycled view is reused with its cached
        // holder without checking its layout.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, itemLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}
