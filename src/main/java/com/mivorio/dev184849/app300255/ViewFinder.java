/*
 * Delegates to the container's own findViewById, so the search covers the container itself and all
 * of its descendants.
 */
package com.mivorio.dev184849.app300255;

/**
 * Looks up an ad network's view inside the ad container.
 */
final class ViewFinder {

    /**
     * The view with the given id inside the container, or null if there is none.
     */
    static android.view.View findAdView(final android.view.View container, final int id) {
        return container.findViewById(id);
    }
}
