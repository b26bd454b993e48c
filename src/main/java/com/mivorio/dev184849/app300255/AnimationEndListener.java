/*
 * Animation callback that acts only at the end: the start and repeat callbacks are empty, and the
 * end callback hides the view if it still exists.
 */
package com.mivorio.dev184849.app300255;

/**
 * Hides the banner (GONE) once its slide-out animation ends. The view is held weakly, like in
 * AnimationStarter, so a pending animation does not keep a dismissed ad view in memory.
 */
final class AnimationEndListener implements android.view.animation.Animation.AnimationListener {

    private final java.lang.ref.WeakReference<android.view.View> viewRef;

    AnimationEndListener(final android.view.View adView) {
        super();
        viewRef = new java.lang.ref.WeakReference<android.view.View>(adView);
    }

    @Override
    public void onAnimationStart(final android.view.animation.Animation animation) {
    }

    @Override
    public void onAnimationEnd(final android.view.animation.Animation animation) {
        final android.view.View adView = viewRef.get();
        // Null once the view has been collected, and then there is nothing left to hide.
        if (adView != null) {
            // GONE rather than INVISIBLE, so the layout also gives back the banner's space.
            adView.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(final android.view.animation.Animation animation) {
    }
}
