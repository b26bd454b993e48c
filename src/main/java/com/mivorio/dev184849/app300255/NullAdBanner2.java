/*
 * Ad unit that never shows. createView and show are overridden to return null and false, isEnabled
 * is false and the layout id is 0, so the lifecycle hooks it inherits are empty no-ops.
 */
package com.mivorio.dev184849.app300255;

public final class NullAdBanner2 extends AdBanner {

    @Override
    public android.view.View createView(final android.view.LayoutInflater inflater) {
        return null;
    }

    @Override
    protected boolean onViewAttached(final android.view.View view) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    public boolean show(final android.app.Activity activity, final android.view.ViewGroup owner, final AdConfig adConfig) {
        return false;
    }
}
