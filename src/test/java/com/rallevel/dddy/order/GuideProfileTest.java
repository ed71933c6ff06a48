/*
 * Opens the guide's profile popup from the tourist's grabbed-order screen through a TouristPhone.
 * The popup is taken as the last view in Robolectric's window manager. One test seeds 11 reviews
 * and checks the card, the first page and the next page loaded when scrolling stops at the end.
 * The other makes the reviews route throw and expects the retry layout to appear.
 */
package com.rallevel.dddy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.rallevel.dddy.AppDriver;
import com.rallevel.dddy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import example.guideapp.server.GuideServer;

/** Job 4: the guide's profile from the waiting screen: the guide's card and reviews, a page more on scrolling to the end. */
@RunWith(RobolectricTestRunner.class)
public class GuideProfileTest {

    @Test
    public void profileShowsTheGuideAndLoadsMoreReviewsAtTheEnd() throws Exception {
        TouristPhone phone = new TouristPhone();
        // Reviews are seeded before the order is grabbed, so the popup's first request already
        // finds all 11.
        phone.reviews(11);
        phone.grabbed();
        TouristPhone.click(phone.shown("grabbedOrderFragment").getView(), R.id.avatar_text);

        // The popup is not part of the activity's view tree, so it is found as the last view added
        // to the window manager.
        java.util.List<android.view.View> windows = ((ShadowWindowManagerImpl) Shadow.extract(phone.app.current.getWindowManager())).getViews();
        android.view.View popup = windows.get(windows.size() - 1);
        ListView list = (ListView) popup.findViewById(R.id.list);
        phone.until(() -> list.getAdapter() != null && list.getCount() == 11);
        String card = AppDriver.visibleTexts(popup).toString();
        assertTrue(card, card.contains("王") && card.contains("11") && card.contains("4.0"));
        // Ten reviews on the first page, newest first, the reviewer's name masked.
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("韩***女士", ((android.widget.TextView) first.findViewById(R.id.evaluator_name)).getText().toString());
        // The 11 reviews are numbered 0 to 10, so newest first puts 10 at row 0, and review 0 only
        // arrives with the second page.
        assertEquals("讲解第10次", ((android.widget.TextView) first.findViewById(R.id.evaluate_text)).getText().toString());

        // Scrolled to the end, the finger lifted.
        list.setSelection(list.getCount() - 1);
        // Without measure and layout the ListView has no visible rows, and getLastVisiblePosition
        // would not follow the selection.
        popup.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        popup.layout(0, 0, 480, 800);
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        // The listener is private to AbsListView, so it is read by reflection and called with
        // IDLE, as when a finger leaves the screen.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        phone.until(() -> list.getCount() == 12);
        // After the second page the count goes from 11 to 12, and position 10 then holds the
        // oldest review.
        assertEquals("讲解第0次", ((com.rallevel.dddy.bean.GuideEvaluateBean.GuideGrade) list.getItemAtPosition(10)).appraise);
    }

    @Test
    public void reviewsThatFailToLoadShowTheRetryView() throws Exception {
        TouristPhone phone = new TouristPhone();
        phone.grabbed();
        Map<String, GuideServer.Handler> routes = ReflectionHelpers.getField(phone.server, "routes");
        GuideServer.Handler reviews = routes.get(GuideServer.API + "/guide/giudeGrade");
        // Any request for reviews now fails on the server side while the popup opens.
        routes.put(GuideServer.API + "/guide/giudeGrade", c -> { throw new IllegalStateException("数据库不可用"); });
        try {
            TouristPhone.click(phone.shown("grabbedOrderFragment").getView(), R.id.avatar_text);
            java.util.List<android.view.View> windows = ((ShadowWindowManagerImpl) Shadow.extract(phone.app.current.getWindowManager())).getViews();
            // The popup's login_layout is the view the test expects to become visible once loading
            // fails.
            View retry = windows.get(windows.size() - 1).findViewById(R.id.login_layout);
            phone.until(() -> retry.getVisibility() == View.VISIBLE);
        } finally {
            // Restored in finally so a failed wait cannot leave the route broken.
            routes.put(GuideServer.API + "/guide/giudeGrade", reviews);
        }
    }
}
