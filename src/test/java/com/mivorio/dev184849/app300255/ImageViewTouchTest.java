/*
 * Drives ImageViewTouch with synthetic MotionEvents and reads its image matrix to check double-tap
 * zoom, pinch zoom, panning through GestureListener, and TwoFingerGestureDetector's raw pointer
 * coordinates. Event times come from the field t, which the helpers advance by hand, so gesture
 * timing does not depend on the real clock.
 */
package com.mivorio.dev184849.app300255;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageViewTouchTest {
    ImageViewTouch v;
    long t;

    @Before
    public void setUp() {
        v = new ImageViewTouch(RuntimeEnvironment.getApplication(), null);
        v.setImageBitmap(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        v.layout(0, 0, 200, 200);
    }

    MotionEvent ev(int action, float... xy) {
        // xy holds one x,y pair per pointer, and each pointer's id equals its index.
        int n = xy.length / 2;
        PointerProperties[] pp = new PointerProperties[n];
        PointerCoords[] pc = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new PointerProperties();
            pp[i].id = i;
            pc[i] = new PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
            pc[i].pressure = 1;
        }
        return MotionEvent.obtain(0, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * Runs the animation frames. A second of the paused clock also runs the frame of any layout
     * pass scheduled meanwhile, whose sync barrier would otherwise hold the frames back.
     */
    void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    float[] m() {
        float[] a = new float[9];
        settle();
        // Index 2 of the matrix values is the x translation and index 5 the y translation.
        v.getImageMatrix().getValues(a);
        return a;
    }

    void tap(float x, float y) {
        // Actions 0 and 1 are DOWN and UP, so two taps 60 ms apart form a double tap; the extra
        // second afterwards keeps the next tap from pairing with this one.
        for (int a : new int[] {0, 1, 0, 1}) {
            t += 60;
            v.onTouchEvent(ev(a, x, y));
        }
        settle();
        t += 1000;
    }

    void pinch(float... xy) {
        t += 1000;
        v.onTouchEvent(ev(0, xy[0], xy[1]));
        // 261 and 262 are POINTER_DOWN and POINTER_UP for pointer index 1; both fingers start at
        // xy[0..3] and move to xy[4..7].
        v.onTouchEvent(ev(261, xy[0], xy[1], xy[2], xy[3]));
        v.onTouchEvent(ev(2, xy[4], xy[5], xy[6], xy[7]));
        v.onTouchEvent(ev(262, xy[4], xy[5], xy[6], xy[7]));
        v.onTouchEvent(ev(1, xy[4], xy[5]));
    }

    @Test
    public void doubleTapZoomsAroundTapUpToMaxZoom() {
        tap(50, 60);
        assertEquals(2, v.getScale(), 1e-4);
        // Zooming to 2 about (50, 60) keeps that point fixed: 50 times 2 minus 50 leaves it at 50,
        // so the x translation is -50, and the y translation is -60 the same way.
        assertEquals(-50, m()[2], 0.01);
        assertEquals(-60, m()[5], 0.01);
        tap(50, 60);
        tap(50, 60);
        assertEquals(6, v.getMaxZoom(), 0);
        assertEquals(6, v.getScale(), 1e-4);
        // Once the scale is at the 6x maximum, a further double tap returns it to 1.
        tap(50, 60);
        assertEquals(1, v.getScale(), 1e-4);
    }

    @Test
    public void spreadZoomsBySpanRatioAroundFocusUnlessAtEdge() {
        // The fingers start at x 250 and 315, outside the 200-wide view, and the scale stays 1
        // even though the span grows from 65 to 115.
        pinch(250, 100, 315, 100, 200, 100, 315, 100);
        assertEquals(1, v.getScale(), 0);
        // The span goes from 50 to 150, a ratio of 3, around the final midpoint (125, 100): the x
        // translation is 125 minus 3 times 125, which is -250, and the y translation is 100 minus
        // 300, which is -200.
        pinch(100, 100, 150, 100, 50, 100, 200, 100);
        assertEquals(3, v.getScale(), 1e-4);
        assertEquals(-250, m()[2], 0.01);
        assertEquals(-200, m()[5], 0.01);
    }

    @Test
    public void scrollAndFlingPanOnlyAboveScale1() {
        GestureListener g = new GestureListener(v);
        MotionEvent e = ev(0, 100, 100);
        // At scale 1 the scroll is refused and the matrix is left untouched.
        assertFalse(g.onScroll(e, e, 20, 0));
        assertEquals(0, m()[2], 0);
        // zoomTo(2) about (100, 100) gives a translation of -100, and a scroll distance of 20 then
        // moves it to -120.
        v.zoomTo(2, 100, 100);
        g.onScroll(e, e, 20, 0);
        assertEquals(-120, m()[2], 0.01);
        g.onFling(null, e, 300, 0); // the down event went elsewhere
        // A velocity of 300 shifts the translation by 100, from -120 to -20.
        assertEquals(-20, m()[2], 0.01);
        g.onFling(e, e, 3000, 0);
        assertEquals(0, m()[2], 0.01);
    }

    @Test
    public void computeXYGiveRawPositionOfPointer1() {
        MotionEvent e = ev(2, 130, 140, 180, 190);
        e.offsetLocation(-100, -100);
        // offsetLocation shifts only the event's local coordinates; computeX and computeY still
        // return pointer 1's raw 180 and 190.
        assertEquals(180, TwoFingerGestureDetector.computeX(e), 0);
        assertEquals(190, TwoFingerGestureDetector.computeY(e), 0);
    }
}
