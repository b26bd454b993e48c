package com.mivorio.dev184849.app300255;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public abstract class InterstitialController {
    boolean enabled = true;

    /**
     * Checks whether an ad is loaded and due for the specified Activity. If so, passes the
     * Activity to {@link #loadAd(Activity)}, sets the next expiration 15 minutes ahead and
     * stores a new random event count.
     *
     * @param activity The Activity to operate on.
     * @return {@code true} iff the specified activity currently has an ad due.
     */
    public final boolean showIfDue(final Activity activity) {
        // Nothing is shown or stored without an activity and a loaded ad.
        if ((activity == null) || !isLoaded()) {
            return false;
        }
        final SharedPreferences appPreferences =
                activity.getSharedPreferences("com.mivorio.dev184849.app300255.interstitial", Context.MODE_PRIVATE);

        // The default of -1 makes the first call on a fresh install due.
        final long expiration = appPreferences.getLong("interstitialAdExpiration", -1L);
        final boolean due = System.currentTimeMillis() > expiration;
        if (due) {
            // The expiration is advanced however loadAd turns out.
            loadAd(activity);
            SharedPreferences.Editor prefsEditor = activity.getSharedPreferences("com.mivorio.dev184849.app300255.interstitial",
                    Context.MODE_PRIVATE).edit();
            // 900000 ms is 15 minutes from now, measured on the wall clock.
            prefsEditor.putLong("interstitialAdExpiration",
                    System.currentTimeMillis() + 900000L);
            // commit writes synchronously, so the new expiration is stored before this method
            // returns.
            prefsEditor.commit();
            // nextInt(3) gives 0 to 2, so the stored count is 2, 3 or 4.
            final int valueEventCount = new Random().nextInt(3) + 2;
            prefsEditor = activity.getSharedPreferences("com.mivorio.dev184849.app300255.interstitial",
                    Context.MODE_PRIVATE).edit();
            prefsEditor.putInt("interstitialAdEventCount", valueEventCount);
            prefsEditor.commit();
        }
        return due;
    }

    protected abstract void resetAd();
    protected abstract boolean isLoaded();
    protected abstract boolean loadAd(Activity activity);
}
