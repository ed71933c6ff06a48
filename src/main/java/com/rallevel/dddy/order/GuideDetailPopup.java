/*
 * Shows a full-screen popup with one guide's header details and a paged list of evaluations.
 * showPopup inflates the views and, when online, calls loadGuideInfo. When that request parses
 * successfully, parseGuideInfo calls loadEvaluatePage; it also stores the header values in fields
 * and posts code 3 so GuideDetailHandler can read them. GuideListScrollListener raises pageNo and
 * loads further pages while hasMore is true. showPopup must run before any load, because
 * parseEvaluates uses the footer views it creates.
 */
package com.rallevel.dddy.order;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.dddy.R;
import com.rallevel.dddy.bean.GuideEvaluateBean;
import com.rallevel.dddy.bean.GuideInfoBean;
import com.rallevel.dddy.http.RequestHelper;
import com.rallevel.dddy.net.RequestParams;
import com.rallevel.dddy.util.AnimationUtils2;
import com.rallevel.dddy.util.AppUrls;
import com.rallevel.dddy.util.ContextUtil;
import com.rallevel.dddy.util.JsonUtil;
import com.rallevel.dddy.util.NetworkUtils;
import com.rallevel.dddy.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导游信息
 */
public class GuideDetailPopup {
    /**
     * Acts as the loading view: it is shown while requests are pending and hidden once data
     * arrives or a load fails.
     */
    RelativeLayout contentLayout;
    ImageView guideAvatar;
    TextView guideInitial;
    TextView finishNumText;
    TextView gradeText;
    RatingBar ratingBar;
    ListView evaluateList;
    /**
     * Network-error layout holding the reload button, shown when there is no connection or a
     * request fails.
     */
    RelativeLayout loginLayout;
    ImageView loadingIcon;
    ProgressBar footerProgress;
    TextView footerText;

    private long guideId; // 导游id，初始化时传入

    /**
     * parseGuideInfo writes these fields before it posts code 3, so the handler reads them only
     * after they are set.
     */
    int finishNum; // 完成订单数
    float grade; // 导游等级
    String headIcon; //导游图像
    String guideName; //导游名字
    /**
     * Cleared when a short first page or an empty later page arrives; once it is false, the scroll
     * listener stops requesting pages.
     */
    boolean hasMore = true;
    private Context context;

    /**
     * grades holds only the most recently parsed page and is replaced on each response;
     * displayedGrades accumulates every page shown and backs the adapter.
     */
    List<GuideEvaluateBean.GuideGrade> grades = new ArrayList<>();
    List<GuideEvaluateBean.GuideGrade> displayedGrades = new ArrayList<>();
    /**
     * Created along with the popup, so the handler binds to the constructing thread's looper; the
     * popup therefore has to be built on a thread that has one.
     */
    Handler handler = new GuideDetailHandler(this);
    int pageNo = 1;

    public GuideDetailPopup(Context context, long guideId) {
        this.guideId = guideId;
        this.displayedGrades.clear();
        this.context = context;
    }

