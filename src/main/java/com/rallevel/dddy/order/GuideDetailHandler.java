/*
 * Applies network results to the guide detail popup's views, keyed by message code. Code 0 shows
 * the latest evaluation page, 1 retries the guide request, 2 shows the network-error layout, and 3
 * fills in the guide's header. GuideDetailPopup posts these codes after parsing responses and from
 * its reload button, so these view updates run on this handler's looper.
 */
package com.rallevel.dddy.order;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallevel.dddy.R;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.NumberFormats;

class GuideDetailHandler extends Handler {
    final GuideDetailPopup detailView;

    GuideDetailHandler(GuideDetailPopup detailView) {
        this.detailView = detailView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // 列表
                detailView.contentLayout.setVisibility(View.GONE);
                ((AnimationDrawable) detailView.loadingIcon.getBackground()).stop();
                // Each page is appended rather than replacing the list, so displayedGrades grows
                // page by page while grades holds only the newest page. A fresh adapter is then
                // set over the accumulated list.
                detailView.displayedGrades.addAll(detailView.grades);
                detailView.evaluateList.setAdapter(new GuideGradeAdapter(this, ContextUtil.getAppContext(),
                        detailView.displayedGrades, R.layout.item_guide_evaluate));
                break;
            case 1:
                // 重新加载
                if (NetworkUtils.isNetworkAvailable()) {
                    detailView.loginLayout.setVisibility(View.GONE);
                    LogUtil.logError("");
                    // A retry restarts only the guide request; when that request parses
                    // successfully, it requests the evaluation page in turn.
                    detailView.loadGuideInfo();
                } else {
                    detailView.loginLayout.setVisibility(View.VISIBLE);
                }
                LogUtil.logError("");
                break;
            case 2:
                // 加载失败，显示网络异常；
                detailView.loginLayout.setVisibility(View.VISIBLE);
                detailView.contentLayout.setVisibility(View.GONE);
                break;
            case 3:
                // 设置头像、名字、完成数、星星数
                RequestHelper.loadImage(ContextUtil.getAppContext(), detailView.headIcon + "", detailView.guideAvatar,
                        R.mipmap.default_avatar,
                        R.mipmap.default_avatar);
                // The initial needs a non-empty guideName. The empty-string concatenation turns
                // finishNum into text, since TextView.setText with a bare int would look up a
                // string resource instead.
                detailView.guideInitial.setText(detailView.guideName.substring(0, 1) + "");
                detailView.finishNumText.setText("" + detailView.finishNum + "");
                LogUtil.logError(detailView.grade + "");
                detailView.ratingBar.setRating(detailView.grade);
                detailView.gradeText.setText(NumberFormats.formatOneDecimal(detailView.grade));
                break;
            default:
                break;
        }
    }
}
