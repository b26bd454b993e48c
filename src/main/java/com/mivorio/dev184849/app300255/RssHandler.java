/*
 * Reads items that have no namespace. Before sniffing, takes accepts any root; after it, takes
 * accepts only "rss". column maps pubDate and author straight to columns, stores an enclosure's
 * url attribute as media_link when mediaSupport is set, and leaves every other element, namespaced
 * ones included, to rssColumn with an empty namespace.
 */
package com.mivorio.dev184849.app300255;

import java.util.Set;

import org.xml.sax.Attributes;

/**
 * Reads RSS 0.9x / 2.0 documents (root rss); unsniffed, it takes any document.
 */
final class RssHandler extends FeedItemHandler {

	RssHandler(boolean mediaSupport) {
		this.mediaSupport = mediaSupport;
	}

	@Override
	public boolean takes(String uri, String localName, Set<String> namespaces) {
		return !sniffed || localName.equals("rss");
	}

	@Override
	boolean isItem(String uri, String localName) {
		return uri.length() == 0 && localName.equals("item");
	}

	@Override
	String column(String uri, String localName, Attributes attributes) {
		if (uri.length() == 0) {
			if (localName.equals("pubDate")) {
				return "pubdate";
			}
			if (localName.equals("author")) {
				return "author";
			}
			if (localName.equals("enclosure") && mediaSupport) {
				put("media_link", attributes.getValue("url"));
				// Null means the element fills no text column, since its value was already stored
				// through put.
				return null;
			}
		}
		return rssColumn("", uri, localName);
	}
}
