/*
 * Keeps RdfHandler's root and item matching but passes a different item namespace to super, so
 * only items in that namespace are read.
 */
package com.mivorio.dev184849.app300255;

/**
 * Reads RSS 0.90 documents: root rdf:RDF with items in the RSS 0.90 namespace.
 */
final class RdfSecondaryHandler extends RdfHandler {

	RdfSecondaryHandler() {
		super("http://my.netscape.com/rdf/simple/0.9/");
	}
}
