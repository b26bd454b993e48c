/*
 * Exercises the feed content provider through the ContentResolver: channel and entry CRUD with
 * change notification, trimming by FeedDatabaseHelper, upgrade of a version 1 database, and
 * openFile's cached thumbnail download. The provider creates or upgrades its database the first
 * time a test touches it.
 */
package com.mivorio.dev184849.app300255;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RSSFeedProviderTest {
	private Application app;
	private ContentResolver r;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		r = app.getContentResolver();
	}

	private static ContentValues cv(Object... kv) {
		ContentValues v = new ContentValues();
		// Every value is stored as its String.valueOf text, so numbers go in as strings.
		for (int i = 0; i < kv.length; i += 2) v.put((String) kv[i], String.valueOf(kv[i + 1]));
		return v;
	}

	private int count(Uri uri, String sel, String... args) {
		try (Cursor c = r.query(uri, null, sel, args, null)) { return c.getCount(); }
	}

	@Test
	public void crudNotifiesCursors() {
		Uri ch = r.insert(ChannelsColumns.CHANNELS_URI, cv("title", "T", "link", "http://c"));
		assertEquals(1, count(ChannelsColumns.CHANNELS_URI, "link=?", "http://c"));
		String id = ch.getLastPathSegment();
		Cursor list = r.query(EntriesColumns.ENTRIES_URI, null, "channel_id=?", new String[] {id}, null);
		int[] changes = {0};
		// The observer sits on an open entries cursor, so each insert, update and delete of an
		// entry must notify it exactly once.
		list.registerContentObserver(new ContentObserver(null) {
			@Override
			public void onChange(boolean self) { changes[0]++; }
		});
		Uri e = r.insert(EntriesColumns.ENTRIES_URI, cv("channel_id", id, "title", "A"));
		assertEquals(1, changes[0]);
		// An update through the item URI plus a selection changes the one matching row.
		assertEquals(1, r.update(e, cv("title", "B"), "title=?", new String[] {"A"}));
		assertEquals(2, changes[0]);
		assertEquals(1, count(e, "title=?", "B"));
		// An unknown id yields an empty cursor rather than an error.
		assertEquals(0, count(ContentUris.withAppendedId(EntriesColumns.ENTRIES_URI, 99), null));
		assertEquals(1, r.delete(e, null, null));
		assertEquals(3, changes[0]);
		assertEquals(0, count(EntriesColumns.ENTRIES_URI, "channel_id=?", id));
		assertEquals("vnd.android.cursor.item/vnd.mivorio.rssfeed.entry", r.getType(e));
		list.close();
	}

	@Test
	public void openingHelperTrimsBigChannels() {
		r.insert(ChannelsColumns.CHANNELS_URI, cv("title", "T", "link", "http://c"));
		for (int i = 0; i < 205; i++) {
			// The zero-padded index makes text order match insertion order, so sorting by pubdate
			// is chronological.
			r.insert(EntriesColumns.ENTRIES_URI, cv("channel_id", 1, "pubdate", String.format("2024-01-01T00:%03d", i)));
		}
		// Opening a helper trims the channel from 205 to its 100 newest entries, so the oldest one
		// kept is index 105 and entries 000 to 104 are gone.
		new FeedDatabaseHelper(app).close();
		try (Cursor c = r.query(EntriesColumns.ENTRIES_URI, null, null, null, "pubdate")) {
			assertEquals(100, c.getCount());
			c.moveToFirst();
			assertEquals("2024-01-01T00:105", c.getString(c.getColumnIndexOrThrow("pubdate")));
		}
	}

	@Test
	public void upgradeFromVersion1AddsMediaLink() {
		// A version 1 file is written by hand before the provider first opens the database, so
		// that opening runs the upgrade.
		app.getDatabasePath("rssfeed.db").getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("rssfeed.db"), null);
		db.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,link TEXT UNIQUE,last_update TEXT)");
		db.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,title TEXT,link TEXT,pubdate TEXT,thumb TEXT,_data TEXT)");
		db.execSQL("INSERT INTO rssfeed_entry (channel_id, title) VALUES (1, 'Old')");
		db.setVersion(1);
		db.close();
		try (Cursor c = r.query(EntriesColumns.ENTRIES_URI, new String[] {"title", "media_link"}, null, null, null)) {
			assertTrue(c.moveToFirst());
			assertEquals("Old", c.getString(0));
			// The upgrade adds media_link, and existing rows get null in it.
			assertNull(c.getString(1));
		}
	}

	@Test
	public void openFileServesDownloadedThumb() throws Exception {
		byte[] image = {1, 2, 3, 4};
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			x.sendResponseHeaders(200, image.length);
			try (OutputStream o = x.getResponseBody()) { o.write(image); }
		});
		server.start();
		Uri e = r.insert(EntriesColumns.ENTRIES_URI, cv("channel_id", 1,
				"thumb", "http://127.0.0.1:" + server.getAddress().getPort() + "/t.jpg"));
		// The server stops after the first read, yet the second read still returns the bytes, so
		// they come from the downloaded copy whose path is stored in _data.
		for (int i = 0; i < 2; i++) {
			assertArrayEquals(image, r.openInputStream(e).readAllBytes());
			server.stop(0);
		}
		try (Cursor c = r.query(e, new String[] {"_data"}, null, null, null)) {
			c.moveToFirst();
			assertTrue(c.getString(0).contains("/Android/data/com.mivorio.dev184849.app300255/cache/"));
		}
	}
}
