/*
 * Exposes the content URI for channel rows, plus BaseColumns' inherited _ID and _COUNT names.
 */
package com.mivorio.dev184849.app300255;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URI for the feed channels.
 */	
public final class ChannelsColumns implements BaseColumns{
	public static final Uri CHANNELS_URI = Uri.parse("content://com.mivorio.dev184849.app300255.provider.RSSFeed/channels");
	
}
