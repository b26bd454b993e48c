package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Tracks two pointers between the stored previous event and the current event. Spans are cached
 * lazily, with -1 meaning not computed yet.
 */
public final class TwoFingerGestureDetector {
    boolean inProgress;
    MotionEvent prevEvent;
    float focusX;
    float focusY;
    float spanRatio;
    float pressure;
    float prevPressure;
    long timeDelta;
    float rightSlopEdge;
    float bottomSlopEdge;
    boolean quickScaling;
    private MotionEvent currEvent;
    private float prevVectorX, prevVectorY;
    private float vectorX, vectorY;
    private float cachedSpan, cachedPrevSpan;
    Context context;
    ScaleListener listener;
    float edgeSlop;

    /**
     * Constructs a TwoFingerGestureDetector object.
     *
     * @param context  the application's context
     * @param listener the listener invoked for all the callbacks
     */
    public TwoFingerGestureDetector(Context context, ScaleListener listener) {

        final ViewConfiguration configuration = ViewConfiguration
                .get(context);

        this.context = context;
        this.listener = listener;

        edgeSlop = configuration.getScaledEdgeSlop();

    }

    /**
     * Second pointer's raw x: its local x plus the event's raw-minus-local offset.
     */
    static float computeX(MotionEvent ev) {
        // Example: getX() 30, getRawX() 130 and getX(1) 80 give 80 + 130 - 30 = 180.
        return ev.getX(1) + ev.getRawX() - ev.getX();
    }

    /**
     * Second pointer's raw y: its local y plus the event's raw-minus-local offset.
     */
    static float computeY(MotionEvent ev) {
        return ev.getY(1) + ev.getRawY() - ev.getY();
    }

    /**
     * A second pointer going down starts a scale unless a pointer lies within edgeSlop of the
     * display's edges; a move is reported to the listener, and becomes the previous event when the
     * listener accepts it; a pointer going up or a cancel ends the scale.
     */
    public final boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!inProgress) {
                    final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    rightSlopEdge = metrics.widthPixels - edgeSlop;
                    bottomSlopEdge = metrics.heightPixels - edgeSlop;
                    if (!nearEdge(ev.getRawX(), ev.getRawY())
                            && !nearEdge(computeX(ev), computeY(ev))) {
                        prevEvent = MotionEvent.obtain(ev);
                        updateEvent(ev);
                        inProgress = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    updateEvent(ev);
                    if (listener.onScale(this)) {
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        return true;
    }

    private boolean nearEdge(float rawX, float rawY) {
        return rawX < edgeSlop || rawY < edgeSlop || rawX > rightSlopEdge
                || rawY > bottomSlopEdge;
    }

    public final boolean isInProgress() {
        return inProgress;
    }

    /**
     * Current span over previous span; 1.5 when the fingers moved from 100 to 150 px apart.
     */
    public final float getScaleFactor() {
        if (spanRatio == -1) {
            spanRatio = getSpan() / getPrevSpan();
        }
        return spanRatio;
    }

    /**
     * Both events are copies owned by this detector, so they are recycled here. Nulling them
     * prevents a second recycle.
     */
    final void reset() {
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        quickScaling = false;
        inProgress = false;

    }

    /**
     * Retrieves the current span between the last two fingers touching the
     * touch screen.
     *
     * @return the current span in pixels
     */
    public final float getSpan() {
        // A real span is never negative, so -1 safely marks a stale cache.
        if (cachedSpan == -1) {
            final float vx = vectorX;
            final float vy = vectorY;
            // Vector (3, 4) gives span 5.
            cachedSpan = (float) Math.sqrt(vx * vx + vy * vy);
        }

        return cachedSpan;
    }

    public final float getPrevSpan() {
        if (cachedPrevSpan == -1) {
            final float pvx = prevVectorX;
            final float pvy = prevVectorY;
            cachedPrevSpan = (float) Math.sqrt(pvx * pvx + pvy * pvy);
        }

        return cachedPrevSpan;
    }

    /**
     * Stores a copy of the current event and recomputes the vectors, focus point,
     * time delta and pressures against the previous event.
     *
     * @param ev - {@link MotionEvent} passed from onTouchEvent().
     */
    final void updateEvent(MotionEvent ev) {
        // invalidate cache
        if (currEvent != null)
            currEvent.recycle();
        // Keeps a copy, because the caller's event may be recycled after dispatch.
        currEvent = MotionEvent.obtain(ev);

        cachedSpan = -1;
        cachedPrevSpan = -1;
        // Every derived value is invalidated before the vectors change.
        spanRatio = -1;

        // prevEvent must be set before this runs. Both events need at least two pointers.
        final MotionEvent prev = prevEvent;

        final float px0 = prev.getX(0);
        final float py0 = prev.getY(0);
        final float px1 = prev.getX(1);
        final float py1 = prev.getY(1);
        final float cx0 = ev.getX(0);
        final float cy0 = ev.getY(0);
        final float cx1 = ev.getX(1);
        final float cy1 = ev.getY(1);

        final float pvx = px1 - px0;
        final float pvy = py1 - py0;
        final float cvx = cx1 - cx0;
        final float cvy = cy1 - cy0;

        prevVectorX = pvx;

        prevVectorY = pvy;
        vectorX = cvx;
        vectorY = cvy;

        // Midpoint of the two pointers. Pointers at x 100 and 300 give cvx 200 and focusX 200.
        focusX = cx0 + cvx * 0.5f;
        focusY = cy0 + cvy * 0.5f;

        // Milliseconds between the two events' timestamps.
        timeDelta = ev.getEventTime() - prev.getEventTime();
        // Both pointers' pressures are summed for the current and the previous event.
        pressure = ev.getPressure(0) + ev.getPressure(1);
        prevPressure = prev.getPressure(0) + prev.getPressure(1);

    }
}
