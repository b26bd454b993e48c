/*
 * FeedListener that turns each entry map into one row of the entries table. It first queries for a
 * row with the same channel and link and returns if one exists. Otherwise it copies the fixed
 * columns, normalises pubdate, adds media_link and the description image when those modes are on,
 * and inserts the row as unread.
 */
package com.mivorio.dev184849.app300255;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.feed.parser.FeedListener;

import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes each parsed entry as a row of the channel's entries, skipping links already stored for
 * the channel.
 */
final class FeedWriter implements FeedListener {
	private static final String[] COLUMNS = {
			"title", "link", "description", "summary", "content", "updated", "author", "thumb"
	};
	private static final Pattern IMAGE = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)", Pattern.CASE_INSENSITIVE);

	private final ContentResolver resolver;
	private final long channelId;
	private final boolean mediaSupport;
	private final boolean pinCompat;

	/**
	 * mediaSupport: whether media links are stored; pinCompat: Pinterest mode, where the image in
	 * the description is the thumbnail.
	 */
	FeedWriter(ContentResolver resolver, long channelId, boolean mediaSupport, boolean pinCompat) {
		this.resolver = resolver;
		this.channelId = channelId;
		this.mediaSupport = mediaSupport;
		this.pinCompat = pinCompat;
	}

	@Override
	public void onEntry(Map<String, String> entry) {
		String link = entry.get("link");
		if (link != null) {
			// Entries without a link skip this check and are inserted every time. The same is true
			// when the query returns no cursor.
			Cursor c = resolver.query(EntriesColumns.ENTRIES_URI, new String[] {"_id"}, "channel_id=? AND link=?",
					new String[] {String.valueOf(channelId), link}, null);
			if (c != null) {
				boolean stored = c.getCount() > 0;
				// Closed before the early return, so the cursor does not leak when the entry is
				// skipped.
				c.close();
				if (stored) {
					return;
				}
			}
		}
		ContentValues values = new ContentValues();
		values.put("channel_id", channelId);
		for (String column : COLUMNS) {
			// Keys missing from the entry are stored as null.
			values.put(column, entry.get(column));
		}
		// Stored in a sortable form when it can be read, so ORDER BY pubdate DESC is newest first.
		String pubdate = entry.get("pubdate");
		Date date = DateHelper.parseDate(pubdate);
		if (date != null) {
			// A date that cannot be read is stored as it arrived, and sorts among the normalised
			// ones as plain text.
			pubdate = DateFormats.getFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", false).format(date);
		}
		values.put("pubdate", pubdate);
		if (mediaSupport) {
			values.put("media_link", entry.get("media_link"));
		}
		// The first img src in the description replaces the thumb copied above, because values.put
		// overwrites. Example: <img class='a' src='pic.jpg'> gives pic.jpg.
		if (pinCompat && entry.get("description") != null) {
			Matcher m = IMAGE.matcher(entry.get("description"));
			if (m.find()) {
				values.put("thumb", m.group(1));
			}
		}
		// Every inserted row starts unread.
		values.put("has_been_read", false);
		resolver.insert(EntriesColumns.ENTRIES_URI, values);
	}
}
