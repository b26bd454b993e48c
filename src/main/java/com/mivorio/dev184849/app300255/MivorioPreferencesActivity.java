/*
 * Preferences activity that shares the dashboard's action bar, menu and about-dialog handling, and
 * the same lifecycle forwarding to analytics and AdNetworkManager. It has no grid and no
 * interstitial. AnalyticsHelper.setupPreferences supplies what the screen shows.
 */
package com.mivorio.dev184849.app300255;

import android.app.Dialog;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The preferences screen: the analytics checkbox when analytics is on.
 */
public final class MivorioPreferencesActivity extends SherlockPreferenceActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarHelper.setupHomeButton(getSupportActionBar(), true);
        AnalyticsHelper.setupPreferences(this);
        // Called after the preferences are set up, so the ad networks see a fully built screen.
        AdNetworkManager.dispatchOnCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsHelper.activityStart(this, getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdNetworkManager.dispatchOnResume(this);
    }

    @Override
    protected void onPause() {
        // The ad networks pause before super.onPause, in reverse of onResume, where they resume
        // after super.
        AdNetworkManager.dispatchOnPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        AnalyticsHelper.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        ActionBarHelper.inflateMenus(getSupportMenuInflater(), menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        // Dialog id 0 opens the about dialog, as on the dashboard; other ids go to the default.
        return id == 0 ? ActionBarHelper.createAboutDialog(this) : super.onCreateDialog(id);
    }
}
