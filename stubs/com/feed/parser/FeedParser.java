/*
 * Stand-in for the feed parser library's FeedParser (the library is served by no registry): parses
 * with the JDK's namespace-aware SAX parser and passes the events to the first handler that takes
 * the root element; that handler reports entries to the listener.
 */
package com.feed.parser;

import com.feed.parser.handler.FeedHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FeedParser {
	/** The library's own handler set; this stand-in has none. */
	public static final FeedHandler[] DEFAULT_HANDLERS = {};

	private final FeedHandler[] handlers;
	private volatile boolean stopped;

	public FeedParser(FeedHandler[] handlers) {
		this.handlers = handlers;
	}

	/** Ends a running parse early; parse then returns normally. */
	public void stop() {
		stopped = true;
	}

	public void parse(InputStream in, final FeedListener listener) throws ParserException, IOException {
		DefaultHandler dispatcher = new DefaultHandler() {
			private final Set<String> namespaces = new HashSet<String>();
			private FeedHandler target;
			private boolean rootSeen;

			private void check() throws SAXException {
				if (stopped) {
					throw new Stopped();
				}
			}

			@Override
			public void startPrefixMapping(String prefix, String uri) throws SAXException {
				check();
				if (!rootSeen) {
					namespaces.add(uri);
				}
			}

			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
				check();
				if (!rootSeen) {
					rootSeen = true;
					for (FeedHandler handler : handlers) {
						if (handler.takes(uri, localName, namespaces)) {
							target = handler;
							target.setListener(listener);
							break;
						}
					}
				}
				if (target != null) {
					target.startElement(uri, localName, qName, attributes);
				}
			}

			@Override
			public void endElement(String uri, String localName, String qName) throws SAXException {
				check();
				if (target != null) {
					target.endElement(uri, localName, qName);
				}
			}

			@Override
			public void characters(char[] ch, int start, int length) throws SAXException {
				check();
				if (target != null) {
					target.characters(ch, start, length);
				}
			}
		};
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// Feeds may name a DTD on the web; it is not fetched.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = factory.newSAXParser();
			parser.parse(new InputSource(in), dispatcher);
		} catch (Stopped e) {
			// stop() was called
		} catch (SAXException e) {
			throw new ParserException(e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			throw new ParserException(e.getMessage(), e);
		}
	}

	private static final class Stopped extends SAXException {
	}
}
