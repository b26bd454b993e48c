/*
 * Stand-in for the feed parser library's entry callback (the library is served by no registry):
 * receives each parsed entry as a map from field name to text.
 */
package com.feed.parser;

import java.util.Map;

public interface FeedListener {
	void onEntry(Map<String, String> entry);
}
