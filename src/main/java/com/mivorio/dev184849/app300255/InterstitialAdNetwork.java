/*
 * Overrides every AdBanner entry point, show and createView included, with constant results, so
 * none of the base class's own showing or view creation runs for this network.
 */
package com.mivorio.dev184849.app300255;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * No-Op implementation of {@link com.mivorio.dev184849.app300255.AdBanner}.
 */
public final class InterstitialAdNetwork extends AdBanner{
	
	/**
	 * Nothing to set up; every method of this network is a fixed no-op result.
	 */
	public InterstitialAdNetwork() {
		//no-op
	}
	
	@Override
	public boolean show(Activity activity, ViewGroup parent, AdConfig config) {		
		// Always false, and no view is ever added to the parent.
		return false;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		// Callers of createView get null here and must not expect a view.
		return null;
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
	protected boolean onViewAttached(View view) {
		return false;
	}

}
