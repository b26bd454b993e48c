/*
 * loadAd takes no AdRequest and answers at once, unlike the SDK, which loads asynchronously.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's interstitial (no real ad SDK, no network): every request answers
 * "no fill" through onAdFailedToLoad. Only a test's own deliverAd() call loads an ad and reports
 * it through onAdLoaded. show() only records that it was shown.
 */
public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;
	/** Set once show() has been called. */
	public boolean shown;

	public InterstitialAd(android.content.Context context) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd() {
		loaded = false;
		// 3: no fill
		listener.onAdFailedToLoad(3);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		shown = true;
	}

	/** For tests: delivers an ad as if the service had filled the request. */
	public void deliverAd() {
		loaded = true;
		listener.onAdLoaded();
	}
}
