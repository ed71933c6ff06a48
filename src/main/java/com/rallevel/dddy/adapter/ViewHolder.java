/*
 * Caches the child views of one list row. The first get for a null convertView inflates the layout
 * and tags the row with its new holder. Later gets for that recycled row read the holder back from
 * the tag. Child views are looked up by id once and kept in a SparseArray.
 */
package com.rallevel.dddy.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.dddy.http.RequestHelper;

/**
 * 列表行的视图缓存
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Relies on every recycled row having been created here, since only those rows carry a
        // ViewHolder tag.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id that is not found is stored as null, so the next call searches the row again.
            views.put(viewId, view);
        }
        return view;
    }

    public View findView(int viewId) {
        return getView(viewId);
    }

    /**
     * Setters return this so calls can be chained, as in holder.setText(id, text).setImage(url,
     * id2).
     */
    public ViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /** 从网络加载图片到 viewId 的 ImageView */
    public ViewHolder setImage(String url, int viewId) {
        RequestHelper.loadImage(convertView.getContext(), url, (ImageView) getView(viewId), 0, 0);
        return this;
    }
}
