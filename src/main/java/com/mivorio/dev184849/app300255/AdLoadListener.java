/*
 * Reports each ad load result to the AdManager's event tracker and, on success, shows the
 * interstitial the manager holds.
 */
package com.mivorio.dev184849.app300255;

import com.google.android.gms.ads.AdListener;

final class AdLoadListener extends AdListener {
	final AdManager adManager;

	AdLoadListener(AdManager admanager) {
		super();
		adManager = admanager;
	}

	@Override
	public final void onAdLoaded() {
		adManager.trackAdEvent("Received");
		// The null and isLoaded checks keep show from running on an absent or unready
		// interstitial.
		if (adManager.interstitialAd != null && adManager.interstitialAd.isLoaded()) {		    
			adManager.interstitialAd.show();
		}			
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		adManager.trackAdEvent("Failed");
	}

}
