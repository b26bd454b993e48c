/*
 * Runnable that AdBanner.show posts with a delay to start a slide animation on the ad view. It
 * holds the view only weakly, so the pending post does not keep it alive. It does nothing if the
 * view has been collected or the animation is null.
 */
package com.mivorio.dev184849.app300255;

final class AnimationStarter implements Runnable {

    private final java.lang.ref.WeakReference<android.view.View> viewRef;
    private final android.view.animation.Animation animation;

    public AnimationStarter(final android.view.View adView, final android.view.animation.Animation animation) {
        super();
        viewRef = new java.lang.ref.WeakReference<>(adView);
        this.animation = animation;
    }

    public final void run() {

        // dereference the ad view
        final android.view.View ad = viewRef.get();

        // start animation
        if (ad != null && animation != null) {
            // A view that is already gone is not animated.
            if (ad.getVisibility() != android.view.View.GONE) {
                ad.startAnimation(animation);
            }
        }
    }
}