    public void showPopup(View anchor) {
        // Without a context nothing is inflated and no request starts, and the view fields stay
        // null.
        if (context == null) {
            return;
        }
        View view = View.inflate(context, R.layout.popup_guide_detail, null);
        guideAvatar = (ImageView) view.findViewById(R.id.guide_avatar);
        ImageView close = (ImageView) view.findViewById(R.id.back_button);
        guideInitial = (TextView) view.findViewById(R.id.guide_initial);
        finishNumText = (TextView) view.findViewById(R.id.finish_num_text);
        gradeText = (TextView) view.findViewById(R.id.grade_text);
        ratingBar = (RatingBar) view.findViewById(R.id.star_bar);
        evaluateList = (ListView) view.findViewById(R.id.list);
        contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
        loginLayout = (RelativeLayout) view.findViewById(R.id.login_layout);
        loadingIcon = (ImageView) view.findViewById(R.id.loading_icon);
        TextView reloadBtn = (TextView) view.findViewById(R.id.reload_btn);
        AnimationUtils2.playFrameAnimation(loadingIcon, R.drawable.anim_refreshing);

        // 检测网络
        if (NetworkUtils.isNetworkAvailable()) {
            contentLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }

        // Focusable and matching the parent in both directions, so the popup covers the screen and
        // takes input until it is dismissed.
        PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowBottomAnimation);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(ContextUtil.getDrawable2(R.drawable.bg_popup));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);

        View footer = View.inflate(ContextUtil.getAppContext(), R.layout.footer_list_progress, null);
        footerProgress = (ProgressBar) footer.findViewById(R.id.progress);
        footerText = (TextView) footer.findViewById(R.id.footer_text);
        // The footer is added before any adapter exists, because older ListView versions accept
        // footers only before setAdapter; the handler sets the adapter later.
        evaluateList.addFooterView(footer);
        evaluateList.setOnScrollListener(new GuideListScrollListener(this));

        if (NetworkUtils.isNetworkAvailable()) {
            loadGuideInfo();
        }

        close.setOnClickListener(new PopupDismissClick(this, popupWindow));

        reloadBtn.setOnClickListener(new ReloadClick(this));
    }

    /**
     * 请求导游信息
     */
    final void loadGuideInfo() {
        // The request body carries the guide id and the stored token, wrapped through
        // RequestParams. The listeners hand the result to parseGuideInfo or post code 2.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", guideId)
                    .put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(),
                AppUrls.GUIDE_MESSAGE,
                new GuideInfoListener(this),
                new GuideInfoErrorListener(this), map);
    }

    /**
     * 加载导游评价
     */
    final void loadEvaluatePage() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A pageSize of 10 matches the threshold in parseEvaluates, where a first page with
            // fewer than 10 items is taken as the whole list.
            jsonObject.put("", guideId)
                    .put("pageNo", pageNo)
                    .put("pageSize", 10)
                    .put("token", PrefUtil.getString("token", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = RequestParams.buildParams(jsonObject.toString());
        RequestHelper.postRequest(ContextUtil.getAppContext(),
                AppUrls.GUIDE_GIVE_GRADE,
                new GuideEvaluateListener(this),
                new GuideEvaluateErrorListener(this), map);
    }

    /**
     * 解析评价数据
     */
    void parseEvaluates(String data) {
        // An empty response or ret false shows the error layout. A null bean or null data posts
        // nothing, which leaves the loading view up.
        if (!TextUtils.isEmpty(data)) {
            GuideEvaluateBean bean = JsonUtil.fromJson(data, GuideEvaluateBean.class);
            if (bean != null) {
                if (bean.ret) {
                    // Clearing the previous page does not empty the shown list, because the
                    // handler has already copied its items into displayedGrades.
                    this.grades.clear();
                    if (bean.data != null) {
                        this.grades = bean.data.guideGradeList;
                        // For example, 7 items on page 1 end paging at once, while 10 items on
                        // page 1 take the else branch and keep hasMore true.
                        if (10 > grades.size() && pageNo == 1) { // 无更多评价
                            footerProgress.setVisibility(View.GONE);
                            footerText.setText("暂无更多评价");
                            hasMore = false;
                            handler.sendEmptyMessage(0);
                        } else {
                            footerProgress.setVisibility(View.GONE);
                            footerText.setText("查看更多评价");
                            // Only an empty page after page 1 ends paging here. A short non-empty
                            // later page, say 4 items on page 3, is posted and leaves hasMore
                            // true, so the next scroll to the bottom requests page 4.
                            if (grades.size() == 0) {
                                footerProgress.setVisibility(View.GONE);
                                footerText.setText("暂无更多评价");
                                contentLayout.setVisibility(View.GONE);
                                hasMore = false;
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                        }
                    }
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * 解析导游数据
     */
    final void parseGuideInfo(String data) {
        // The evaluation request goes out as soon as ret is true, whether or not guide details are
        // present, so the list can load while the header stays empty.
        if (!TextUtils.isEmpty(data)) {
            GuideInfoBean bean = JsonUtil.fromJson(data, GuideInfoBean.class);
            if (bean != null) {
                if (bean.ret) {
                    // 请求评价内容
                    loadEvaluatePage();
                    if (bean.data != null && bean.data.GuideMessage != null) {
                        // 设置头像、名字、完成数、星星数
                        headIcon = bean.data.GuideMessage.headIcon;
                        guideName = bean.data.GuideMessage.name;
                        finishNum = bean.data.GuideMessage.finishNum;
                        grade = bean.data.GuideMessage.grade;
                        handler.sendEmptyMessage(3);
                    }
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * 关闭弹窗
     */
    public void dismissPopup(PopupWindow popup) {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
