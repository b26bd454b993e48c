/*
 * Stateless helper with one method: it sets a handler's options and then appends the handler to
 * the caller's list.
 */
package com.mivorio.dev184849.app300255;

import java.util.List;

/**
 * Configures the feed handlers RssService parses with.
 */
final class ParserRegistry {

	/**
	 * Gives the handler its options and adds it to the list. sniffed is false when the handler is
	 * used alone without sniffing the format, and then takes any document.
	 */
	void addHandler(List list, FeedItemHandler handler, boolean mediaSupport, boolean youTube, boolean sniffed) {
		handler.setOptions(mediaSupport, youTube, sniffed);
		// Handlers are appended, so the list keeps the order in which they were added.
		list.add(handler);
	}
}
