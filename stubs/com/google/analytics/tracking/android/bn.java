/*
 * Stand-in for the analytics tracking library (com.google.analytics.tracking.android), which no
 * registry serves: only the members the app calls. Nothing is ever sent.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

/**
 * A tracker: keeps the screens and events it is handed in memory unless the user opted out.
 */
public final class bn {

    /** Hits kept, e.g. "screen Home" or "event AdMob/Received/null/null". */
    public final List<String> hits = new ArrayList<String>();
    final String trackingId;
    boolean flag;
    String appVersion;

    bn(final String id) {
        trackingId = id;
    }

    /** Stores the setting; the stand-in does not act on it. */
    public void a(final boolean value) {
        flag = value;
    }

    public void b(final String version) {
        appVersion = version;
    }

    /** A screen view. */
    public void c(final String screen) {
        hit("screen " + screen);
    }

    /** An event. */
    public void a(final String category, final String action, final String label, final Long value) {
        hit("event " + category + "/" + action + "/" + label + "/" + value);
    }

    synchronized void hit(final String hit) {
        if (!ap.optOut) {
            hits.add(hit);
        }
    }
}
