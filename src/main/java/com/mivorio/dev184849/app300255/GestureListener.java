/*
 * Turns gestures from a GestureDetector into zoom, pan and click actions on an ImageViewTouch. A
 * double tap animates a zoom about the tap point and stores the target in the view's scaleFactor,
 * which the pinch path in ImageZoomCallback also reads and writes. Flings and scrolls pan the view
 * only for single-pointer events and only while the view's scaleDetector reports no scale in
 * progress. A long press becomes a long click only while userScaled is false, and a confirmed
 * single tap goes to the view's click handling first.
 */
package com.mivorio.dev184849.app300255;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends
        GestureDetector.SimpleOnGestureListener {
    final ImageViewTouch view;

    GestureListener(final ImageViewTouch view) {
        this.view = view;
    }

    @Override
    public final boolean onDoubleTap(final MotionEvent e) {
        final float scale = view.getScale();
        float targetScale = view.computeDoubleTapScale(scale, view.getMaxZoom());
        // The target is clamped to between 0.9 and the max zoom; with a max zoom of 3, a computed
        // 5 becomes 3 and a computed 0.5 becomes 0.9.
        targetScale = Math.min(view.getMaxZoom(),
                Math.max(targetScale, 0.9F));
        view.scaleFactor = targetScale;
        // Zooms over 200 ms, keeping the tapped point as the focus.
        view.animateZoomTo(targetScale, e.getX(), e.getY(),
                200.0f);

        view.invalidate();
        return super.onDoubleTap(e);
    }

    @Override
    public final boolean onFling(final MotionEvent e1,
                                 final MotionEvent e2, final float velocityX,
                                 final float velocityY) {
        // Multi-touch flings are ignored. So is any fling while a scale is in progress. The start
        // event may be null when the down event was consumed elsewhere; the velocity still holds.
        if ((e1 != null && e1.getPointerCount() > 1) || e2.getPointerCount() > 1) {
            return false;
        }
        if (!view.scaleDetector.isInProgress()) {
            // Velocity is cut to a third before it pans the view; for example, 900 px/s becomes
            // 300.
            view.flingBy(velocityX / 3, velocityY / 3);
            view.invalidate();
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        return false;
    }

    @Override
    public final void onLongPress(final MotionEvent e) {
        super.onLongPress(e);
        // userScaled is set by ImageZoomCallback.onZoom, so after any pinch zoom a long press no
        // longer fires a long click.
        if (!view.userScaled) {
            view.performLongClick();
            ImageViewTouch.afterLongPress();
        }
    }

    @Override
    public final boolean onScroll(final MotionEvent e1,
                                  final MotionEvent e2, final float distanceX,
                                  final float distanceY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
            return false;
        }
        if (!view.scaleDetector.isInProgress()) {
            // At a scale of exactly 1 the scroll is not consumed and the view is not moved.
            if (view.getScale() == 1f) {
                return false;
            }
            // GestureDetector reports distance as previous minus current position, so the signs
            // are flipped to move the content with the finger.
            view.translateBy(-distanceX, -distanceY);
            view.invalidate();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent e) {
        if (view.performClick()) {
            return true;
        }
        return super.onSingleTapConfirmed(e);
    }
}
