/*
 * Binds one guide evaluation to a list row: a masked evaluator title, the date, the evaluation
 * text and the star rating.
 */
package com.rallevel.dddy.order;

import android.content.Context;
import android.widget.RatingBar;

import com.rallevel.dddy.R;
import com.rallevel.dddy.adapter.BaseAdapter2;
import com.rallevel.dddy.adapter.ViewHolder;
import com.rallevel.dddy.bean.GuideEvaluateBean;
import com.rallevel.dddy.util.DateUtils;
import com.rallevel.dddy.util.LogUtil;

import java.util.List;

/**
 * 导游评价的adapter
 */
class GuideGradeAdapter extends BaseAdapter2<GuideEvaluateBean.GuideGrade> {
    final GuideDetailHandler handler;

    GuideGradeAdapter(GuideDetailHandler handler, Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.handler = handler;
    }

    @Override
    public void convert(ViewHolder holder, GuideEvaluateBean.GuideGrade item, int position) {
        LogUtil.logError(handler.detailView.grades.size() + "  guideGradeList.size()");

        String title = item.title;
        // The title is masked to its first character plus its last two, so "traveller" shows as
        // "t***er". The title must be non-null and have at least two characters for these
        // substrings.
        holder.setText(R.id.evaluator_name, title.substring(0, 1) + "***" + title.substring(title.length() - 2))
                .setText(R.id.detail_time, DateUtils.formatDate(item.ctime))
                .setText(R.id.evaluate_text, item.appraise);
        ((RatingBar) holder.getView(R.id.star_bar)).setRating(item.star); // 星星数
    }
}
