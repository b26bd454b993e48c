/*
 * Launcher activity. onCreate sets up the action bar, analytics, the ad networks and an AdManager,
 * then fills the grid from ButtonGridAdapter. A click starts RSSClassicActivity with the button's
 * position and its matching URL. The lifecycle callbacks forward to analytics and AdNetworkManager
 * in matching start and stop, and resume and pause, pairs. onResume also refreshes the adapter's
 * resources and lets AdManager show an interstitial if one is due. onDestroy recycles the adapter.
 */
package com.mivorio.dev184849.app300255;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The launcher: a grid of buttons from activity_titles, button i opening the feed at
 * activity_urls[i] in RSSClassicActivity.
 */
public final class MivorioDashboardActivity extends SherlockActivity implements AdapterView.OnItemClickListener {

    private ButtonGridAdapter adapter;
    private AdManager adManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivorio_dashboard);
        ActionBarHelper.setupHomeButton(getSupportActionBar(), true);
        AnalyticsHelper.initTracking(this);
        AdNetworkManager.dispatchOnCreate(this);
        // A new AdManager is built on every onCreate, so each time the activity is recreated it
        // sends a fresh interstitial request.
        adManager = new AdManager(this);

        adapter = new ButtonGridAdapter(this);
        final GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // 2 or 3 columns, chosen once the grid's width is known.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridColumnsLayoutListener(this));
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final Intent intent = new Intent(this, RSSClassicActivity.class);
        intent.putExtra("BUTTON_NUMBER", position);
        // The position indexes activity_urls directly, so the array needs at least as many entries
        // as the grid has buttons. Otherwise this line throws ArrayIndexOutOfBoundsException.
        intent.putExtra("URL", getResources().getStringArray(R.array.activity_urls)[position]);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsHelper.activityStart(this, getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The icons were recycled or may have been collected while away.
        adapter.updateResources(this);
        AdNetworkManager.dispatchOnResume(this);
        // Runs on every resume after the ad networks have been resumed; showIfDue decides whether
        // an ad is shown.
        adManager.showIfDue(this);
    }

    @Override
    protected void onPause() {
        // The ad networks are paused before super.onPause, in reverse of onResume, where they
        // resume after super.
        AdNetworkManager.dispatchOnPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Ends the tracking that activityStart began in onStart.
        AnalyticsHelper.activityStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter's resources before the activity is destroyed.
        adapter.recycle();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        ActionBarHelper.inflateMenus(getSupportMenuInflater(), menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The shared helper tries the item first, and anything it does not handle falls through to
        // the default.
        return ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        // Id 0 is the about dialog; any other id goes to the default.
        return id == 0 ? ActionBarHelper.createAboutDialog(this) : super.onCreateDialog(id);
    }
}
