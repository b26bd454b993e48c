/*
 * Caches one list row's child views and its entry id; RssEntryAdapter stores it as the row's tag.
 */
package com.mivorio.dev184849.app300255;

import android.widget.ImageView;
import android.widget.TextView;

public final class EntryViewHolder {
	TextView titleView = null;
	TextView descriptionView = null;
	TextView dateView = null;
	ImageView thumbnailView = null;
	int entryId = 0;
	
	protected EntryViewHolder(){
		
	}
}
