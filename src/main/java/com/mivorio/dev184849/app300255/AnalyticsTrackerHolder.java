/*
 * Holds the AnalyticsTracker singleton, created when this class first loads.
 */
package com.mivorio.dev184849.app300255;

final class AnalyticsTrackerHolder {

    public static final AnalyticsTracker instance = new AnalyticsTracker();
}
