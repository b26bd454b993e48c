/*
 * Tests RSSClassicContentActivity, which pages through a channel's entries in WebViews, using a
 * channel and three entries inserted through the content provider. Entries come back newest first,
 * so the pages are A, B, C, and ENTRY_POSITION 1 opens B. The tests check what each page loads,
 * how the WebViewClient routes links, and when WebViewPager leaves a horizontal drag to the page.
 */
package com.mivorio.dev184849.app300255;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RSSClassicContentActivityTest {
	private ContentResolver cr;
	private long channel;
	private RSSClassicContentActivity activity;
	private WebViewPager pager;

	@Before
	public void setUp() {
		cr = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues v = new ContentValues();
		v.put("title", "Chan");
		v.put("link", "http://e/");
		channel = ContentUris.parseId(cr.insert(ChannelsColumns.CHANNELS_URI, v));
		// B has empty content, so its page falls back to its description.
		entry("B", "", "desc B", "02");
		entry("A", "content A", "desc A", "03");
		entry("C", "content C", "desc C", "01");
	}

	private void entry(String title, String content, String desc, String day) {
		ContentValues v = new ContentValues();
		v.put("channel_id", channel);
		v.put("title", "Title " + title);
		v.put("link", "http://e/" + title);
		v.put("description", desc);
		v.put("summary", "sum");
		v.put("content", content);
		v.put("pubdate", "2026-12-" + day + "T10:00:00Z");
		cr.insert(EntriesColumns.ENTRIES_URI, v);
	}

	private void start(ContentAction action) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RSSClassicContentActivity.class)
				.putExtra("CHANNEL_ID", channel).putExtra("ENTRY_POSITION", 1).putExtra("BUTTON_NUMBER", 0);
		if (action != null) {
			i.putExtra("CONTENT_ACTION", action);
		}
		activity = Robolectric.buildActivity(RSSClassicContentActivity.class, i).setup().get();
		pager = (WebViewPager) activity.findViewById(R.id.content_pager);
	}

	private WebView page() {
		// Only the current page's fragment has its user-visible hint set, and the first child of
		// its view is the WebView.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f != null && f.getUserVisibleHint()) {
				return (WebView) ((ViewGroup) f.getView()).getChildAt(0);
			}
		}
		return null;
	}

	private void assertPage(String entry, String body) {
		ShadowWebView.LoadDataWithBaseURL d = shadowOf(page()).getLastLoadDataWithBaseURL();
		// Pages load with the entry link as base URL, so relative links resolve against it; the
		// page data serves as the assertion message.
		assertEquals("http://e/" + entry, d.baseUrl);
		assertTrue(d.data, d.data.contains("Title " + entry) && d.data.contains(body));
	}

	@Test
	public void showsTappedEntryThenNeighbours() {
		start(null);
		assertEquals(1, pager.getCurrentItem());
		assertPage("B", "desc B");
		// Passing false switches pages without smooth scrolling, so the new page is current at
		// once.
		pager.setCurrentItem(2, false);
		assertPage("C", "content C");
		pager.setCurrentItem(0, false);
		assertPage("A", "content A");
	}

	@Test
	public void openLinkInAppLoadsTheLink() {
		start(ContentAction.OPEN_LINK_IN_APP);
		// In this mode the page loads the entry link itself instead of generated HTML.
		assertEquals("http://e/B", shadowOf(page()).getLastLoadedUrl());
	}

	@Test
	public void linkClientRoutesUrls() {
		start(null);
		WebView web = page();
		WebViewClient client = shadowOf(web).getWebViewClient();
		// tel: links open the dialer and are consumed; mailto: links open a VIEW intent.
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:123"));
		assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
		client.shouldOverrideUrlLoading(web, "mailto:a@e.org");
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		// With no anchor hit test result, an http link loads in this WebView. Once the hit test
		// reports a tapped anchor, the same kind of link goes out as a VIEW intent and the WebView
		// keeps its last page.
		client.shouldOverrideUrlLoading(web, "http://e/in");
		assertEquals("http://e/in", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://e/out"));
		client.shouldOverrideUrlLoading(web, "http://e/out");
		Intent out = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals(Uri.parse("http://e/out"), out.getData());
		assertEquals("http://e/in", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void pagerLeavesSwipeToScrollableWebView() {
		ExtendedWebView web = new ExtendedWebView(RuntimeEnvironment.getApplication()) {
			@Override
			protected int computeHorizontalScrollRange() {
				return 300;
			}

			@Override
			protected int computeHorizontalScrollExtent() {
				return 100;
			}

			@Override
			protected int computeHorizontalScrollOffset() {
				return 0;
			}
		};
		WebViewPager p = new WebViewPager(RuntimeEnvironment.getApplication(), null);
		// A range of 300, an extent of 100 and an offset of 0 put the page at its left edge. A
		// drag with dx -10 asks the page to scroll right, which it can, so the pager yields. A
		// drag with dx 10 would need it to scroll left past 0, so the pager may take the swipe.
		assertTrue(p.canScroll(web, false, -10, 0, 0));
		assertFalse(p.canScroll(web, false, 10, 0, 0));
	}
}
