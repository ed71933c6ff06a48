/*
 * Shows an adapter's pages side by side, one pager width apart and scrolled so that page p sits at
 * x = p * width, while building only the current page. Every page change goes through
 * setCurrentItemInternal, which marks the built pages checked, moves curItem, runs populate, and
 * then jumps or starts the Scroller. computeScroll animates the scroll; once the scroller has
 * finished, it posts endScrollRunnable, whose completeScroll clears the marks and populates again
 * so the old pages are destroyed. A drag is bounded to the neighbouring pages, and on release
 * populatePending keeps populate idle until the settle completes. Saved state is applied at once,
 * or held until setAdapter.
 */
package com.rallevel.dddy.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A pager that keeps only its current page: the adapter's neighbours are not made ahead of time.
 * During a scroll to another page the pages already there stay until the scroll ends.
 */
public class LazyViewPagerBase extends ViewGroup {
    /**
     * populate and onDataSetChanged re-sort items with this after every change.
     */
    private static final Comparator COMPARATOR = new PositionComparator();
    private static final EaseOutCubicInterpolator INTERPOLATOR = new EaseOutCubicInterpolator();
    /**
     * Converted to pixels in initPager: at density 2 it becomes 800 px/s.
     */
    private static final int MIN_FLING_VELOCITY = 400; // dips

    /**
     * These values are passed unchanged to onPageScrollStateChanged.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Holds one ListItem per built page: its position, the adapter's payload, and a checked flag
     * marking a page kept until the running scroll completes.
     */
    private final ArrayList<ListItem> items = new ArrayList<ListItem>();

    private PagerAdapter adapter;
    private int curItem;
    /**
     * -1 means no restored position is waiting; otherwise it and the two fields below hold
     * onRestoreInstanceState's data until setAdapter applies it.
     */
    private int restoredCurItem = -1;
    private Parcelable restoredAdapterState;
    private ClassLoader restoredClassLoader;
    private Scroller scroller;
    private AdapterDataObserver observer;
    private PageChangeListener pageChangeListener;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * While true, populate returns at once. It is set on a touch release, so the new page is built
     * only after settling, and cleared by completeScroll, setAdapter and catching a settling page.
     */
    private boolean populatePending;
    /**
     * While true, addView uses addViewInLayout, so pages the adapter adds during onMeasure do not
     * request yet another layout.
     */
    private boolean inLayout;
    /**
     * True until the first onLayout and again after each attach; meanwhile setCurrentItem jumps
     * instead of animating and setAdapter leaves populate to onMeasure.
     */
    private boolean firstLayout = true;

    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private float lastMotionX;
    private float lastMotionY;
    private boolean isBeingDragged;
    private boolean isUnableToDrag;
    private VelocityTracker velocityTracker;

