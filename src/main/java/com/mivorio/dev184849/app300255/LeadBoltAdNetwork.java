/*
 * Disabled AdBanner that also overrides show and createView with constant results, so neither the
 * activity, the parent nor the inflater is ever used.
 */
package com.mivorio.dev184849.app300255;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Always disabled: it has layout id 0, creates no view and never shows.
 */
public final class LeadBoltAdNetwork extends AdBanner {
    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean show(final Activity activity, final ViewGroup parent, final AdConfig adConfig) {
        // Returns before touching any argument, so no view is added and the config is ignored.
        return false;
    }

    @Override
    protected final boolean onViewAttached(final View view) {
        return false;
    }

    @Override
    public final View createView(final LayoutInflater inflater) {
        return null;
    }
}
