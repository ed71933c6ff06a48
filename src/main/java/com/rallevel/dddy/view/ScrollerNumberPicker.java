/*
 * Shows string rows as a wheel five rows tall, with a centre band between two lines. A touch drag
 * shifts the rows without committing; release commits the offset. A short, long flick then
 * continues in SnapToItemTask on a new thread, while any other release runs onScrollFinished on a
 * new thread, which steps the row nearest the centre into place through ScrollStepTask. Worker
 * threads redraw only by sending message 1 to the main-looper handler, and isMoving makes the view
 * ignore touches until the settle ends.
 */
package com.rallevel.dddy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 滚轮选择器: text rows drawn on a Canvas. A drag moves the rows, a quick flick runs on in a worker
 * thread, and the row nearest the middle then settles in the centre band and is reported.
 */
public class ScrollerNumberPicker extends View {
    /**
     * viewHeight is five rows, so the centre band starts two rows down.
     */
    private static final int SHOW_COUNT = 5;
    /**
     * A release within 200 ms of the down can count as a flick.
     */
    private static final long FLING_TIME = 200;

    ArrayList<WheelItem> items = new ArrayList<WheelItem>();

    ItemSelectListener itemSelectListener;

    int selectedColor = 0xFF333333;
    int normalColor = 0xFF999999;
    float minTextSize;
    float maxTextSize;
    int itemHeight;
    int viewWidth;
    int viewHeight;

    /**
     * Message 1 redraws; the moving tasks send it from their worker threads.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                invalidate();
            }
        }
    };

    private Paint linePaint;
    /**
     * Written on the worker thread and read on the main thread, so it is volatile.
     */
    private volatile boolean isMoving;
    private int downY;

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Row height is 40 dp; at density 2 that is 80 px, giving a 400 px tall view.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, dm);
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, dm);
        viewHeight = itemHeight * SHOW_COUNT;
        linePaint = new Paint();
        linePaint.setColor(normalColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width follows the parent; the height is always viewHeight.
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The band's top equals centerTop: with 80 px rows, 200 - 40 = 160.
        float top = viewHeight / 2f - itemHeight / 2f;
        canvas.drawLine(0, top, viewWidth, top, linePaint);
        canvas.drawLine(0, top + itemHeight, viewWidth, top + itemHeight, linePaint);
        for (WheelItem item : items) {
            item.draw(canvas);
        }
    }

    /**
     * Rows start one under another from the top; setDefault then brings one to the centre. The
     * list is replaced, not changed, as the worker threads may be reading the old one.
     */
    public void setData(ArrayList<String> data) {
        ArrayList<WheelItem> list = new ArrayList<WheelItem>();
        for (int i = 0; i < data.size(); i++) {
            WheelItem item = new WheelItem(this);
            item.index = i;
            item.text = data.get(i);
            item.y = i * itemHeight;
            list.add(item);
        }
        items = list;
        handler.sendEmptyMessage(1);
    }

    public void setDefault(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        // Shifts all rows so the given row sits at centerTop: with 80 px rows, index 3 at y 240
        // gets an offset of -80.
        int offset = centerTop() - items.get(index).y;
        for (WheelItem item : items) {
            item.scroll(offset);
        }
        handler.sendEmptyMessage(1);
    }

    public String getSelectedText() {
        for (WheelItem item : items) {
            if (item.isCentered()) {
                return item.text;
            }
        }
        // Returns an empty string when no row is centred, for example with no data.
        return "";
    }

    public void setOnSelectListener(ItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    private int centerTop() {
        return viewHeight / 2 - itemHeight / 2;
    }

    /**
     * Keeps the first row from going below the centre and the last row from going above it.
     */
    private int clampOffset(int offset) {
        // Offsets are relative to the committed positions. With 10 rows at 80 px and row 0 at y 0,
        // the range is [-560, 160].
        if (items.isEmpty()) {
            return 0;
        }
        int max = centerTop() - items.get(0).y;
        int min = centerTop() - items.get(items.size() - 1).y;
        return Math.max(min, Math.min(max, offset));
    }

    /**
     * Shows every row shifted by offset from its committed place, without committing it.
     */
    void scrollBy(int offset) {
        offset = clampOffset(offset);
        for (WheelItem item : items) {
            item.setScrollOffset(offset);
        }
        handler.sendEmptyMessage(1);
    }

    /**
     * Commits a shift of offset into every row.
     */
    void scrollToOffset(int offset) {
        offset = clampOffset(offset);
        for (WheelItem item : items) {
            item.scroll(offset);
        }
        handler.sendEmptyMessage(1);
    }

    /**
     * Runs on a worker thread: moves the row nearest the centre into place, and ScrollStepTask
     * reports it.
     */
    void onScrollFinished() {
        int distance = 0;
        int nearest = Integer.MAX_VALUE;
        for (WheelItem item : items) {
            // The signed distance that would bring each row to centerTop; the smallest in
            // magnitude wins. With no rows, distance stays 0.
            int d = centerTop() - item.y;
            if (Math.abs(d) < Math.abs(nearest)) {
                nearest = d;
            }
        }
        if (nearest != Integer.MAX_VALUE) {
            distance = nearest;
        }
        // ScrollStepTask moves |direction| - 1 pixels.
        new ScrollStepTask(this, distance >= 0 ? distance + 1 : distance - 1).run();
        // Cleared only after the settle steps have run, so touches stay ignored throughout.
        isMoving = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches during a flick or settle are consumed and ignored.
        if (isMoving) {
            return true;
        }
        int y = (int) event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag offset is measured from the down point each time and shown without
                // committing; the first centred row is reported as it scrolls.
                scrollBy(y - downY);
                if (itemSelectListener != null) {
                    for (WheelItem item : items) {
                        if (item.isCentered()) {
                            itemSelectListener.onItemScrolling(item.index, item.text);
                            break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int offset = y - downY;
                // The release commits the drag offset before any flick or settle work starts.
                scrollToOffset(offset);
                isMoving = true;
                // Example with 80 px rows: a 60 px drag released within 150 ms counts as a flick,
                // while a 30 px one or a slower release just settles.
                if (event.getEventTime() - event.getDownTime() < FLING_TIME
                        && Math.abs(offset) > itemHeight / 2) {
                    new Thread(new SnapToItemTask(this, offset)).start();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            onScrollFinished();
                        }
                    }).start();
                }
                break;
        }
        return true;
    }
}
