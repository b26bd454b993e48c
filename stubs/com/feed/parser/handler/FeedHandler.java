/*
 * Stand-in for the feed parser library's FeedHandler (the library is served by no registry): a SAX
 * handler for one feed format; FeedParser gives the document's events to the first handler that
 * takes its root element.
 */
package com.feed.parser.handler;

import com.feed.parser.FeedListener;

import java.util.Set;

import org.xml.sax.helpers.DefaultHandler;

public abstract class FeedHandler extends DefaultHandler {
	/** Where parsed entries go; set by FeedParser before the document's events arrive. */
	protected FeedListener listener;

	/**
	 * Whether this handler takes a document whose root element is uri/localName; namespaces holds
	 * the namespace URIs declared on the root.
	 */
	public abstract boolean takes(String uri, String localName, Set<String> namespaces);

	public void setListener(FeedListener listener) {
		this.listener = listener;
	}
}
