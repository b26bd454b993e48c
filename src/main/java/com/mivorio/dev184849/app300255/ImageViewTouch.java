/*
 * Adds touch handling to ImageViewTouchBase. Every event goes to both the pinch detector and the
 * gesture detector, and each pinch step goes to an ImageZoomCallback bound to this view. The
 * package-level fields and helpers are the state that this callback, GestureListener and the
 * animations share. scaleFactor and userScaled reset with each new bitmap, scaleDirection drives
 * the double-tap cycle, and animateZoomTo and flingBy post frame runnables on the base class's
 * main-thread handler.
 */
package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Zoomable image: pinch zoom through the TwoFingerGestureDetector, double tap, fling, scroll and
 * long press through GestureListener.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    final TwoFingerGestureDetector scaleDetector;
    final GestureDetector gestureDetector;
    /** Scale that the next pinch step multiplies. */
    float scaleFactor = 1f;
    /** Set once the user has pinched. */
    boolean userScaled;
    /** 1: the next double tap zooms in; otherwise it goes back to scale 1. */
    int scaleDirection = 1;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ZoomCallback zoomCallback = new ImageZoomCallback(this);
        scaleDetector = new TwoFingerGestureDetector(context, new DefaultScaleListener() {
            @Override
            public boolean onScale(TwoFingerGestureDetector detector) {
                // Passes on the step's factor and focus point; the callback's answer becomes the
                // listener's return value.
                return zoomCallback.onZoom(detector.getScaleFactor(), detector.focusX,
                        detector.focusY);
            }
        });
        gestureDetector = new GestureDetector(context, new GestureListener(this));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        scaleFactor = 1f;
        userScaled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * Each double tap doubles the scale until max zoom is reached; the tap after that goes back
     * to 1. The caller clamps the result.
     */
    float computeDoubleTapScale(float scale, float maxZoom) {
        // Example with maxZoom 5: taps return 2, then 4, then 8. At 8 the direction flips, and the
        // caller clamps 8 to 5. The next tap returns 1. A tap while the scale is already at or
        // above maxZoom also returns 1.
        if (scaleDirection == 1 && scale < maxZoom) {
            final float next = scale * 2;
            if (next >= maxZoom) {
                scaleDirection = -1;
            }
            return next;
        }
        scaleDirection = 1;
        return 1f;
    }

    /** Zooms linearly from the current scale to scale around (x, y). */
    void animateZoomTo(float scale, float x, float y, float durationMs) {
        final float startScale = getScale();
        // The rate is the scale change per millisecond: zooming from 1 to 3 over 300 ms passes
        // 2/300.
        handler.post(new ZoomAnimation(this, durationMs, System.currentTimeMillis(), startScale,
                (scale - startScale) / durationMs, x, y));
    }

    /** Pans by (dx, dy) over the ScrollAnimation's 500 ms. */
    void flingBy(float dx, float dy) {
        handler.post(new ScrollAnimation(this, System.currentTimeMillis(), dx, dy));
    }

    /** Runs after a long press became a long click; nothing more to do. */
    static void afterLongPress() {
    }
}
