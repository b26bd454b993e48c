/*
 * Stand-in for the analytics tracking library (com.google.analytics.tracking.android), which no
 * registry serves: only the members the app calls. Nothing is ever sent.
 */
package com.google.analytics.tracking.android;

/**
 * Told when the opt-out flag changes; optOut is the new flag.
 */
public interface as {

    void a(boolean optOut);
}
