package de.zenvilix.rxml.api;

import java.io.IOException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * A {@link SaxResource} uses other SAX-APIs operate upon.
 * 
 */
public interface SaxResource extends Resource {

	/**
	 * Run this Resource on a {@link ContentHandler}
	 * @param handler the callback handler to drive against
	 * @throws IOException if the source cannot be opened, read or closed
	 * @throws SAXException if the parser or passed handler produced an error
	 */
	public void runOn(final ContentHandler handler) throws SAXException, IOException;


}
