/*
 * Static front for three analytics back ends, each gated by its own flag: the Google Analytics
 * library's n class, the AnalyticsTracker singleton, and a placeholder token. The static block
 * turns on only the first, so only the calls through n do any work as set. Activity start and
 * stop, screens and events all pass through here, and each back end checks its own flag. Consent
 * is stored in default shared preferences under "enable_analytics". setupPreferences adds the
 * matching settings screen and wires listeners that keep the checkbox in step.
 */
package com.mivorio.dev184849.app300255;

public final class AnalyticsHelper {

    private static boolean analyticsEnabled;
    private static boolean trackerEnabled;
    private static boolean placeholderEnabled;

    static {
        // With these values isAnalyticsEnabled returns true, and every tracker and placeholder
        // branch in this class is skipped.
        analyticsEnabled = true;
        trackerEnabled = false;
        placeholderEnabled = false;
    }

    /**
     * Passes the context to each enabled back end; the tracker branch runs
     * AnalyticsTracker.initialize.
     */
    static void initTracking(final android.content.Context context) {
        if (analyticsEnabled) {
            com.google.analytics.tracking.android.n.a().a(context);
        }
        if (trackerEnabled) {
            AnalyticsTracker.getInstance().initialize(context);
        }
        if (placeholderEnabled) {
            final PlaceholderToken token = PlaceholderTokenHolder.instance;
        }
    }

    /**
     * Hands the activity to n.a().a; activityStop hands it to n.a().b instead.
     */
    static void activityStart(final android.app.Activity activity, final String activityName) {
        if (analyticsEnabled) {
            com.google.analytics.tracking.android.n.a().a(activity);
        }
        if (trackerEnabled) {
            AnalyticsTracker.getInstance().sendScreen(activityName);
        }
        if (placeholderEnabled) {
            final PlaceholderToken token = PlaceholderTokenHolder.instance;
        }
    }

    static void activityStop(final android.app.Activity activity) {
        if (analyticsEnabled) {
            com.google.analytics.tracking.android.n.a().b(activity);
        }
        if (trackerEnabled) {
            AnalyticsTracker.getInstance().sendPlaceholderEvent();
        }
        if (placeholderEnabled) {
            final PlaceholderToken token = PlaceholderTokenHolder.instance;
        }
    }

    /**
     * Runs only when at least one back end is on. It loads R.xml.analytics_prefs and casts the
     * "enable_analytics" entry to CheckBoxPreference, which throws ClassCastException if that key
     * names another preference type.
     */
    static void setupPreferences(final com.actionbarsherlock.app.SherlockPreferenceActivity activity) {
        if (isAnalyticsEnabled()) {
            activity.addPreferencesFromResource(R.xml.analytics_prefs);
            final android.preference.CheckBoxPreference preference = (android.preference.CheckBoxPreference)
                    activity.findPreference("enable_analytics");
            if (preference != null) {
                final android.content.SharedPreferences prefs = android.preference.
                        PreferenceManager.getDefaultSharedPreferences(activity);
                if (prefs != null) {
                    final AnalyticsPrefListener listener = new AnalyticsPrefListener(prefs, preference);
                    // The tracker branch links the tracker's opt-out state to the checkbox through
                    // the listener and then returns, so the placeholder branch never runs when
                    // both flags are on. With the flags as set, neither branch runs and no change
                    // listener is attached.
                    if (trackerEnabled) {
                        AnalyticsTracker.getInstance().setDispatchListener(listener);
                        preference.setOnPreferenceChangeListener(new AnalyticsEnabledListener());
                        return;
                    }
                    if (placeholderEnabled) {
                        final PlaceholderToken token = PlaceholderTokenHolder.instance;
                        preference.setOnPreferenceChangeListener(new AnalyticsToggleListener());
                    }
                }
            }
        }
    }

    static void trackScreen(final String screenName) {
        if (analyticsEnabled) {
            com.google.analytics.tracking.android.n.a();
            // n.a() is called before n.b() is used to send the screen.
            com.google.analytics.tracking.android.n.b().c(screenName);
        }
    }

    static void trackEvent(final String category, final String action) {
        if (analyticsEnabled) {
            com.google.analytics.tracking.android.n.a();
            com.google.analytics.tracking.android.n.b().a(category, action, null, null);
        }
    }

    /**
     * A null label is replaced with a default inside AnalyticsTracker.sendEvent.
     */
    static void sendTrackerEvent(final String category, final String action) {
        if (trackerEnabled) {
            AnalyticsTracker.getInstance().sendEvent(category, action, null, null);
        }
    }

    static void logPlaceholder() {
        if (placeholderEnabled) {
            final PlaceholderToken token = PlaceholderTokenHolder.instance;
        }
    }

    /**
     * Writes the flag with commit, which is synchronous; a null context or null preferences
     * changes nothing.
     */
    static void setAnalyticsEnabled(final android.content.Context ctx, final boolean enable) {
        if (ctx != null) {
            final android.content.SharedPreferences pref = android.preference.
                    PreferenceManager.getDefaultSharedPreferences(ctx);
            if (pref != null) {
                final android.content.SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("enable_analytics", enable);
                editor.commit();
            }
        }
    }

    static boolean readAnalyticsPref(final android.content.Context ctx) {
        if (ctx != null) {
            final android.content.SharedPreferences prefs = android.preference.
                    PreferenceManager.getDefaultSharedPreferences(ctx);
            if (prefs != null) {
                // A missing key reads as true, so analytics counts as on until it is turned off.
                return prefs.getBoolean("enable_analytics", true);
            }
        }
        // A null context or null preferences reads as false, not the true default.
        return false;
    }

    static boolean isAnalyticsEnabled() {
        return analyticsEnabled || trackerEnabled || placeholderEnabled;
    }

    static void trackAdFailed() {
        trackAdEvent("AdMob", "Failed (Nothing Received)");
    }

    static void trackAdReceived() {
        trackAdEvent("AdMob", "Received");
    }

    static void trackAdMobClick() {
        trackAdEvent("AdMob", "Clicked");
    }

    /**
     * Fans out to all three back ends in turn; each one checks its own flag, so the disabled ones
     * do nothing.
     */
    static void trackAdEvent(final String category, final String action) {
        trackEvent(category, action);
        sendTrackerEvent(category, action);
        logPlaceholder();
    }
}
