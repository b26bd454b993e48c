/*
 * Exposes channels and entries through four URI forms matched by UriMatcher. Collection URIs map
 * to rssfeed_channel and rssfeed_entry, while the "/#" forms narrow the query to one row by
 * putting "_id=?" in front of the selection and the path's id in front of the arguments. query
 * registers the URI for change notification, and insert, update and delete notify it. openFile
 * serves an entry's image: it uses the file named in _data if it exists, otherwise it downloads
 * thumb or media_link into an external cache folder, records the path in _data and opens it
 * read-only.
 */
package com.mivorio.dev184849.app300255;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Channels and entries over FeedDatabaseHelper; entries/&lt;id&gt; also opens the entry's image,
 * downloaded once into the cache folder.
 */
public final class RSSFeedProvider extends ContentProvider {
	/**
	 * Codes returned by the matcher; table, selection and selectionArgs all switch on them.
	 */
	private static final int CHANNELS = 1;
	private static final int CHANNEL_ID = 2;
	private static final int ENTRIES = 3;
	private static final int ENTRY_ID = 4;
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		String authority = "com.mivorio.dev184849.app300255.provider.RSSFeed";
		matcher.addURI(authority, "channels", CHANNELS);
		matcher.addURI(authority, "channels/#", CHANNEL_ID);
		matcher.addURI(authority, "entries", ENTRIES);
		matcher.addURI(authority, "entries/#", ENTRY_ID);
	}

	private FeedDatabaseHelper helper;

	@Override
	public boolean onCreate() {
		helper = new FeedDatabaseHelper(getContext());
		return true;
	}

	/**
	 * Unknown URIs throw here for query, update and delete, while getType returns null for them
	 * instead.
	 */
	private static String table(int match) {
		switch (match) {
			case CHANNELS:
			case CHANNEL_ID:
				return "rssfeed_channel";
			case ENTRIES:
			case ENTRY_ID:
				return "rssfeed_entry";
			default:
				throw new IllegalArgumentException("Unknown URI");
		}
	}

	/** Narrows the selection to the row of an item URI. */
	private static String selection(int match, String selection) {
		// For entries/5 with selection "read=0" this gives "_id=? AND (read=0)"; the parentheses
		// keep an OR in the caller's selection from escaping the id test.
		if (match != CHANNEL_ID && match != ENTRY_ID) {
			return selection;
		}
		return TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
	}

	private static String[] selectionArgs(int match, Uri uri, String[] args) {
		if (match != CHANNEL_ID && match != ENTRY_ID) {
			return args;
		}
		// The id goes first to match the placeholder order of selection(). For entries/7 with args
		// {"1"} the result is {"7", "1"}, and with null args it is {"7"}.
		int n = args == null ? 0 : args.length;
		String[] all = new String[n + 1];
		all[0] = uri.getLastPathSegment();
		if (n > 0) {
			System.arraycopy(args, 0, all, 1, n);
		}
		return all;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = matcher.match(uri);
		Cursor c = helper.getReadableDatabase().query(table(match), projection, selection(match, selection),
				selectionArgs(match, uri, selectionArgs), null, null, sortOrder);
		// Cursors watch the queried URI, so the notifyChange calls in the write methods reach
		// them.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		switch (matcher.match(uri)) {
			case CHANNELS:
				return "vnd.android.cursor.dir/vnd.mivorio.rssfeed.channel";
			case CHANNEL_ID:
				return "vnd.android.cursor.item/vnd.mivorio.rssfeed.channel";
			case ENTRIES:
				return "vnd.android.cursor.dir/vnd.mivorio.rssfeed.entry";
			case ENTRY_ID:
				return "vnd.android.cursor.item/vnd.mivorio.rssfeed.entry";
			default:
				return null;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = matcher.match(uri);
		// Only collection URIs accept inserts; the new id is appended to form the result.
		if (match != CHANNELS && match != ENTRIES) {
			throw new IllegalArgumentException("Unknown URI");
		}
		long id = helper.getWritableDatabase().insert(table(match), null, values);
		// SQLiteDatabase.insert returns -1 on failure; the caller then gets null and no
		// notification is sent.
		if (id < 0) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		// For example channels plus id 12 gives channels/12, which callers parse back into the id.
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = matcher.match(uri);
		int count = helper.getWritableDatabase().update(table(match), values, selection(match, selection),
				selectionArgs(match, uri, selectionArgs));
		// Observers are notified even when no row changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = matcher.match(uri);
		int count = helper.getWritableDatabase().delete(table(match), selection(match, selection),
				selectionArgs(match, uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * Opens the entry's image read-only: the stored file, else its thumb (else its media link)
	 * downloaded into the cache folder FeedDatabaseHelper cleans.
	 */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if (matcher.match(uri) != ENTRY_ID) {
			throw new FileNotFoundException(uri.toString());
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		String[] id = {uri.getLastPathSegment()};
		Cursor c = db.query("rssfeed_entry", new String[] {"_data", "thumb", "media_link"}, "_id=?", id, null, null, null);
		String data = null;
		String source = null;
		try {
			if (!c.moveToFirst()) {
				throw new FileNotFoundException(uri.toString());
			}
			data = c.getString(0);
			// The thumb is preferred and media_link is used only when the thumb is null or empty.
			source = TextUtils.isEmpty(c.getString(1)) ? c.getString(2) : c.getString(1);
		} finally {
			c.close();
		}
		// A null _data, or a recorded file that no longer exists, leads to a fresh download.
		File file = data == null ? null : new File(data);
		if (file == null || !file.exists()) {
			if (TextUtils.isEmpty(source)) {
				throw new FileNotFoundException(uri.toString());
			}
			File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.mivorio.dev184849.app300255/cache");
			dir.mkdirs();
			// Named by entry id, so each entry has one cache file, overwritten on each download.
			file = new File(dir, "entry" + id[0]);
			try {
				InputStream in = new URL(source).openStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[4096];
					// The loop ends when read reports the end of the stream with -1.
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
			} catch (IOException e) {
				// The partial file is removed and _data stays unchanged, so the next call
				// downloads again.
				file.delete();
				throw new FileNotFoundException(e.toString());
			}
			ContentValues values = new ContentValues();
			values.put("_data", file.getPath());
			// Recording the path lets later calls open the file without downloading.
			db.update("rssfeed_entry", values, "_id=?", id);
		}
		// The mode argument is not consulted; the file is always opened read-only.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}
}
