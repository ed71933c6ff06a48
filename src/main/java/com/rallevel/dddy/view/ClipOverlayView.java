/*
 * Draws a dimmed frame around a centered square. The square is the view width minus twice the
 * padding, centered vertically. Everything outside it is filled with translucent black, and the
 * square gets a white outline. The padding comes from the owning layout through
 * setHorizontalPadding, and the geometry is recomputed on every draw.
 */
package com.rallevel.dddy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 裁剪区域的遮罩和边框
 */
public class ClipOverlayView extends View {
    private int padding;

    private int maskColor = Color.parseColor("#FFFFFF");

    private int strokeWidth = 1;
    private Paint paint;

    private int squareSize;
    private int topOffset;

    public ClipOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The 1 dp default stroke is converted to pixels once here.
        strokeWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, strokeWidth, getResources()
                        .getDisplayMetrics());

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public ClipOverlayView(Context context) {
        this(context, null);
    }

    public ClipOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, width 1080, height 1920 and padding 100 give an 880 px square with
        // topOffset (1920 - 880) / 2 = 520.
        squareSize = getWidth() - 2 * padding;
        topOffset = (getHeight() - squareSize) / 2;

        paint.setColor(Color.parseColor("#aa000000"));
        paint.setStyle(Paint.Style.FILL);

        // The left and right bands cover the full height, and the top and bottom bands fill only
        // between them, so no area is painted twice.
        canvas.drawRect(0, 0, padding, getHeight(), paint);
        canvas.drawRect(getWidth() - padding, 0, getWidth(), getHeight(), paint);

        canvas.drawRect(padding, 0, getWidth() - padding, topOffset, paint);
        canvas.drawRect(padding, getHeight() - topOffset, getWidth() - padding,
                getHeight(), paint);

        paint.setColor(maskColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(padding, topOffset, getWidth() - padding, getHeight()
                - topOffset, paint);
    }

    public void setHorizontalPadding(int padding) {
        this.padding = padding;
    }

}
