/*
 * AdBanner subclass that reports itself disabled, gives 0 as its layout id and returns false from
 * onViewAttached without using the view.
 */
package com.mivorio.dev184849.app300255;

import android.view.View;

/**
 * Stand-in for the splash ad network, an outside ad service: like NullAdBanner it is disabled and has
 * no layout (id 0), so AdBanner's createView and show never add a view.
 */
public final class SplashAdNetwork extends AdBanner {

	@Override
	protected final boolean isEnabled() {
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
}
