/*
 * Handles changes to the analytics checkbox. It inverts the new value into a disabled flag. When
 * turning off, it logs a "Disabled" event and calls v.a().c() before opting the tracker out; when
 * turning on, it opts in first and then logs "Enabled". It always accepts the change.
 */
package com.mivorio.dev184849.app300255;

final class AnalyticsEnabledListener implements android.preference.Preference.OnPreferenceChangeListener {

    public final boolean onPreferenceChange(final android.preference.Preference preference, final Object newValue) {
        boolean disabled = ((Boolean) newValue);
        disabled = !disabled;

        if (disabled) {
            AnalyticsHelper.trackAdEvent("Analytics", "Disabled in Prefs");
            com.google.analytics.tracking.android.v.a().c();
        }
        AnalyticsTracker.getInstance().setOptOut(disabled);
        if (!disabled) {
            AnalyticsHelper.trackAdEvent("Analytics", "Enabled in Prefs");
        }
        return true;
    }
}
