/*
 * Installed by AnalyticsTracker.initialize; it saves each opt-out change as the inverted
 * "enable_analytics" preference, using the tracker's stored application context.
 */
package com.mivorio.dev184849.app300255;

final class TrackerOptOutListener implements com.google.analytics.tracking.android.as {

    final AnalyticsTracker owner;

    TrackerOptOutListener(final AnalyticsTracker tracker) {
        super();
        owner = tracker;
    }

    @Override
    public final void a(final boolean optOut) {

        // save new value
        AnalyticsHelper.setAnalyticsEnabled(owner.context, !optOut);
    }
}
