/*
 * Robolectric tests for the dashboard: its grid of feed buttons built from the activity_titles and
 * activity_subtitles arrays, the IconLoader that fills their thumbnails on a background thread,
 * the column count for each screen width, and the intents sent by taps and menu items. The
 * qualifiers give a 720 dp wide mdpi screen, so dp and pixels match. Icons arrive from loader
 * threads through the main looper, so setUp waits for them before any test runs.
 */
package com.mivorio.dev184849.app300255;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.n;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class MivorioDashboardActivityTest {
    MivorioDashboardActivity a;
    GridView grid;

    @Before
    public void setUp() throws Exception {
        // Cleared so that the start hit checked later can only come from this activity.
        n.a().hits.clear();
        a = Robolectric.setupActivity(MivorioDashboardActivity.class);
        grid = (GridView) a.findViewById(R.id.gridview);
        waitForIcons();
    }

    /** Lets the loader threads deliver within the test, not into a later test's looper. */
    private void waitForIcons() throws Exception {
        // Polls for up to 300 rounds of 10 ms, idling the paused main looper each round so that
        // posted icon deliveries run; it stops early once every thumbnail has a drawable.
        for (int i = 0; i < 300 && !iconsShown(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsButtonsAndLoadsIcons() throws Exception {
        String[] titles = a.getResources().getStringArray(R.array.activity_titles);
        String[] subs = a.getResources().getStringArray(R.array.activity_subtitles);
        assertEquals(titles.length, grid.getChildCount());
        assertTrue(iconsShown());
        for (int i = 0; i < titles.length; i++) {
            View row = grid.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.dashboard_title)).getText().toString());
            TextView sub = row.findViewById(R.id.dashboard_subtitle);
            assertEquals(subs[i], sub.getText().toString());
            // An empty subtitle hides its view; a non-empty one is shown.
            assertEquals(subs[i].isEmpty() ? View.GONE : View.VISIBLE, sub.getVisibility());
        }
        assertTrue(n.a().hits.contains("start MivorioDashboardActivity"));
    }

    /**
     * Returns false as soon as one thumbnail lacks a drawable; an empty grid counts as shown.
     */
    private boolean iconsShown() {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.dashboard_thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void loaderServesCacheAndRestartsEndedThread() throws Exception {
        IconLoader l = new IconLoader(new LruDrawableCache(a), a);
        Drawable[] got = new Drawable[2];
        // An uncached icon returns null at once and is handed to the callback later; join waits
        // for the loader thread, and idle runs the posted delivery.
        assertNull(l.getDrawable(0, d -> got[0] = d));
        l.loaderThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(got[0]);
        // A second request for icon 0 is served synchronously from the cache, so no callback is
        // needed.
        assertNotNull(l.getDrawable(0, null));
        // The first loader thread has ended by now, so this request must start a new one;
        // loaderThread is read again for the join.
        assertNull(l.getDrawable(1, d -> got[1] = d));
        l.loaderThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(got[1]);
    }

    @Test
    public void columnsFollowWidth() throws Exception {
        assertEquals(720, grid.getWidth());
        // 720 px of grid width gives 2 columns; 1080 px gives 3.
        assertEquals(2, grid.getNumColumns());
        // New qualifiers apply only to activities built afterwards, so a fresh activity and grid
        // are created.
        RuntimeEnvironment.setQualifiers("w1080dp-h1920dp");
        grid = (GridView) Robolectric.setupActivity(MivorioDashboardActivity.class).findViewById(R.id.gridview);
        waitForIcons();
        assertEquals(1080, grid.getWidth());
        assertEquals(3, grid.getNumColumns());
    }

    @Test
    public void tapOpensThatFeed() {
        // Position 1 must launch RSSClassicActivity with that button number and the matching entry
        // of activity_urls.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(RSSClassicActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("BUTTON_NUMBER", -1));
        assertEquals(a.getResources().getStringArray(R.array.activity_urls)[1], i.getStringExtra("URL"));
    }

    @Test
    public void menuItems() {
        assertTrue(shadowOf(a).clickMenuItem(R.id.preferences));
        assertEquals(MivorioPreferencesActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(a).clickMenuItem(R.id.about));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dashboard does not handle Home and starts nothing, while the feed list below does
        // handle it and navigates back to the dashboard.
        assertFalse(shadowOf(a).clickMenuItem(android.R.id.home));
        assertNull(shadowOf(a).getNextStartedActivity());

        Intent feed = new Intent(RuntimeEnvironment.getApplication(), RSSClassicActivity.class)
                .putExtra("BUTTON_NUMBER", 0).putExtra("URL", "http://127.0.0.1:1/feed");
        RSSClassicActivity list = Robolectric.buildActivity(RSSClassicActivity.class, feed).setup().get();
        assertTrue(shadowOf(list).clickMenuItem(android.R.id.home));
        assertEquals(a.getClass().getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
