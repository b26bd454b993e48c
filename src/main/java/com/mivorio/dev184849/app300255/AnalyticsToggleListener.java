/*
 * Preference change listener used in the placeholder branch. It logs "Disabled" and calls
 * v.a().c() when the box is cleared, or logs "Enabled" when it is checked. It does not change the
 * tracker's opt-out state and always accepts the change.
 */
package com.mivorio.dev184849.app300255;

final class AnalyticsToggleListener implements android.preference.Preference.OnPreferenceChangeListener {

    public final boolean onPreferenceChange(final android.preference.Preference preference, final Object newValue) {
        boolean disabled = ((Boolean) newValue);
        disabled = !disabled;

        if (disabled) {
            AnalyticsHelper.trackAdEvent("Analytics", "Disabled in Prefs");
            com.google.analytics.tracking.android.v.a().c();
        }
        final PlaceholderToken token = PlaceholderTokenHolder.instance;
        if (!disabled) {
            AnalyticsHelper.trackAdEvent("Analytics", "Enabled in Prefs");
        }
        return true;
    }
}
