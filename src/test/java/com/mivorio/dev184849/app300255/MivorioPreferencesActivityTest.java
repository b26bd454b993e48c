/*
 * Checks that the enable_analytics checkbox starts checked, and that one tap on its list row both
 * unchecks it and stores false, as read back through AnalyticsHelper.readAnalyticsPref.
 */
package com.mivorio.dev184849.app300255;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MivorioPreferencesActivityTest {

    @Test
    public void uncheckingAnalyticsStoresFalse() {
        MivorioPreferencesActivity a = Robolectric.setupActivity(MivorioPreferencesActivity.class);
        CheckBoxPreference box = (CheckBoxPreference) a.findPreference("enable_analytics");
        assertTrue(box.isChecked());
        // Row 0 of the preference list is this checkbox.
        shadowOf(a.getListView()).performItemClick(0);
        assertFalse(box.isChecked());
        assertFalse(AnalyticsHelper.readAnalyticsPref(a));
    }
}
