/*
 * Binds a list of OrderInfo to RecyclerView rows inflated from item_grab_order. Each row shows one
 * order's name, service time, scenic region description and cost. The list reference is stored as
 * given, so the caller owns it and must notify the adapter after changing it.
 */
package com.rallevel.dddy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.OrderInfo;

import java.util.List;

/**
 * 接单列表：推送来的订单
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> {
    private final Context context;
    private final List<OrderInfo> orders;

    public OrderAdapter(Context context, List<OrderInfo> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(context).inflate(R.layout.item_grab_order, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        OrderInfo order = orders.get(position);
        holder.nameText.setText(order.getName());
        holder.timeText.setText(order.getServerTime());
        holder.placeText.setText(order.getScenicRegionDesc());
        // Cost is an int shown as it is after the yuan sign, so a cost of 200 reads ￥200.
        holder.costText.setText("￥" + order.getCost());
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Finds the four text views once, when the row is created, so binding does not search the view
     * tree again.
     */
    static class OrderHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView timeText;
        final TextView placeText;
        final TextView costText;

        OrderHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.order_name_text);
            timeText = (TextView) itemView.findViewById(R.id.order_time_text);
            placeText = (TextView) itemView.findViewById(R.id.order_place_text);
            costText = (TextView) itemView.findViewById(R.id.order_cost_text);
        }
    }
}
