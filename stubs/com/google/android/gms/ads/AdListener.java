/*
 * Lacks the SDK's onAdOpened and onAdClosed callbacks.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (no real ad SDK here): the interstitial calls
 * onAdLoaded when an ad arrives and onAdFailedToLoad when none does.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
