/*
 * Listens to the tracker library's opt-out callback. It saves the inverse as the
 * "enable_analytics" preference with commit, then sets the checkbox to match, so the stored value
 * and the screen agree; AnalyticsHelper.setupPreferences installs it.
 */
package com.mivorio.dev184849.app300255;

final class AnalyticsPrefListener implements com.google.analytics.tracking.android.as {

    final android.preference.CheckBoxPreference preference;
    final android.content.SharedPreferences preferences;

    AnalyticsPrefListener(final android.content.SharedPreferences prefs,
                          final android.preference.CheckBoxPreference checkBox) {
        super();
        preferences = prefs;
        preference = checkBox;
    }

    @Override
    public final void a(final boolean optOut) {
        final boolean checked = !optOut;
        final android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("enable_analytics", checked);
        editor.commit();
        preference.setChecked(checked);
    }
}
