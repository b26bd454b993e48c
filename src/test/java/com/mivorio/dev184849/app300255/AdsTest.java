/*
 * Robolectric tests for the ad layer: AdManager's interstitial pacing and the events it records,
 * AdBanner's timed auto-hide, and AdNetworkManager's fallback counter. setUp gives each test a
 * fresh activity, AdManager and empty FrameLayout. The banner is an anonymous AdBanner that
 * inflates a stock list-item layout, so no ad network view is needed. Timing checks advance the
 * paused main looper by exact amounts instead of sleeping.
 */
package com.mivorio.dev184849.app300255;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import com.google.analytics.tracking.android.n;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Its resources answer false for R.bool.auto_hide_ads and delegate every other boolean, so one
	 * test can show a banner with auto-hide turned off.
	 */
	public static class NoAutoHide extends Activity {
		@Override
		public Resources getResources() {
			Resources r = super.getResources();
			return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
				@Override
				public boolean getBoolean(int id) {
					return id != R.bool.auto_hide_ads && super.getBoolean(id);
				}
			};
		}
	}

	Activity a;
	AdManager m;
	FrameLayout owner;
	AdBanner banner = new AdBanner() {
		protected boolean onViewAttached(View v) { return true; }
		protected int getLayoutId() { return android.R.layout.simple_list_item_1; }
		protected boolean isEnabled() { return true; }
	};

	@Before
	public void setUp() {
		// Cleared first because the assertions below read the recorded hits by index, starting at
		// 0.
		n.b().hits.clear();
		a = Robolectric.setupActivity(Activity.class);
		m = new AdManager(a);
		owner = new FrameLayout(a);
	}

	@Test
	public void showIfDueEvery15Minutes() {
		// No ad has been delivered yet, so nothing is due; after delivery, a null activity is
		// still refused.
		assertFalse(m.showIfDue(a));
		m.interstitialAd.deliverAd();
		assertFalse(m.showIfDue(null));
		long t = System.currentTimeMillis();
		assertTrue(m.showIfDue(a));
		SharedPreferences p = a.getSharedPreferences("com.mivorio.dev184849.app300255.interstitial", 0);
		// The stored expiration minus 900000 ms must fall between the moments just before and just
		// after the show, so the expiration is set to show time plus fifteen minutes.
		long e = p.getLong("interstitialAdExpiration", 0) - 900000;
		assertTrue(e >= t && e <= System.currentTimeMillis());
		int c = p.getInt("interstitialAdEventCount", 0);
		assertTrue(c >= 2 && c <= 4);
		// A second call right after showing returns false, because the new expiration lies fifteen
		// minutes ahead.
		assertFalse(m.showIfDue(a));
	}

	@Test
	public void adEventsReachAnalyticsAndDeliveredAdIsShown() {
		// Constructing AdManager already records a failed event, before any ad is delivered.
		assertEquals("event AdMob/Failed/null/null", n.b().hits.get(0));
		assertFalse(m.interstitialAd.shown);
		m.interstitialAd.deliverAd();
		assertEquals("event AdMob/Received/null/null", n.b().hits.get(1));
		assertTrue(m.interstitialAd.shown);
	}

	View show(Activity act) {
		assertTrue(banner.show(act, owner, AdConfig.UP));
		assertEquals(1, owner.getChildCount());
		return owner.getChildAt(0);
	}

	@Test
	public void bannerAutoHidesAfter20s() {
		View v = show(a);
		// After 19999 ms there is still no animation; the one further millisecond starts the
		// slide-out, so hiding begins at exactly 20 s.
		ShadowLooper.idleMainLooper(19999, TimeUnit.MILLISECONDS);
		assertTrue(shadowOf(v).getAnimations().isEmpty());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertTrue(shadowOf(v).getAnimations().get(0) instanceof TranslateAnimation);
		// One more second lets the animation finish, after which the view is GONE.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.GONE, v.getVisibility());
	}

	@Test
	public void bannerStaysWithAutoHideOffOrWhenGone() {
		View v = show(Robolectric.setupActivity(NoAutoHide.class));
		ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
		assertTrue(shadowOf(v).getAnimations().isEmpty());
		assertEquals(View.VISIBLE, v.getVisibility());
		// Cleared so that show() can again expect exactly one child.
		owner.removeAllViews();
		v = show(a);
		// A banner that is already GONE when the timer fires is not animated.
		v.setVisibility(View.GONE);
		ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
		assertTrue(shadowOf(v).getAnimations().isEmpty());
	}

	@Test
	public void fallbackScanAndReset() throws Exception {
		Field f = AdNetworkManager.class.getDeclaredField("fallbackIndex");
		f.setAccessible(true);
		AdNetworkManager nm = new AdNetworkManager();
		// fallbackIndex is static, so it is read with a null target and reset first, because every
		// AdNetworkManager instance shares it.
		nm.resetFallbackIndex();
		// A null container leaves the index at 0; each call with a real container advances it by
		// one.
		nm.showNextFallbackNetwork(null);
		assertEquals(0, f.getInt(null));
		nm.showNextFallbackNetwork(owner);
		nm.showNextFallbackNetwork(owner);
		assertEquals(2, f.getInt(null));
		nm.resetFallbackIndex();
		assertEquals(0, f.getInt(null));
	}
}
