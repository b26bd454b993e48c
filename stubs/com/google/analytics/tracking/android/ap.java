/*
 * Stand-in for the analytics tracking library (com.google.analytics.tracking.android), which no
 * registry serves: only the members the app calls. Nothing is ever sent.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * The analytics instance: hands out trackers and holds the opt-out flag every tracker honours.
 */
public final class ap {

    private static ap instance;
    /** True once the user opted out; trackers then drop every hit. */
    static volatile boolean optOut;
    private as listener;

    private ap() {
    }

    public static synchronized ap a(final Context context) {
        if (instance == null) {
            instance = new ap();
        }
        return instance;
    }

    /** A tracker for the given tracking id. */
    public bn a(final String trackingId) {
        return new bn(trackingId);
    }

    /** Sets the listener told of opt-out changes. */
    public void a(final as optOutListener) {
        listener = optOutListener;
    }

    /** Sets the opt-out flag and tells the listener. */
    public void b(final boolean optedOut) {
        optOut = optedOut;
        if (listener != null) {
            listener.a(optedOut);
        }
    }
}