    /**
     * The isFinished check is repeated because a new scroll may have started between the post and
     * this run.
     */
    private final Runnable endScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.isFinished()) {
                completeScroll();
            }
        }
    };

    public LazyViewPagerBase(Context context) {
        super(context);
        initPager();
    }

    public LazyViewPagerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPager();
    }

    private void initPager() {
        setWillNotDraw(false);
        scroller = new Scroller(getContext(), INTERPOLATOR);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        // The fling threshold scales with screen density, while maxFlingVelocity already comes
        // scaled from ViewConfiguration.
        minFlingVelocity = (int) (MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(PagerAdapter adapter) {
        // The old adapter's observer is unregistered and every built page is destroyed inside a
        // startUpdate/finishUpdate pair, then the views and scroll are reset to page 0.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            this.adapter.startUpdate(this);
            for (ListItem ii : items) {
                this.adapter.destroyItem(this, ii.position, ii.payload);
            }
            this.adapter.finishUpdate(this);
            items.clear();
            removeAllViews();
            curItem = 0;
            scrollTo(0, 0);
        }

        this.adapter = adapter;

        if (adapter != null) {
            if (observer == null) {
                observer = new AdapterDataObserver(this);
            }
            adapter.registerDataSetObserver(observer);
            // Cleared so that a populate left pending by an unfinished touch release cannot block
            // the new adapter's first page.
            populatePending = false;
            // A restore arrived before any adapter; always=true forces populate even when the
            // restored position equals curItem, for example 0.
            if (restoredCurItem >= 0) {
                adapter.restoreState(restoredAdapterState, restoredClassLoader);
                setCurrentItemInternal(restoredCurItem, false, true);
                restoredCurItem = -1;
                restoredAdapterState = null;
                restoredClassLoader = null;
            } else if (!firstLayout) {
                populate();
            } else {
                requestLayout();
            }
        }
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public int getCurrentItem() {
        return curItem;
    }

    /**
     * Scrolls smoothly once the pager has been laid out, and jumps before that.
     */
    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, !firstLayout, false);
    }

    public void scrollToPage(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false);
    }

    /**
     * With always=true the call proceeds even when item equals curItem; restore, data changes,
     * touch release and cancel use this so the scroll still settles back onto the page. It does
     * nothing with no adapter or zero pages.
     */
    private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // Skipped only when there is nothing to do: the same item with a page already built.
        if (!always && curItem == item && items.size() != 0) {
            return;
        }
        // Out-of-range items are clamped: with 5 pages, 7 becomes 4 and -2 becomes 0.
        if (item < 0) {
            item = 0;
        } else if (item >= adapter.getCount()) {
            item = adapter.getCount() - 1;
        }
        if (item != curItem) {
            // The pages shown now stay until the scroll ends
            for (ListItem ii : items) {
                ii.checked = true;
            }
        }
        // onPageSelected fires only on a real change, and after populate, so the new page already
        // exists.
        boolean dispatchSelected = curItem != item;
        curItem = item;
        populate();
        if (dispatchSelected && pageChangeListener != null) {
            pageChangeListener.onPageSelected(item);
        }
        if (smoothScroll) {
            // The target is item * width: item 2 with width 1080 scrolls to 2160.
            smoothScrollTo(item * getWidth());
        } else {
            // completeScroll aborts any animation and clears the checked marks, so on a jump the
            // old pages are destroyed at once rather than after a scroll.
            completeScroll();
            scrollTo(item * getWidth(), 0);
        }
    }

    private void smoothScrollTo(int x) {
        int sx = getScrollX();
        int dx = x - sx;
        // With no distance, or width 0 before layout, it jumps; the duration formula below would
        // also divide by the width.
        if (dx == 0 || getWidth() == 0) {
            completeScroll();
            scrollTo(x, 0);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        // Takes 200 ms plus 100 ms per page width covered, capped at 600: dx 1080 at width 1080
        // gives 300 ms, three widths give 500, four or more give 600.
        int duration = Math.min(600, 200 + 100 * Math.abs(dx) / getWidth());
        scroller.startScroll(sx, 0, dx, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position, reports the offset, and invalidates to get
        // the next frame until the scroller finishes.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            pageScrolled(getScrollX());
            invalidate();
            return;
        }
        // Only the first computeScroll after the scroller finishes acts here. The state is set
        // idle first, so the completeScroll in endScrollRunnable does not report it again.
        if (scrollState == SCROLL_STATE_SETTLING) {
            // Pages are removed after this draw, not during it
            setScrollState(SCROLL_STATE_IDLE);
            post(endScrollRunnable);
        }
    }

    /**
     * Ends any animation; if a populate was pending or pages were kept for the scroll, it
     * populates so the kept pages are destroyed and the pending current page is built. It runs
     * before jumps, on touch down, and from endScrollRunnable.
     */
    private void completeScroll() {
        scroller.abortAnimation();
        boolean needPopulate = populatePending;
        populatePending = false;
        for (ListItem ii : items) {
            if (ii.checked) {
                needPopulate = true;
                ii.checked = false;
            }
        }
        setScrollState(SCROLL_STATE_IDLE);
        if (needPopulate) {
            populate();
        }
    }

    private void setScrollState(int newState) {
        // Repeated states are not reported to the listener.
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(newState);
        }
    }

    private void pageScrolled(int xpos) {
        int width = getWidth();
        if (pageChangeListener == null || width == 0) {
            return;
        }
        // For xpos 2700 and width 1080 it reports page 2, fraction 0.5 and 540 pixels.
        int offsetPixels = xpos % width;
        pageChangeListener.onPageScrolled(xpos / width, (float) offsetPixels / width, offsetPixels);
    }

    /**
     * Makes the current page if it is missing, and drops every other page that is not kept for a
     * running scroll.
     */
    private void populate() {
        // A pending populate waits here until completeScroll clears the flag and calls again.
        if (adapter == null || populatePending) {
            return;
        }
        adapter.startUpdate(this);
        // Only the current page and checked pages survive; i-- after a removal keeps the next item
        // from being skipped.
        for (int i = 0; i < items.size(); i++) {
            ListItem ii = items.get(i);
            if (ii.position != curItem && !ii.checked) {
                items.remove(i--);
                adapter.destroyItem(this, ii.position, ii.payload);
            }
        }
        // The current page is built only if it is missing and in range; a curItem at or past the
        // count builds nothing.
        if (infoForPosition(curItem) == null && curItem < adapter.getCount()) {
            ListItem ii = new ListItem();
            ii.position = curItem;
            ii.payload = adapter.instantiateItem(this, curItem);
            items.add(ii);
        }
        Collections.sort(items, COMPARATOR);
        ListItem cur = infoForPosition(curItem);
        // When no page exists for curItem, setPrimaryItem receives null.
        adapter.setPrimaryItem(this, curItem, cur != null ? cur.payload : null);
        adapter.finishUpdate(this);
    }

    /**
     * A linear scan is enough because items holds only the current page and those kept for a
     * scroll.
     */
    private ListItem infoForPosition(int position) {
        for (ListItem ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Matches a child view to its page through isViewFromObject; a view from no page yields null
     * and onLayout leaves it unplaced.
     */
    private ListItem infoForChild(View child) {
        for (ListItem ii : items) {
            if (adapter.isViewFromObject(child, ii.payload)) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Called by AdapterDataObserver: pages the adapter moved or dropped are moved or made again.
     */
    void onDataSetChanged() {
        // For each built page, getItemPosition decides what happens. An unchanged page is skipped.
        // A page gone with POSITION_NONE is destroyed, and if it was current, curItem is clamped
        // into the new count: curItem 5 with 3 pages becomes 2, and with 0 pages it becomes 0. A
        // page that moved takes its new position, and the current page carries curItem with it.
        boolean needPopulate = false;
        int newCurItem = -1;
        int count = adapter.getCount();
        adapter.startUpdate(this);
        for (int i = 0; i < items.size(); i++) {
            ListItem ii = items.get(i);
            int newPos = adapter.getItemPosition(ii.payload);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                items.remove(i--);
                adapter.destroyItem(this, ii.position, ii.payload);
                needPopulate = true;
                if (curItem == ii.position) {
                    newCurItem = Math.max(0, Math.min(curItem, count - 1));
                }
                continue;
            }
            if (ii.position != newPos) {
                if (ii.position == curItem) {
                    newCurItem = newPos;
                }
                ii.position = newPos;
                needPopulate = true;
            }
        }
        adapter.finishUpdate(this);
        Collections.sort(items, COMPARATOR);
        // The jump uses always=true because newCurItem may equal curItem when the current page was
        // destroyed in place, and the page must still be rebuilt.
        if (newCurItem >= 0) {
            setCurrentItemInternal(newCurItem, false, true);
        } else if (needPopulate) {
            populate();
        }
        // Pages with changed positions need a new layout at their new x.
        if (needPopulate) {
            requestLayout();
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        // During onMeasure the view is added without requesting another layout pass.
        if (inLayout) {
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After reattaching, the next layout again jumps the scroll to curItem.
        firstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) takes the spec's size for EXACTLY and AT_MOST and 0 for
        // UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        // Pages the adapter adds now are measured below with the others
        inLayout = true;
        populate();
        inLayout = false;

        // Every page is measured exactly to the pager's size minus its padding.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the current page aligned with the new width: curItem 3 at width 1080 scrolls to
        // 3240.
        if (w != oldw) {
            // A running scroll ends through computeScroll, which now finds the scroller finished
            scroller.abortAnimation();
            scrollTo(curItem * w, getScrollY());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ListItem ii = infoForChild(child);
            if (child.getVisibility() != GONE && ii != null) {
                // Page p is placed at left padding plus p * width: position 2 at width 1080 with
                // no padding starts at 2160, which matches the scroll x for curItem 2.
                int left = getPaddingLeft() + width * ii.position;
                int top = getPaddingTop();
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        // Earlier scrollTo calls used width 0, so the first layout moves the scroll to the current
        // page.
        if (firstLayout) {
            scrollTo(curItem * width, 0);
        }
        firstLayout = false;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Saves curItem and, if there is an adapter, the adapter's own state.
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = curItem;
        if (adapter != null) {
            ss.adapterState = adapter.saveState();
        }
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State saved by another class goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // With an adapter present, state applies at once; otherwise setAdapter applies it later.
        if (adapter != null) {
            adapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItemInternal(ss.position, false, true);
        } else {
            restoredCurItem = ss.position;
            restoredAdapterState = ss.adapterState;
            restoredClassLoader = ss.loader;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Up and cancel end any drag and leave the events to the child. After a down, a decision
        // once made is reused until the next down.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            endDrag();
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN) {
            if (isBeingDragged) {
                return true;
            }
            if (isUnableToDrag) {
                return false;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float xDiff = Math.abs(ev.getX() - lastMotionX);
                float yDiff = Math.abs(ev.getY() - lastMotionY);
                // A horizontal drag is claimed when the x movement passes the slop and exceeds the
                // y movement: with slop 16, dx 20 and dy 5 start a drag. A vertical move past the
                // slop first gives up the gesture.
                if (xDiff > touchSlop && xDiff > yDiff) {
                    isBeingDragged = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                    lastMotionX = ev.getX();
                } else if (yDiff > touchSlop) {
                    isUnableToDrag = true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastMotionX = ev.getX();
                lastMotionY = ev.getY();
                isUnableToDrag = false;
                // A settling page is caught mid-scroll; its checked pages stay until a later
                // scroll completes.
                if (scrollState == SCROLL_STATE_SETTLING) {
                    // Catch the page while it settles
                    scroller.abortAnimation();
                    populatePending = false;
                    isBeingDragged = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                } else {
                    completeScroll();
                    isBeingDragged = false;
                }
                break;
        }
        // Returning true from the point a drag starts routes the rest of the gesture to
        // onTouchEvent.
        trackVelocity(ev);
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages, touches are not consumed.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A fresh down that is not catching a scroll finishes any scroll first.
                if (!isBeingDragged) {
                    completeScroll();
                }
                lastMotionX = ev.getX();
                lastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                // Without interception, for example when no child takes the touch, a drag starts
                // here once x passes the slop.
                if (!isBeingDragged && Math.abs(x - lastMotionX) > touchSlop) {
                    isBeingDragged = true;
                    lastMotionX = x;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (isBeingDragged) {
                    int width = getWidth();
                    // Moving the finger left raises scrollX, bounded to the previous and next
                    // page: curItem 0 with 5 pages at width 1080 allows [0, 1080], and curItem 4
                    // allows [3240, 4320].
                    float scrollX = getScrollX() + lastMotionX - x;
                    float leftBound = Math.max(0, curItem - 1) * width;
                    float rightBound = Math.min(curItem + 1, adapter.getCount() - 1) * width;
                    scrollX = Math.max(leftBound, Math.min(rightBound, scrollX));
                    // lastMotionX keeps the fraction lost by the int cast, so slow drags of under
                    // a pixel per event still add up.
                    lastMotionX = x + scrollX - (int) scrollX;
                    scrollTo((int) scrollX, getScrollY());
                    pageScrolled((int) scrollX);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    // The velocity is in pixels per second, capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getXVelocity();
                    int width = Math.max(1, getWidth());
                    int page = getScrollX() / width;
                    float pageOffset = (float) (getScrollX() % width) / width;
                    int nextPage;
                    // A fast rightward fling goes to the page whose left part is showing and a
                    // leftward one to the next page; otherwise it rounds: page 1 at offset 0.6
                    // gives 2, and at 0.4 gives 1.
                    if (Math.abs(velocity) > minFlingVelocity) {
                        nextPage = velocity > 0 ? page : page + 1;
                    } else {
                        nextPage = (int) (page + pageOffset + 0.5f);
                    }
                    // The result stays at most one page from curItem.
                    nextPage = Math.max(curItem - 1, Math.min(curItem + 1, nextPage));
                    // The new page is made once the scroll has ended
                    populatePending = true;
                    // always=true makes a release on the same page still settle back to it.
                    setCurrentItemInternal(nextPage, true, true);
                    endDrag();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    // A cancelled drag settles back onto the current page.
                    setCurrentItemInternal(curItem, true, true);
                    endDrag();
                }
                break;
        }
        return true;
    }

    /**
     * The tracker is obtained lazily and released in endDrag.
     */
    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void endDrag() {
        isBeingDragged = false;
        isUnableToDrag = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
