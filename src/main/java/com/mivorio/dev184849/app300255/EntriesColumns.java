/*
 * Exposes two provider URIs, for entry rows and an entries-list path; RssEntryAdapter appends an
 * entry id to ENTRIES_URI for thumbnails.
 */
package com.mivorio.dev184849.app300255;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs for the feed entries.
 */	
public final class EntriesColumns implements BaseColumns{
	public static final Uri ENTRIES_URI = Uri.parse("content://com.mivorio.dev184849.app300255.provider.RSSFeed/entries");
	public static final Uri ENTRIES_LIST_URI = Uri.parse("content://com.mivorio.dev184849.app300255.provider.RSSFeed/entrieslist");
	
}
