/*
 * Binds each GroupMemberBean to a team member row: a name label, a plan_code badge whose
 * background depends on the member's state and arrive values, a view_trip button and a round
 * avatar. The view_trip button opens the order plan for the owning GroupOrderFragment through
 * OpenOrderPlanListener. The adapter holds no per-row state beyond what convert writes into the
 * recycled views.
 */
package com.rallevel.dddy.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.adapter.ViewHolder;
import com.rallevel.dddy.bean.GroupMemberBean;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.util.ContextUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 团队成员
 */

class GroupMemberAdapter extends BaseAdapter2<GroupMemberBean> {
    /**
     * Each row's listener gets only this fragment, not the row's bean, so every row's trip button
     * opens the same order data held on the fragment.
     */
    final GroupOrderFragment fragment;

    GroupMemberAdapter(GroupOrderFragment fragment, Context context, List<GroupMemberBean> list, int itemID) {
        super(context, list, itemID);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, GroupMemberBean bean, int position) {
        holder.setText(R.id.tourist_name, bean.touristTitle + "" + bean.num + "");

        // States 2 to 5 pick the badge background from arrive: 0 gives bg_trip_scan and 1 gives
        // bg_trip, and both show view_trip. Any other arrive value leaves plan_code and view_trip
        // as the recycled row last set them.
        if (bean.state == 2 || bean.state == 3 || bean.state == 4 || bean.state == 5) {
            if (bean.arrive == 0) {
                TextView plan_code = (TextView) holder.getView(R.id.plan_code);
                plan_code.setVisibility(View.VISIBLE);
                plan_code.setText("");
	            plan_code.setBackgroundResource(R.drawable.bg_trip_scan);
                holder.getView(R.id.view_trip).setVisibility(View.VISIBLE);
            } else if (bean.arrive == 1) {
                TextView plan_code = (TextView) holder.getView(R.id.plan_code);
                plan_code.setVisibility(View.VISIBLE);
                plan_code.setText("");
	            plan_code.setBackgroundResource(R.drawable.bg_trip);
                holder.getView(R.id.view_trip).setVisibility(View.VISIBLE);
            }
        } else {
            // Every other state uses bg_trip_right and hides view_trip, so the trip button is
            // visible only for states 2 to 5.
            TextView plan_code = (TextView) holder.getView(R.id.plan_code);
            plan_code.setVisibility(View.VISIBLE);
            plan_code.setText("");
	        plan_code.setBackgroundResource(R.drawable.bg_trip_right);
            holder.getView(R.id.view_trip).setVisibility(View.GONE);
        }

        //查看订单行程按钮
        holder.getView(R.id.view_trip).setOnClickListener(new OpenOrderPlanListener(fragment));

        //加载头像
        RoundedImageView head = (RoundedImageView) holder.getView(R.id.head_img);
        String url = bean.touristHeadIcon;

        // An empty or null URL, or the literal text "null", falls back to the default head.
        // Otherwise both branches load the image and pass the default head drawable in both
        // fallback slots.
        if (!TextUtils.isEmpty(url) && !url.equals("null")) {
            if (url.contains("http")) {
                RequestHelper.loadImage(ContextUtil.getAppContext(), url, head, R.drawable.icon_default_head, R.drawable.icon_default_head);
            } else {
                RequestHelper.loadImage(ContextUtil.getAppContext(), "" + url, head, R.drawable.icon_default_head, R.drawable.icon_default_head);
            }
        } else {
            head.setImageResource(R.drawable.icon_default_head);
        }
    }
}
