/*
 * Base for one ad unit: a subclass supplies the layout to inflate, an enabled flag and a hook run
 * on the new view. show inflates through createView, adds the view to the given container and, for
 * UP or DOWN placement with the auto-hide policy on, schedules a slide-out animation 20 seconds
 * later. The lifecycle hooks are empty by default and are called by AdNetworkManager's dispatch
 * methods. The network and loaded fields are filled in by AdNetworkManager when it picks this unit
 * as a fallback.
 */
package com.mivorio.dev184849.app300255;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

public abstract class AdBanner {

    /**
     * Back-reference set by AdNetworkManager.showNextFallbackNetwork to itself just before the
     * unit's view is looked up.
     */
    AdNetwork network;
    /**
     * False from construction; set true by the fallback path in AdNetworkManager.
     */
    boolean loaded;

    AdBanner() {
        super();
        loaded = false;
    }

    /**
     * Returns null when the unit is disabled, the inflater is null or inflation yields nothing.
     * The view is inflated with no parent, so the caller must add it to a container itself, as
     * show does. The boolean from onViewAttached is ignored.
     */
    public android.view.View createView(final android.view.LayoutInflater inflater) {
        final int layoutId = getLayoutId();
        android.view.View adView = null;
        if (isEnabled() && inflater != null) {
            adView = inflater.inflate(layoutId, null);
            if (adView != null) {
                onViewAttached(adView);
            }
        }
        return adView;
    }

    protected abstract boolean onViewAttached(final android.view.View view);

    protected abstract int getLayoutId();

    protected abstract boolean isEnabled();

    protected void onActivityAttached(final android.app.Activity activity) {
    }

    /**
     * shown becomes true once a view has been added to owner, and that is what the method returns.
     */
    public boolean show(final android.app.Activity activity, final android.view.ViewGroup owner, final AdConfig adConfig) {
        boolean shown = false;
        if (activity != null && owner != null) {
            final android.view.View adView = createView(activity.getLayoutInflater());
            if (adView != null) {
                shown = true;

                // style view
                owner.addView(adView);

                // A null adConfig throws NullPointerException here, after the view has already
                // been added to owner.
                switch (adConfig) {
                    case UP:
                        if (AdPolicy.isAutoHideEnabled(activity)) {
                            final android.os.Handler handler = new android.os.Handler();
                            // Y moves from 0 to -1.0 of the view's own height, so over 500 ms the
                            // banner slides up by exactly its height, speeding up as it goes.
                            final android.view.animation.TranslateAnimation upAnmt = new TranslateAnimation(
                                    TranslateAnimation.RELATIVE_TO_SELF,
                                    0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, -1.0F);
                            upAnmt.setDuration(500L);
                            upAnmt.setInterpolator(new AccelerateInterpolator(1.0F));
                            upAnmt.setAnimationListener(new AnimationEndListener(adView));
                            // The 20000 ms delay means the slide starts 20 seconds after show.
                            // AnimationStarter holds the view weakly and skips it if it has been
                            // collected or is GONE by then.
                            handler.postDelayed(new AnimationStarter(adView, upAnmt), 20000L);
                        }
                        break;
                    case DOWN:
                        if (AdPolicy.isAutoHideEnabled(activity)) {
                            final android.os.Handler downHandler = new android.os.Handler();
                            // Same as the UP case, except that the Y end value of 1.0 slides the
                            // banner down by its own height.
                            final android.view.animation.TranslateAnimation dwnAnmt = new TranslateAnimation(
                                    TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF,
                                    0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF,
                                    1.0F);
                            dwnAnmt.setDuration(500L);
                            dwnAnmt.setInterpolator(new AccelerateInterpolator(1.0F));
                            dwnAnmt.setAnimationListener(new AnimationEndListener(adView));
                            downHandler.postDelayed(new AnimationStarter(adView, dwnAnmt), 20000L);
                        }
                        break;
                    // Any other placement leaves the banner in place with no timer.
                    default:
                        break;
                }
            }
        }
        return shown;
    }

    protected void onResume(final android.app.Activity activity) {
    }

    protected void onPause(final android.app.Activity activity) {
    }
}
