package com.mivorio.dev184849.app300255;

/**
 * Posted with a delay. The view is held weakly, so a pending post does not keep a dismissed ad
 * view in memory.
 */
final class AnimationStarter implements Runnable {

    private final java.lang.ref.WeakReference viewRef;
    private final android.view.animation.Animation animation;

    public AnimationStarter(final android.view.View adView, final android.view.animation.Animation ad) {
        super();
        viewRef = new java.lang.ref.WeakReference(adView);
        animation = ad;
    }

    public final void run() {

        // dereference the ad view
        final android.view.View ad = (android.view.View) viewRef.get();
        final android.view.animation.Animation magicProperty = animation;

        // start animation
        if (ad != null && magicProperty != null) {
            final int magicVisibility = ad.getVisibility();
            // 8 is View.GONE. A view that is already gone is not animated.
            if (magicVisibility != 8) {
                ad.startAnimation(magicProperty);
            }
        }
    }
}
