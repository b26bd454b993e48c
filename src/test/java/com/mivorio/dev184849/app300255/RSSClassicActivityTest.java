/*
 * Runs RSSClassicActivity against a local HTTP server that serves an RSS channel built from the
 * items field, checking row content, relative dates, pull-to-refresh and taps. Refreshes do not
 * run on their own: the test takes the service intent the activity started, runs
 * RssService.onHandleIntent on the test thread, then idles the main looper so the list sees the
 * new rows. Each test starts with eleven items, A and B plus nine fillers without descriptions.
 */
package com.mivorio.dev184849.app300255;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class RSSClassicActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer server;
	/**
	 * Volatile because the server's handler thread reads it while tests replace it.
	 */
	private volatile String items;
	private RSSClassicActivity activity;
	private PullToRefreshListView ptr;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// Every path returns the same channel, built from whatever items holds at request
			// time.
			byte[] b = ("<rss version=\"2.0\"><channel>" + items + "</channel></rss>").getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		items = item("A", "About A", 10) + item("B", "B", 60);
		for (int n = 0; n < 9; n++) {
			items += item("F" + n, "", 100 + n);
		}
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		activity = Robolectric.buildActivity(RSSClassicActivity.class, new Intent(app, RSSClassicActivity.class)
				.putExtra("BUTTON_NUMBER", 1).putExtra("URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/f"))
				.setup().visible().get();
		ptr = (PullToRefreshListView) activity.findViewById(R.id.feed_list);
		list = ptr.getRefreshableView();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static String item(String title, String desc, int minutesAgo) {
		// The extra 2000 ms makes each date a little older than minutesAgo, so the entry is at
		// least that many minutes old when shown.
		return "<item><title>" + title + "</title><link>http://e/" + title + "</link><description>" + desc
				+ "</description><pubDate>" + DateFormats.getFormat("EEE, dd MMM yyyy HH:mm:ss Z", false)
				.format(new Date(System.currentTimeMillis() - minutesAgo * 60000L - 2000)) + "</pubDate></item>";
	}

	private Intent runService() {
		Intent i = shadowOf(app).getNextStartedService();
		// onHandleIntent is called directly, so the fetch and the database writes finish before it
		// returns.
		Robolectric.buildService(RssService.class, i).create().get().onHandleIntent(i);
		shadowOf(Looper.getMainLooper()).idle();
		return i;
	}

	private String text(View row, int id) {
		TextView v = (TextView) row.findViewById(id);
		// Returns null for a hidden field, so assertNull checks that a row hides it.
		return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
	}

	private void touch(int action, int y) {
		ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
	}

	private String pull(int y) {
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 130);
		// The header label is read while the finger is still down, because releasing changes it.
		touch(MotionEvent.ACTION_MOVE, y);
		String label = text(ptr, R.id.pull_to_refresh_text);
		touch(MotionEvent.ACTION_UP, y);
		return label;
	}

	@Test
	public void showsEntriesAndKeepsFirstVisibleOnRefresh() {
		Intent service = runService();
		assertTrue(service.getBooleanExtra("MEDIA_SUPPORT", false));
		assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), text(ptr, R.id.pull_to_refresh_text));
		View a = list.getChildAt(0);
		assertEquals("A", text(a, R.id.entry_title));
		assertEquals("About A", text(a, R.id.entry_description));
		assertEquals("10 minutes ago", text(a, R.id.entry_date));
		// The feed gives no thumbnail, so the row shows the default feed icon.
		assertEquals(R.drawable.rss_feed_default,
				shadowOf(((ImageView) a.findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId());
		View b = list.getChildAt(1);
		assertEquals("B", text(b, R.id.entry_title));
		// B's description only repeats its title, and the row hides it.
		assertNull(text(b, R.id.entry_description));
		assertEquals("1 hour ago", text(b, R.id.entry_date));

		items = item("C", "C", 1) + items;
		// Starting the saved intent again queues it for runService to pick up.
		activity.startService(service);
		runService();
		assertEquals(12, list.getCount());
		// With C added on top the list holds 12 rows, and position 1 stays first visible, so A,
		// not C, remains at the top.
		assertEquals(1, list.getFirstVisiblePosition());
		assertEquals("A", text(list.getChildAt(0), R.id.entry_title));
	}

	@Test
	public void pullPastHeaderRefreshes() {
		runService();
		// A drag to y 150 stays short of the release point, so the label never changes and no
		// refresh starts; a drag to 1000 passes it.
		assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), pull(150));
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(activity.getString(R.string.pull_to_refresh_release_label), pull(1000));
		assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), text(ptr, R.id.pull_to_refresh_text));
		// The refresh reuses the activity's feed URL, and once the service has run the header
		// returns to its pull label.
		Intent i = runService();
		assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/f", i.getStringExtra("URL"));
		assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), text(ptr, R.id.pull_to_refresh_text));
	}

	@Test
	public void emptyFeedShowsEmptyView() {
		items = "";
		runService();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.feed_list_empty).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		// With the list hidden, pulling on the empty view still starts a refresh for the channel.
		assertEquals(activity.getString(R.string.pull_to_refresh_release_label), pull(1000));
		assertTrue(shadowOf(app).getNextStartedService().hasExtra("CHANNEL_ID"));
	}

	@Test
	public void tapOpensReaderAtEntry() {
		long channel = runService().getLongExtra("CHANNEL_ID", -1);
		// Tapping position 1 opens the reader at that position, for the channel id the service was
		// given, in RSS content mode.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(RSSClassicContentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("ENTRY_POSITION", -1));
		assertEquals(channel, i.getLongExtra("CHANNEL_ID", -2));
		assertEquals(ContentAction.SHOW_RSS_CONTENT, i.getSerializableExtra("CONTENT_ACTION"));
	}
}
