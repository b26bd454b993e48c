/*
 * Maps Atom elements onto the entry columns that FeedItemHandler collects. takes accepts a
 * document whose root is feed and records the namespace. isItem marks entry elements, and column
 * routes text elements and stores link hrefs from attributes. finishItem fills in a missing
 * publication date.
 */
package com.mivorio.dev184849.app300255;

import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;

/**
 * Reads Atom documents (root feed).
 */
final class AtomHandler extends FeedItemHandler {
	/** Namespace of the root element, which the entries' own elements share. */
	private String ns = "";

	@Override
	public boolean takes(String uri, String localName, Set<String> namespaces) {
		// Set on every call, whatever the answer, so isItem and column compare against the
		// namespace of the last root this handler was offered.
		ns = uri;
		return localName.equals("feed");
	}

	@Override
	boolean isItem(String uri, String localName) {
		return ns.equals(uri) && localName.equals("entry");
	}

	@Override
	String column(String uri, String localName, Attributes attributes) {
		if (!ns.equals(uri)) {
			return null;
		}
		if (localName.equals("link")) {
			String rel = attributes.getValue("rel");
			// A link with no rel counts as alternate. put keeps the first href, so a later
			// alternate link in the same entry is dropped.
			if (rel == null || rel.equals("alternate")) {
				put("link", attributes.getValue("href"));
			} else if (rel.equals("enclosure") && mediaSupport) {
				put("media_link", attributes.getValue("href"));
			}
			return null;
		}
		if (localName.equals("name")) {
			// Only a name inside author is taken, so a contributor's name never fills the author
			// column.
			return parent().equals("author") ? "author" : null;
		}
		if (localName.equals("title") || localName.equals("content") || localName.equals("updated")) {
			return localName;
		}
		if (localName.equals("summary")) {
			return "description";
		}
		if (localName.equals("published")) {
			return "pubdate";
		}
		return null;
	}

	/** An entry without a published date is dated by its update. */
	@Override
	void finishItem(Map<String, String> item) {
		if (!item.containsKey("pubdate")) {
			// put ignores null, so an entry with neither date keeps no pubdate.
			put("pubdate", item.get("updated"));
		}
	}
}
