/*
 * Wraps one SDK interstitial for the InterstitialController base class. The constructor attaches
 * the listener and sends the first request at once. The base class is expected to check isLoaded
 * before it calls loadAd, which shows the ad without checking it again.
 */
package com.mivorio.dev184849.app300255;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's InterstitialController over the ad SDK. The constructor requests an interstitial;
 * AdLoadListener shows it when it arrives and reports each ad event to analytics.
 */
public final class AdManager extends InterstitialController {
	InterstitialAd interstitialAd;

	public AdManager(Context context) {
		super();
		interstitialAd = new InterstitialAd(context);
		// The listener is attached before resetAd sends the first request, so that request's
		// result has somewhere to go.
		interstitialAd.setAdListener(new AdLoadListener(this));
		resetAd();
	}

	/**
	 * Reports an ad event ("Received", "Failed") to analytics under the category "AdMob".
	 */
	void trackAdEvent(String event) {
		AnalyticsHelper.trackAdEvent("AdMob", event);
	}

	/**
	 * Requests a new interstitial; the answer reaches AdLoadListener.
	 */
	@Override
	protected void resetAd() {
		interstitialAd.loadAd();
	}

	@Override
	protected boolean isLoaded() {
		// Reads the SDK ad's own state, so this is false until a requested ad has arrived.
		return interstitialAd.isLoaded();
	}

	/**
	 * Shows the loaded interstitial over the activity.
	 */
	@Override
	protected boolean loadAd(Activity activity) {
		interstitialAd.show();
		// Always true, even if show had nothing ready to display.
		return true;
	}
}
