/*
 * Shows a drawable through a Matrix that the user moves and scales, and returns the square under
 * the crop frame. onGlobalLayout sets the starting matrix once after layout. Touch events go to a
 * GestureDetector for double taps and a ScaleGestureDetector for pinches, and any remaining
 * movement drags. Every change runs updateBounds and then setImageMatrix, so the square stays
 * covered. setHorizontalPadding must be called before the first layout, because the square size
 * and minScale are fixed then.
 */
package com.rallevel.dddy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 可缩放拖动的裁剪图片: pinch and double tap zoom, drag moves the image, and the crop square
 * (the view width less the horizontal padding on both sides, centred vertically) stays covered.
 */
public class ClipImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Upper zoom limit. onScale uses the larger of this and minScale, so an image that needs more
     * than 4x just to fill the square can still reach its minimum.
     */
    static float MAX_SCALE = 4.0f;

    /**
     * The scale at which the shorter image side just fills the crop square. It is set once in
     * onGlobalLayout and serves as the lower zoom limit.
     */
    float minScale = 1.0f;

    /**
     * Holds the image position and scale. Changes reach the screen only through setImageMatrix,
     * which every change here calls after updateBounds.
     */
    final Matrix matrix = new Matrix();

    boolean isAnimating;

    /**
     * Scratch array reused by getScale so scale events do not allocate.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    /**
     * Lets the starting fit run only once, so later layouts do not undo the user's zoom.
     */
    private boolean initialized;
    private boolean dragging;
    /**
     * Pointer count of the previous event. A change resets the drag anchor, so adding or lifting a
     * finger does not make the image jump.
     */
    private int lastPointerCount;
    private float lastX;
    private float lastY;
    private int horizontalPadding;
    /**
     * Distance from the view's top to the crop square, set in onGlobalLayout.
     */
    private int verticalPadding;

    public ClipImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new DoubleTapListener(this));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnTouchListener(this);
    }

    public void setHorizontalPadding(int padding) {
        this.horizontalPadding = padding;
    }

    /**
     * Reads the x scale only, which equals the zoom because this class scales both axes by the
     * same factor.
     */
    final float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Returns the drawable's bounds in view coordinates after the matrix; with no drawable it is
     * an empty rect at 0,0.
     */
    private RectF getMatrixRect() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * Moves the image so that it covers the crop square, or centres it on an axis where it is
     * smaller than the square.
     */
    final void updateBounds() {
        RectF rect = getMatrixRect();
        int width = getWidth();
        int height = getHeight();
        float dx = 0;
        float dy = 0;
        // When the image is at least as wide as the square, edge gaps are closed. With padding 40
        // and the image's left edge at 60, dx = 40 - 60 = -20, so the left edges meet.
        if (rect.width() >= width - 2 * horizontalPadding) {
            if (rect.left > horizontalPadding) {
                dx = horizontalPadding - rect.left;
            }
            // Gaps on both sides cannot occur together here, since the image is at least as wide
            // as the square.
            if (rect.right < width - horizontalPadding) {
                dx = width - horizontalPadding - rect.right;
            }
        } else {
            // A narrower image is centred on the view. A 500-wide image at left 100 in a 1080 view
            // gets dx = 540 - 100 - 250 = 190.
            dx = width / 2f - rect.left - rect.width() / 2f;
        }
        if (rect.height() >= height - 2 * verticalPadding) {
            if (rect.top > verticalPadding) {
                dy = verticalPadding - rect.top;
            }
            if (rect.bottom < height - verticalPadding) {
                dy = height - verticalPadding - rect.bottom;
            }
        } else {
            dy = height / 2f - rect.top - rect.height() / 2f;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listening while attached lets onGlobalLayout see the view's laid-out size before the
        // first fit.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listener on detach stops the tree observer from calling back into this view
        // after it leaves the window.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * Once laid out, the image is scaled so its shorter side fills the crop square and is
     * centred; that scale is the smallest allowed.
     */
    @Override
    public void onGlobalLayout() {
        Drawable d = getDrawable();
        // Waits until there is a drawable and a non-zero width. Once initialized is true, a
        // drawable set later is not fitted again.
        if (initialized || d == null || getWidth() == 0) {
            return;
        }
        int side = getWidth() - 2 * horizontalPadding;
        // For width 1080, padding 40 and height 1920, side is 1000 and verticalPadding is (1920 -
        // 1000) / 2 = 460.
        verticalPadding = (getHeight() - side) / 2;
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Taking the larger ratio makes the shorter side fill the square. A 2000 by 1000 image
        // with side 1000 gives max(0.5, 1.0) = 1.0.
        minScale = Math.max(side * 1.0f / dw, side * 1.0f / dh);
        matrix.reset();
        // Centres the image at natural size first, then scales about the view centre so it stays
        // centred.
        matrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
        matrix.postScale(minScale, minScale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(matrix);
        initialized = true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float factor = detector.getScaleFactor();
        if (getDrawable() == null) {
            return true;
        }
        float maxScale = Math.max(MAX_SCALE, minScale);
        // Scales only when moving toward an allowed limit, so pinching out at the maximum or in at
        // the minimum does nothing.
        if ((scale < maxScale && factor > 1.0f) || (scale > minScale && factor < 1.0f)) {
            // Clamps the factor so the result lands exactly on the limit. At scale 3.5 with factor
            // 1.5, the max check makes the factor 4 / 3.5, giving exactly 4.
            if (scale * factor < minScale) {
                factor = minScale / scale;
            }
            if (scale * factor > maxScale) {
                factor = maxScale / scale;
            }
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            // Zooming out about a focus point can open gaps at the edges, so bounds are corrected
            // before drawing.
            updateBounds();
            setImageMatrix(matrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A double tap consumed by the gesture detector ends handling here, so it is never also
        // treated as a drag.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // Every remaining event reaches the scale detector, and onScale runs inside this call,
        // before the drag below.
        scaleDetector.onTouchEvent(event);

        // The drag follows the centre of all pointers
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // Averaging the pointers makes a two-finger pinch also pan by the movement of its
        // midpoint.
        x = x / pointerCount;
        y = y / pointerCount;
        if (pointerCount != lastPointerCount) {
            dragging = false;
            lastX = x;
            lastY = y;
        }
        lastPointerCount = pointerCount;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (!dragging) {
                    // Movement must first reach touchSlop from the anchor. With slop 8, a move of
                    // (3, 4) is distance 5 and not enough, while (6, 8) is 10 and starts the drag.
                    // After that every move drags.
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (dragging && getDrawable() != null) {
                    matrix.postTranslate(dx, dy);
                    updateBounds();
                    setImageMatrix(matrix);
                }
                // Until dragging starts, the anchor stays put, so small moves add up against the
                // slop instead of resetting it.
                if (dragging) {
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting the count makes the next gesture's first event set a fresh anchor.
                lastPointerCount = 0;
                break;
        }
        // Returning true keeps this listener receiving the rest of the gesture.
        return true;
    }

    /**
     * 剪切图片: the part of the shown image inside the crop square.
     */
    public Bitmap clip() {
        // Renders the whole view, padding areas included, into a full-size bitmap, then cuts out
        // the centred square. For 1080 by 1920 with padding 40, the result is 1000 by 1000
        // starting at (40, 460).
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        int side = getWidth() - 2 * horizontalPadding;
        return Bitmap.createBitmap(bitmap, horizontalPadding, (getHeight() - side) / 2, side, side);
    }
}
