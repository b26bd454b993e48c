/*
 * Pans a view toward a target offset over 500 ms with an ease-out curve. It reposts itself through
 * the view's handler until the time runs out. Each run pans by the change from the last eased
 * position, so the steps add up to the target. After the last step, the view is moved by any
 * offset that getCenter reports.
 */
package com.mivorio.dev184849.app300255;

import android.graphics.RectF;

/**
 * Runnable that animates an auto-scroll movement. */
final class ScrollAnimation implements Runnable {
    final ImageViewTouchBase view;

    final float duration;
    final long startTime;
    final float targetX;
    final float targetY;
    float lastX;
    float lastY;

    ScrollAnimation(final ImageViewTouchBase imageViewTouchBase, final long startTime,
                    final float targetX, final float targetY) {
        view = imageViewTouchBase;
        duration = 500;
        this.startTime = startTime;
        this.targetX = targetX;
        this.targetY = targetY;

        lastX = 0;
        lastY = 0;
    }

    @Override
    public final void run() {
        final long now = System.currentTimeMillis();
        // Elapsed time is capped at the duration, so the final run lands exactly on the target:
        // easeOut(500, t, 500) gives t × (0 + 1) = t.
        final float currentMs = Math.min(duration, now - startTime);
        final float newX = Easing.easeOut(currentMs, targetX,
                duration);
        final float newY = Easing.easeOut(currentMs, targetY,
                duration);

        // Pans only by the step since the last run; for example, eased positions of 60 and then 75
        // pan by 15.
        view.panBy(newX - lastX, newY - lastY);
        lastX = newX;
        lastY = newY;
        if (currentMs < duration) {
            view.handler.post(this);
        } else {
            final RectF centerRect = view.getCenter();
            if (centerRect.left != 0 || centerRect.top != 0) {
                view.translateBy(centerRect.left, centerRect.top);
            }
        }
    }
}
