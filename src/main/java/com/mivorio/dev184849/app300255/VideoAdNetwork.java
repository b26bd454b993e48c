/*
 * AdBanner subclass in which every override does nothing: show returns false, createView returns
 * null, the layout id is 0 and isEnabled is false.
 */
package com.mivorio.dev184849.app300255;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * No-Op implementation of {@link com.mivorio.dev184849.app300255.AdBanner}.
 */
public final class VideoAdNetwork extends AdBanner{

	/**
	 * The activity, parent and config are ignored, and false is returned for every call.
	 */
	@Override
	public boolean show(Activity activity, ViewGroup parent, AdConfig config) {		
		return false;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		// Always null, so callers of createView must cope with a missing view.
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
		// Always false; the view is never touched.
		return false;
	}

}
