/*
 * Animates a zoom of a view in a straight line from startScale at a fixed focus point. Each run
 * sets the scale for the elapsed time and reposts itself through the view's handler until the
 * duration is reached.
 */
package com.mivorio.dev184849.app300255;

/**
 * Runnable that animates the zoom operation of the ImageViewTouchBase class. */
final class ZoomAnimation implements Runnable {
    final ImageViewTouchBase view;

    final float duration;
    final long startTime;
    final float startScale;
    final float scaleDelta;
    final float focusX;
    final float focusY;

    ZoomAnimation(final ImageViewTouchBase imageViewTouchBase, final float duration,
                  final long startTime, final float startScale, final float scaleDelta, final float focusX,
                  final float focusY) {
        view = imageViewTouchBase;
        this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    @Override
    public final void run() {
        final long now = System.currentTimeMillis();
        // Elapsed time is capped at the duration; for example, startScale 1, scaleDelta 0.005 and
        // a duration of 200 ms end exactly at scale 2.
        final float currentMs = Math.min(duration, now - startTime);
        // scaleDelta is the scale change per millisecond
        final float newScale = startScale + scaleDelta * currentMs;
        view.zoomTo(newScale, focusX, focusY);
        // The run that reaches the full duration does the last zoom and does not post itself
        // again.
        if (currentMs < duration) {
            view.handler.post(this);
        }
    }
}
