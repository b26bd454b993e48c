/*
 * Reads feeds whose root element is rdf:RDF. takes accepts such a root only when the document's
 * namespaces include this handler's item namespace, isItem matches item elements in that
 * namespace, and column passes the namespace to rssColumn. The no-argument constructor uses the
 * RSS 1.0 namespace, and subclasses pass their own.
 */
package com.mivorio.dev184849.app300255;

import java.util.Set;

import org.xml.sax.Attributes;

/**
 * Reads RSS 1.0 documents: root rdf:RDF with items in the RSS 1.0 namespace.
 */
class RdfHandler extends FeedItemHandler {
	/**
	 * Package-visible so other code can test a root's namespace against it.
	 */
	static final String RDF_NS = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
	private final String ns;

	RdfHandler() {
		this("http://purl.org/rss/1.0/");
	}

	/** ns: namespace of the items. */
	RdfHandler(String ns) {
		this.ns = ns;
	}

	@Override
	public boolean takes(String uri, String localName, Set<String> namespaces) {
		return RDF_NS.equals(uri) && localName.equals("RDF") && namespaces.contains(ns);
	}

	@Override
	boolean isItem(String uri, String localName) {
		return ns.equals(uri) && localName.equals("item");
	}

	@Override
	String column(String uri, String localName, Attributes attributes) {
		return rssColumn(ns, uri, localName);
	}
}
