package com.mivorio.dev184849.app300255;

import android.content.Context;

/**
 * Singleton wrapper around the analytics library's ap instance and the tracker it returns.
 * initialize builds both only while the static initialized flag is true. Every send method also
 * needs both the default tracker and that flag; otherwise it does nothing.
 */
public final class AnalyticsTracker {

    /**
     * Null until initialize builds it; setDispatchListener and setOptOut do nothing while it is
     * null.
     */
    private com.google.analytics.tracking.android.ap tracker;
    private com.google.analytics.tracking.android.bn defaultTracker;
    Context context;
    /**
     * Static gate checked by initialize, sendScreen and sendEvent; false as declared.
     */
    private static boolean initialized = false;

    // used by AnalyticsTrackerHolder
    AnalyticsTracker() {
    }

    // Singleton get instance
    public static AnalyticsTracker getInstance() {
        return AnalyticsTrackerHolder.instance;
    }

    public void initialize(final Context ctx) {
        // Context and defaultTracker are set together in the branch below. The setup block
        // therefore runs on the first call that takes that branch, and not on later calls, because
        // context is no longer null.
        final boolean firstTime = (context == null);
        if (ctx != null && initialized) {
            // Keeps the application context rather than ctx itself; it is later handed to the
            // exception handler and read by TrackerOptOutListener.
            context = ctx.getApplicationContext();
            tracker = com.google.analytics.tracking.android.ap.a(ctx);
            defaultTracker = tracker.a("UA-XXXXXXXX-X");
            defaultTracker.a(true);
            defaultTracker.b("4.0.9");
        }

        // process initial analytics state
        if (firstTime && defaultTracker != null) {
            setDispatchListener(new TrackerOptOutListener(this));

            final com.google.analytics.tracking.android.v gaInstance = com.google.analytics.tracking.android.v.a();
            gaInstance.a(300);
            // Installs s as the process-wide default uncaught exception handler, built from the
            // default tracker, the v instance, the handler previously installed and the stored
            // context.
            Thread.setDefaultUncaughtExceptionHandler(
                    new com.google.analytics.tracking.android.s(
                            defaultTracker,
                            com.google.analytics.tracking.android.v.a(),
                            Thread.getDefaultUncaughtExceptionHandler(),
                            context));
        }
    }

    public void setDispatchListener(final com.google.analytics.tracking.android.as listener) {
        if (tracker != null) {
            tracker.a(listener);
        }
    }

    public void sendScreen(final String screenName) {
        if (defaultTracker != null && initialized) {
            defaultTracker.c(screenName);
        }
    }

    public void sendEvent(String category, String action, String label, Long value) {
        if (defaultTracker != null && initialized) {
            if (label == null) {
                // Only null is replaced, so an empty label passes through unchanged.
                label = "com.example.app";
            }
            defaultTracker.a(category, action, label, value);
        }
    }

    /**
     * Callers pass true to stop tracking.
     */
    public void setOptOut(final boolean optOut) {
        if (tracker != null) {
            tracker.b(optOut);
        }
    }

    public void sendPlaceholderEvent() {
        // Sends empty category, action and label with value 0; the empty label is kept because
        // sendEvent replaces only null.
        sendEvent("", "", "", 0L);
    }
}
