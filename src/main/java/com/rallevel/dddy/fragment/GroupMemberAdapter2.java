/*
 * List adapter that fills each group member row of the order fragment with a name and head count,
 * a coloured state badge, an action link and an avatar. BaseAdapter2 supplies the ViewHolder and
 * calls convert for each row. The push handler changes member states and the member list, then
 * calls notifyDataSetChanged so these rows are rebuilt. The action link opens the order plan
 * screen through OpenOrderPlanListener2.
 */
package com.rallevel.dddy.fragment;

import android.content.Context;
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

class GroupMemberAdapter2 extends BaseAdapter2<GroupMemberBean> {
    final OrderFragment fragment;

    GroupMemberAdapter2(OrderFragment orderFragment, Context context, List list, int i) {
        super(context, list, i);
        this.fragment = orderFragment;
    }

    @Override
    public void convert(ViewHolder holder, GroupMemberBean bean, int i) {
        TextView nameView = (TextView) holder.getView(R.id.member_name);
        TextView stateView = (TextView) holder.getView(R.id.member_state);
        TextView actionView = (TextView) holder.getView(R.id.has_arrival_text);
        RoundedImageView headView = (RoundedImageView) holder.getView(R.id.member_head);
        // Title and number are joined with no separator, and a null title shows up as the text
        // "null".
        nameView.setText((bean.getTouristTitle()) + "" + bean.getNum() + "");
        // Each state picks a badge: 2 is blue with the action link hidden, while 0 is red and 1 is
        // green with the link shown. Any other value leaves visibility and background as the view
        // last had them.
        if (bean.getState() == 2) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setText("");
            stateView.setBackgroundResource(R.drawable.common_round_rectangle_blue_1g000);
            actionView.setVisibility(View.GONE);
        } else if (bean.getState() == 0) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setText("");
            stateView.setBackgroundResource(R.drawable.common_round_rectangle_red_1g000);
            actionView.setVisibility(View.VISIBLE);
        } else if (bean.getState() == 1) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setText("");
            stateView.setBackgroundResource(R.drawable.common_round_rectangle_green_1g000);
            actionView.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind and replaces the previous one, so a reused row never
        // keeps an old handler.
        actionView.setOnClickListener(new OpenOrderPlanListener2(fragment));

        String headIconUrl = bean.getTouristHeadIcon();
        // A real null and the string "null", which the push handler stores for missing icons, both
        // fall back to the default image.
        if (headIconUrl == null || headIconUrl.equals("null")) {
            headView.setImageResource(R.mipmap.default_image);
        } else {
            // Both branches load into the avatar with the default image as placeholder and as
            // error image.
            if (headIconUrl.contains("http")) {
                RequestHelper.loadImage(ContextUtil.getAppContext(), headIconUrl, headView, R.mipmap.default_image, R.mipmap.default_image);
            } else {
                RequestHelper.loadImage(ContextUtil.getAppContext(), "" + headIconUrl, headView, R.mipmap.default_image, R.mipmap.default_image);
            }
        }
    }
}
