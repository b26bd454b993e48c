/*
 * Scale listener that returns true, so the two-finger detector keeps every move.
 */
package com.mivorio.dev184849.app300255;

public class DefaultScaleListener implements ScaleListener {

    @Override
    public boolean onScale(TwoFingerGestureDetector detector) {
        return true;
    }
}
