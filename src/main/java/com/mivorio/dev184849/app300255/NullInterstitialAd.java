/*
 * A do-nothing AdBanner: it is never enabled, every show call returns false, no view or layout id
 * is supplied, and attached views are refused.
 */
package com.mivorio.dev184849.app300255;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NullInterstitialAd extends AdBanner {

	@Override
	protected final boolean isEnabled() {
		return false;
	}

	@Override
	public final boolean show(Activity activity, ViewGroup layout, AdConfig adConfig) {
		return false;
	}

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	protected final boolean onViewAttached(View view) {
		return false;
	}

	@Override
	public final View createView(LayoutInflater inflater) {
		return null;
	}
}
