/*
 * Stand-in for the analytics tracking library (com.google.analytics.tracking.android), which no
 * registry serves: only the members the app calls. Nothing is ever sent.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Uncaught-exception handler: keeps the exception as a hit on the tracker, then passes it on to
 * the handler it was installed over.
 */
public final class s implements Thread.UncaughtExceptionHandler {

    private final bn tracker;
    private final Thread.UncaughtExceptionHandler previous;

    public s(final bn tracker, final v dispatcher, final Thread.UncaughtExceptionHandler previous,
             final Context context) {
        this.tracker = tracker;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable e) {
        tracker.hit("exception " + e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
