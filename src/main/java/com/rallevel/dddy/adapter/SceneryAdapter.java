/*
 * Binds SceneryInfo items to RecyclerView rows inflated from item_home_scenery and shows only each
 * item's name field. The list is held by reference, so the caller owns it and must notify the
 * adapter after changing it.
 */
package com.rallevel.dddy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.SceneryInfoBean;

import java.util.List;

/**
 * 首页景点网格
 */
public class SceneryAdapter extends RecyclerView.Adapter<SceneryAdapter.SceneryHolder> {
    private final Context context;
    private final List<SceneryInfoBean.SceneryInfo> sceneryInfos;

    public SceneryAdapter(Context context, List<SceneryInfoBean.SceneryInfo> sceneryInfos) {
        this.context = context;
        this.sceneryInfos = sceneryInfos;
    }

    @Override
    public SceneryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneryHolder(LayoutInflater.from(context).inflate(R.layout.item_home_scenery, parent, false));
    }

    @Override
    public void onBindViewHolder(SceneryHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, which is the list size.
        holder.nameText.setText(sceneryInfos.get(position).name);
    }

    @Override
    public int getItemCount() {
        return sceneryInfos.size();
    }

    /**
     * Caches the single name text view, found once when the row is created.
     */
    static class SceneryHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        SceneryHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_scenery_name);
        }
    }
}
