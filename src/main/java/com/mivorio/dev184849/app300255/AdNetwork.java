/*
 * Two calls: move a container on to the next fallback network, or reset the fallback index.
 */
package com.mivorio.dev184849.app300255;

/**
 * Chooses the next fallback ad network when one fails. AdBanner holds one, AdNetworkManager is the
 * implementation.
 */
public interface AdNetwork {

    void showNextFallbackNetwork(android.view.View adContainer);

    void resetFallbackIndex();
}
