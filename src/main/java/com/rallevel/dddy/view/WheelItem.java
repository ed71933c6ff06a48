/*
 * One row of a ScrollerNumberPicker, holding its index, text and position and drawing itself on a
 * canvas. Its vertical position y + scrollOffset drives the rest: isCentered tests overlap with a
 * band around the middle of the view, draw enlarges and recolours centred text according to its
 * distance from the centre, and isVisibleOnScreen skips rows outside the view. scroll() commits a
 * movement into y and clears the offset, while setScrollOffset only sets a temporary offset.
 */
package com.rallevel.dddy.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

class WheelItem {
    private Paint paint;
    private Rect textBounds;

    public int index;
    public String text;
    public int x;
    public int y;
    public int scrollOffset;
    final ScrollerNumberPicker picker;

    public WheelItem(ScrollerNumberPicker picker) {
        this.picker = picker;

        this.index = 0;
        this.text = "";
        this.x = 0;
        this.y = 0;
        this.scrollOffset = 0;
    }

    public void draw(Canvas canvas) {
        // Paint and bounds are created lazily on the first draw and then reused; isVisibleOnScreen
        // reads textBounds, so draw must run before it is called.
        if (this.paint == null) {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
        }
        if (this.textBounds == null) {
            this.textBounds = new Rect();
        }
        if (isCentered()) {
            this.paint.setColor(this.picker.selectedColor);

            // Text grows towards the max size the closer the item is to the center
            float distance = getDistanceFromCenter();
            distance = distance > 0.0F ? distance : distance * -1.0F;

            float lowerLimit = this.picker.minTextSize;
            float upperLimit = this.picker.maxTextSize - this.picker.minTextSize;

            // Text size falls linearly from maxTextSize at zero distance; with itemHeight 60, min
            // 20, max 40 and distance 15 it is (1 - 0.25) * 20 + 20 = 35.
            distance = (1.0F - distance / this.picker.itemHeight) * upperLimit + lowerLimit;
            this.paint.setTextSize(distance);
        } else {
            this.paint.setColor(this.picker.normalColor);
            this.paint.setTextSize(this.picker.minTextSize);
        }

        // Bounds are measured at the size just set, so the centring offsets below match the drawn
        // text.
        this.paint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);

        if (isVisibleOnScreen()) {
            // Text is centred horizontally in the view width and vertically within the row, with y
            // + scrollOffset as the row's top.
            canvas.drawText(
                    this.text,
                    this.x + this.picker.viewWidth / 2.0F - this.textBounds.width() / 2,
                    this.y + this.scrollOffset + this.picker.itemHeight / 2 + this.textBounds.height() / 2,
                    this.paint);
        }
    }

    public boolean isVisibleOnScreen() {
        if (this.y + this.scrollOffset > this.picker.viewHeight) {
            return false;
        }

        // A row is skipped when its top lies below the view's bottom or when its text's lower edge
        // lies above the view's top.
        if (this.y + this.scrollOffset + this.picker.itemHeight / 2 + this.textBounds.height() / 2 < 0) {
            return false;
        }
        return true;
    }

    public void setScrollOffset(int offset) {
        this.scrollOffset = offset;
    }

    public void scroll(int offset) {
        this.scrollOffset = 0;
        this.y += offset;
    }

    // True when the item overlaps the selection band in the middle of the view
    public boolean isCentered() {
        // The band runs from viewHeight/2 - itemHeight/2 + 2 to viewHeight/2 + itemHeight/2 - 2; a
        // row counts when its top edge or bottom edge falls inside the band, or when the row spans
        // the whole band. For viewHeight 300 and itemHeight 60 the band is 122 to 178.
        return ((this.y + this.scrollOffset >= this.picker.viewHeight / 2.0F - this.picker.itemHeight / 2 + 2.0F) && (this.y + this.scrollOffset <= this.picker.viewHeight / 2.0F + this.picker.itemHeight / 2 - 2.0F)) || ((this.y + this.scrollOffset + this.picker.itemHeight >= this.picker.viewHeight / 2.0F - this.picker.itemHeight / 2 + 2.0F) && (this.y + this.scrollOffset + this.picker.itemHeight <= this.picker.viewHeight / 2.0F + this.picker.itemHeight / 2 - 2.0F)) || ((this.y + this.scrollOffset <= this.picker.viewHeight / 2.0F - this.picker.itemHeight / 2 + 2.0F) && (this.y + this.scrollOffset + this.picker.itemHeight >= this.picker.viewHeight / 2.0F + this.picker.itemHeight / 2 - 2.0F));
    }


    public float getDistanceFromCenter() {
        // The result is positive while the row sits above the centred slot and zero when its top
        // is at viewHeight/2 - itemHeight/2.
        return this.picker.viewHeight / 2.0F - this.picker.itemHeight / 2 - (this.y + this.scrollOffset);
    }
}
