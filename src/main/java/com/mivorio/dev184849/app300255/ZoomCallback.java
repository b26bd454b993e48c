/*
 * Has one abstract method, so a lambda or method reference can implement it.
 */
package com.mivorio.dev184849.app300255;

/**
 * Receives a pinch step: the scale change since the previous step and the focus point.
 */
interface ZoomCallback {
    boolean onZoom(float delta, float centerX, float centerY);
}
