/*
 * Callback for each move of a two-finger scale; returning true keeps that move.
 */
package com.mivorio.dev184849.app300255;

public interface ScaleListener {
    boolean onScale(TwoFingerGestureDetector detector);
}
