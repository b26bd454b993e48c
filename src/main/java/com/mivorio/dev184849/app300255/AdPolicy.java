/*
 * One static lookup that turns a boolean resource into the auto-hide switch. It reads the resource
 * on every call and caches nothing.
 */
package com.mivorio.dev184849.app300255;

/**
 * Ad settings read from resources (res/values/ads.xml).
 */
final class AdPolicy {

    /**
     * True if a shown banner slides out by itself after a while (bool auto_hide_ads).
     */
    static boolean isAutoHideEnabled(final android.content.Context context) {
        return context.getResources().getBoolean(R.bool.auto_hide_ads);
    }
}
