/*
 * SAX callbacks that build one item map at a time. startElement opens an item when isItem matches.
 * Inside the item it then either starts capturing text for the column the subclass names, or
 * handles media elements, or pushes the element onto path. characters adds to the captured text,
 * and endElement undoes these steps in reverse. At the item's own end tag, endElement runs
 * finishItem, derives a plain summary and passes the map to listener.
 */
package com.mivorio.dev184849.app300255;

import android.text.Html;

import com.feed.parser.handler.FeedHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Shared base of the feed handlers: collects each item's fields under the rssfeed_entry column
 * names and hands the finished item to the listener. Subclasses say which element is an item and
 * which column an element's text goes to.
 */
abstract class FeedItemHandler extends FeedHandler {
	static final String DC_NS = "http://purl.org/dc/elements/1.1/";
	static final String CONTENT_NS = "http://purl.org/rss/1.0/modules/content/";
	static final String MEDIA_NS = "http://search.yahoo.com/mrss/";

	boolean mediaSupport;
	boolean youTube;
	boolean sniffed = true;

	/**
	 * Null between items; startElement and endElement use it to tell whether they are inside one.
	 */
	private Map<String, String> item;
	/** Local names of the open elements inside the item. */
	private final ArrayList<String> path = new ArrayList<String>();
	/** Column the text of the element being read goes to, or null. */
	private String field;
	private StringBuilder text;
	/** Elements open inside the one being read; their markup is kept in the text. */
	private int fieldDepth;
	/**
	 * Count of media:group elements open inside the item. For YouTube a thumbnail counts only
	 * while this is positive.
	 */
	private int groupDepth;

	/** Set by ParserRegistry. */
	final void setOptions(boolean mediaSupport, boolean youTube, boolean sniffed) {
		this.mediaSupport = mediaSupport;
		this.youTube = youTube;
		this.sniffed = sniffed;
	}

	abstract boolean isItem(String uri, String localName);

	/**
	 * The column the text of this element inside an item goes to, or null; may also store values
	 * read from the attributes through put.
	 */
	abstract String column(String uri, String localName, Attributes attributes);

	/** Local name of the element enclosing the current one inside the item, or "". */
	final String parent() {
		// column calls this before the current element is pushed, so the last entry is the
		// enclosing element.
		return path.isEmpty() ? "" : path.get(path.size() - 1);
	}

	/** Stores a value unless the column already has one. */
	final void put(String column, String value) {
		// The first value wins and null is skipped. A later element mapped to the same column does
		// not replace it, and an empty element stores an empty string that still blocks later
		// values.
		if (value != null && !item.containsKey(column)) {
			item.put(column, value);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (item == null) {
			// Outside an item, everything except the start of an item is ignored, including
			// elements at the channel level.
			if (isItem(uri, localName)) {
				item = new HashMap<String, String>();
			}
			return;
		}
		if (field != null) {
			// Markup nested inside a captured field, such as HTML in content, is copied back into
			// the text with its attributes. fieldDepth counts these elements, so their end tags do
			// not end the field.
			fieldDepth++;
			text.append('<').append(qName);
			for (int i = 0; i < attributes.getLength(); i++) {
				text.append(' ').append(attributes.getQName(i)).append("=\"").append(attributes.getValue(i)).append('"');
			}
			text.append('>');
			return;
		}
		// Media elements are handled before column is called, so subclasses never see them.
		if (MEDIA_NS.equals(uri)) {
			if (localName.equals("group")) {
				groupDepth++;
			} else if (localName.equals("content") && mediaSupport) {
				put("media_link", attributes.getValue("url"));
			} else if (localName.equals("thumbnail") && (mediaSupport || youTube && groupDepth > 0)) {
				put("thumb", attributes.getValue("url"));
			}
		} else {
			// column may already have stored values from attributes with put, even when it returns
			// null.
			field = column(uri, localName, attributes);
			if (field != null) {
				text = new StringBuilder();
				fieldDepth = 0;
				return;
			}
		}
		// Every element that is not captured is pushed, media ones included, so each of their end
		// tags pops exactly one entry.
		path.add(localName);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (field != null) {
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (item == null) {
			return;
		}
		if (field != null) {
			// The field's own end tag is the one that arrives while fieldDepth is 0.
			if (fieldDepth > 0) {
				fieldDepth--;
				text.append("</").append(qName).append('>');
			} else {
				put(field, text.toString().trim());
				field = null;
			}
			return;
		}
		// A non-empty path means the end tag belongs to an element inside the item, not to the
		// item itself.
		if (!path.isEmpty()) {
			path.remove(path.size() - 1);
			if (MEDIA_NS.equals(uri) && localName.equals("group")) {
				groupDepth--;
			}
			return;
		}
		// With path empty, an end tag that fails isItem is ignored.
		if (isItem(uri, localName)) {
			finishItem(item);
			String description = item.get("description");
			if (description != null) {
				// Example: the description <p>Hi <img src=x> there</p> becomes Hi there, because
				// fromHtml drops the tags and turns the image into U+FFFC, that mark becomes a
				// space, and runs of whitespace collapse. This uses item.put directly, so it
				// overwrites any summary already set.
				item.put("summary", Html.fromHtml(description).toString()
						.replace('\uFFFC', ' ').replaceAll("\\s+", " ").trim());
			}
			listener.onEntry(item);
			// Cleared so that later elements are ignored until the next item starts.
			item = null;
		}
	}

	/** Last changes to an item before it is handed on. */
	void finishItem(Map<String, String> item) {
	}

	/** Columns common to the RSS flavours, whose own elements are in namespace ns. */
	static String rssColumn(String ns, String uri, String localName) {
		// title, link and description count only in the feed's own namespace. Dublin Core date and
		// creator, and content:encoded, come from their module namespaces.
		if (ns.equals(uri)) {
			if (localName.equals("title") || localName.equals("link") || localName.equals("description")) {
				return localName;
			}
		} else if (DC_NS.equals(uri)) {
			if (localName.equals("date")) {
				return "pubdate";
			}
			if (localName.equals("creator")) {
				return "author";
			}
		} else if (CONTENT_NS.equals(uri) && localName.equals("encoded")) {
			return "content";
		}
		return null;
	}
}
