/*
 * Zooms the clip image view toward a target scale around a focus point by multiplying its matrix
 * by a fixed factor each frame, 1.07 to zoom in or 0.93 to zoom out. It calls updateBounds and
 * applies the matrix after each step, re-posting itself every 16 ms until the scale reaches or
 * passes the target. The last frame scales by target/current and clears isAnimating.
 */
package com.rallevel.dddy.view;

class ZoomAnimator implements Runnable {
    private float targetScale;
    private float scaleStep;
    private float focusX;
    private float focusY;
    final ClipImageView view;

    public ZoomAnimator(ClipImageView view, float targetScale, float focusX, float focusY) {
        this.view = view;
        this.targetScale = targetScale;
        this.focusX = focusX;
        this.focusY = focusY;

        float currentScale = view.getScale();
        // The direction is fixed at construction from the scale at that moment; when the two
        // scales are equal, the shrinking factor is chosen.
        if (currentScale < targetScale) {
            scaleStep = 1.07F;
        } else {
            scaleStep = 0.93F;
        }
    }

    @Override
    public void run() {
        view.matrix.postScale(this.scaleStep, this.scaleStep, this.focusX, this.focusY);
        view.updateBounds();
        view.setImageMatrix(view.matrix);

        float currentScale = view.getScale();

        // If updateBounds leaves the scale unchanged, zooming from 1.0 to 2.0 takes eleven frames
        // to pass the target at about 2.105, and the final frame then scales by 2.0 / 2.105.
        if (((this.scaleStep > 1.0F) && (currentScale < this.targetScale)) || ((this.scaleStep < 1.0F) && (this.targetScale < currentScale))) {
            view.postDelayed(this, 16L);
        } else {
            // Correct the overshoot so the final scale equals the target exactly
            currentScale = this.targetScale / currentScale;
            view.matrix.postScale(currentScale, currentScale, this.focusX, this.focusY);
            view.updateBounds();
            view.setImageMatrix(view.matrix);

            view.isAnimating = false;
        }
    }
}
