/*
 * Stand-in for the analytics tracking library (com.google.analytics.tracking.android), which no
 * registry serves: only the members the app calls. Nothing is ever sent.
 */
package com.google.analytics.tracking.android;

/**
 * The dispatcher. It holds the period it is given; dispatching sends nothing.
 */
public final class v {

    private static final v INSTANCE = new v();
    int dispatchPeriodSeconds;

    private v() {
    }

    public static v a() {
        return INSTANCE;
    }

    /** Sets the dispatch period in seconds. */
    public void a(final int seconds) {
        dispatchPeriodSeconds = seconds;
    }

    /** Dispatch now: the hits stay in memory, nothing leaves the device. */
    public void c() {
    }
}
