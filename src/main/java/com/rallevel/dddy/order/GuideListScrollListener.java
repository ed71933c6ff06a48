/*
 * Requests the next evaluation page when the list comes to rest with its last row, the footer,
 * visible.
 */
package com.rallevel.dddy.order;

import android.view.View;
import android.widget.AbsListView;

/**
 * 导游评价加载更多
 */
class GuideListScrollListener implements AbsListView.OnScrollListener {
    final GuideDetailPopup owner;

    GuideListScrollListener(GuideDetailPopup owner) {
        this.owner = owner;
    }

    /**
     * getCount includes the footer: with 10 evaluations the count is 11, and loading fires when
     * position 10 is the last visible. pageNo is raised before loadEvaluatePage reads it.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // 滚动到最后，不能向下滚动时执行的操作
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
            // 是否有更多评价
            if (owner.hasMore) {
                owner.pageNo++;
                owner.footerProgress.setVisibility(View.VISIBLE);
                owner.footerText.setText("");
                owner.loadEvaluatePage();
            } else {
                owner.footerProgress.setVisibility(View.GONE);
                owner.footerText.setText("暂无更多评价");
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }
}
