/*
 * Stand-in for the feed parser library's ParserException (the library is served by no registry):
 * thrown by FeedParser.parse when the document is not well-formed XML.
 */
package com.feed.parser;

public class ParserException extends Exception {
	public ParserException(String message, Throwable cause) {
		super(message, cause);
	}
}
