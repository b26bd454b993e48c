/*
 * Feeds RssService documents from a local HTTP server and checks the entry rows it writes, its
 * broadcasts and its error toasts. Each test fills feeds with path-to-body entries. run builds the
 * intent, calls onHandleIntent on the test thread and idles the main looper, after which rows
 * reads a channel's entries newest first. Paths ending in gz are served gzip-compressed with a
 * Content-Encoding header, so decoding is covered too.
 */
package com.mivorio.dev184849.app300255;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RssServiceTest {
	private final Map<String, String> feeds = new HashMap<>();
	private HttpServer server;
	private Application app;
	private String base;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			byte[] body = feeds.get(x.getRequestURI().getPath()).getBytes("UTF-8");
			if (x.getRequestURI().getPath().endsWith("gz")) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				try (GZIPOutputStream z = new GZIPOutputStream(b)) { z.write(body); }
				body = b.toByteArray();
				x.getResponseHeaders().add("Content-Encoding", "gzip");
			}
			x.sendResponseHeaders(200, body.length);
			try (OutputStream o = x.getResponseBody()) { o.write(body); }
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void run(long channel, String url, boolean media, String extra) {
		// Paths starting with a slash become URLs on the local server; full URLs pass through
		// unchanged.
		Intent i = new Intent(app, RssService.class).putExtra("CHANNEL_ID", channel)
				.putExtra("URL", url.startsWith("/") ? base + url : url).putExtra("MEDIA_SUPPORT", media);
		// extra names an optional boolean flag, such as FLICKR_ACTIVITY or YOU_TUBE_FEED, and sets
		// it to true.
		if (extra != null) i.putExtra(extra, true);
		RssService service = Robolectric.buildIntentService(RssService.class, i).create().get();
		System.gc(); // the toast handler must outlive a collection
		service.onHandleIntent(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Cursor rows(long channel) {
		Cursor c = app.getContentResolver().query(EntriesColumns.ENTRIES_URI, null, "channel_id=?",
				new String[] {"" + channel}, "pubdate DESC");
		c.moveToFirst();
		return c;
	}

	private static String s(Cursor c, String column) {
		return c.getString(c.getColumnIndexOrThrow(column));
	}

	private static String rss(String items) {
		return "<?xml version=\"1.0\"?><rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\""
				+ " xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>T</title>" + items + "</channel></rss>";
	}

	private static String item(String n, String extra) {
		// n follows a literal 0 in the day, so it must be a single digit; item 1 is dated 1
		// January 2024.
		return "<item><title>Item " + n + "</title><link>http://a/" + n + "</link><pubDate>Mon, 0" + n
				+ " Jan 2024 10:00:00 GMT</pubDate>" + extra + "</item>";
	}

	@Test
	public void refreshStoresRssAndAddsOnlyNewItems() {
		feeds.put("/rss.gz", rss(item("1", "<description>&lt;p&gt;Hello &lt;b&gt;you&lt;/b&gt;&lt;/p&gt;</description>"
				+ "<content:encoded>&lt;p&gt;Body&lt;/p&gt;</content:encoded><author>Ann</author>"
				+ "<enclosure url=\"http://a/1.mp3\" type=\"audio/mpeg\"/>")));
		run(1, "/rss.gz", false, null);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.mivorio.dev184849.app300255.intent.action.FEED_STARTING", sent.get(0).getAction());
		assertEquals("com.mivorio.dev184849.app300255.intent.action.FEED_PROCESSED", sent.get(1).getAction());
		Cursor c = rows(1);
		assertEquals(1, c.getCount());
		assertEquals("Item 1", s(c, "title"));
		assertEquals("http://a/1", s(c, "link"));
		// The escaped description is stored as HTML, and summary holds that HTML with its tags
		// removed.
		assertEquals("<p>Hello <b>you</b></p>", s(c, "description"));
		assertEquals("Hello you", s(c, "summary"));
		assertEquals("<p>Body</p>", s(c, "content"));
		// The RFC 822-style pubDate is stored as an ISO 8601 UTC string.
		assertEquals("2024-01-01T10:00:00Z", s(c, "pubdate"));
		assertEquals("Ann", s(c, "author"));
		assertEquals(0, c.getInt(c.getColumnIndexOrThrow("has_been_read")));
		// MEDIA_SUPPORT is false, so the enclosure gives no media_link.
		assertNull(s(c, "media_link"));

		feeds.put("/rss.gz", rss(item("2", "") + item("1", "")));
		// The refetch carries item 1 again, yet only item 2 is added, giving two rows with the
		// newer one first.
		run(1, "/rss.gz", false, null);
		c = rows(1);
		assertEquals(2, c.getCount());
		assertEquals("Item 2", s(c, "title"));
	}

	@Test
	public void atomAndRdfFeedsLandAsRows() {
		feeds.put("/atom", "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>F</title><entry><title>A</title>"
				+ "<link rel=\"self\" href=\"http://a/self\"/><link href=\"http://a/x\"/><summary>Sum</summary>"
				+ "<content type=\"xhtml\"><div xmlns=\"http://www.w3.org/1999/xhtml\"><b>C</b></div></content>"
				+ "<updated>2024-02-03T04:05:06Z</updated><author><name>Bo</name></author></entry></feed>");
		String rdf = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns=\"";
		feeds.put("/rdf", rdf + "http://purl.org/rss/1.0/\"><channel><title>C</title></channel><item><title>R</title>"
				+ "<link>http://a/r</link><description>D</description><dc:date>2024-03-01T00:00:00Z</dc:date></item></rdf:RDF>");
		feeds.put("/rdf09", rdf + "http://my.netscape.com/rdf/simple/0.9/\"><item><title>N</title><link>http://a/n</link></item></rdf:RDF>");
		run(1, "/atom", false, null);
		run(2, "/rdf", false, null);
		run(3, "/rdf09", false, null);
		Cursor c = rows(1);
		// The Atom rel=self link is skipped in favour of the plain link. summary fills both
		// description and summary, xhtml content keeps its markup without the namespace attribute,
		// and updated supplies both pubdate and updated.
		assertEquals("A|http://a/x|Sum|Sum|<div><b>C</b></div>|2024-02-03T04:05:06Z|2024-02-03T04:05:06Z|Bo",
				String.join("|", s(c, "title"), s(c, "link"), s(c, "description"), s(c, "summary"), s(c, "content"),
						s(c, "pubdate"), s(c, "updated"), s(c, "author")));
		c = rows(2);
		// In RSS 1.0, dc:date becomes pubdate.
		assertEquals("R|http://a/r|D|2024-03-01T00:00:00Z",
				String.join("|", s(c, "title"), s(c, "link"), s(c, "description"), s(c, "pubdate")));
		// An RSS 0.9 item with no date still yields a row.
		assertEquals("N", s(rows(3), "title"));
	}

	@Test
	public void mediaOptionsPickLinksAndThumbs() {
		String media = "<media:content url=\"http://a/big.jpg\"/><media:thumbnail url=\"http://a/t.jpg\"/>";
		feeds.put("/flickr", rss(item("1", media)));
		feeds.put("/yt", rss(item("2", "<media:content url=\"http://a/v\"/><media:group><media:thumbnail url=\"http://a/yt.jpg\"/></media:group>")));
		feeds.put("/www.pinterest.com/f", rss(item("3", "<description>&lt;img src=\"http://a/pin.jpg\"&gt;</description>")));
		// Each feed goes to its own channel, so the three results cannot mix.
		run(1, "/flickr", false, "FLICKR_ACTIVITY");
		run(2, "/yt", true, "YOU_TUBE_FEED");
		run(3, "/www.pinterest.com/f", false, null);
		Cursor c = rows(1);
		// With FLICKR_ACTIVITY set, media:content becomes media_link and media:thumbnail becomes
		// thumb.
		assertEquals("http://a/big.jpg http://a/t.jpg", s(c, "media_link") + " " + s(c, "thumb"));
		c = rows(2);
		// With YOU_TUBE_FEED and media support on, media_link stays null and the thumb comes from
		// inside media:group.
		assertEquals("null http://a/yt.jpg", s(c, "media_link") + " " + s(c, "thumb"));
		// The third feed sets no flag, and its thumb comes from the img tag inside the
		// description.
		assertEquals("http://a/pin.jpg", s(rows(3), "thumb"));
	}

	@Test
	public void errorsAreToasted() {
		// The item tag is never closed, so parsing fails.
		feeds.put("/bad", "<rss><channel><item></channel></rss>");
		run(1, "/bad", false, null);
		assertEquals(app.getString(R.string.error_parsing_xml), ShadowToast.getTextOfLatestToast());
		// The .invalid domain never resolves, which gives the host error.
		run(1, "http://no-such-host.invalid/feed", false, null);
		assertEquals(app.getString(R.string.unable_to_resolve_host), ShadowToast.getTextOfLatestToast());
		// An intent without a URL gets the invalid URL message.
		Intent noUrl = new Intent(app, RssService.class).putExtra("CHANNEL_ID", 1L);
		Robolectric.buildIntentService(RssService.class, noUrl).create().get().onHandleIntent(noUrl);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.invalid_url_unable_to_process_data), ShadowToast.getTextOfLatestToast());
		// The three failed runs send six broadcasts in total.
		assertEquals(6, shadowOf(app).getBroadcastIntents().size());
	}
}
