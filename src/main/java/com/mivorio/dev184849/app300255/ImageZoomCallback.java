/*
 * Handles pinch zoom steps for an ImageViewTouch: it marks the view as user-scaled, multiplies the
 * stored scaleFactor by the step's delta, clamps the result to between 0.9 and max zoom, and zooms
 * about the pinch centre.
 */
package com.mivorio.dev184849.app300255;

final class ImageZoomCallback implements ZoomCallback {
    final ImageViewTouch view;

    ImageZoomCallback(ImageViewTouch view) {

        this.view = view;
    }

    @Override
    public final boolean onZoom(float delta,
                                float centerX, float centerY) {

        view.userScaled = true;
        // For example, a scaleFactor of 2 and a delta of 1.1 give 2.2, unless max zoom is lower.
        float targetScale = Math.min(view.getMaxZoom(), Math.max(view.scaleFactor * delta, 0.9F));
        view.zoomTo(targetScale, centerX, centerY);
        view.scaleFactor = Math.min(view.getMaxZoom(),
                Math.max(targetScale, 0.9F));
        view.scaleDirection = 1;
        view.invalidate();
        return true;
    }
}
