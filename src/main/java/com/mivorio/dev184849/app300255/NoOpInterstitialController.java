/*
 * InterstitialController whose hooks do nothing: resetAd has an empty body, and isLoaded and
 * loadAd always return false.
 */
package com.mivorio.dev184849.app300255;

import android.app.Activity;

/**
 * No-Op implementation of an {@link InterstitialController}.
 */
public final class NoOpInterstitialController extends InterstitialController{

	@Override
	protected void resetAd() {
		//No Op.
	}

	@Override
	protected boolean isLoaded() {
		return false;
	}

	@Override
	protected boolean loadAd(Activity activity) {
		// Never loads anything, so isLoaded stays false.
		return false;
	}
	
}
