/*
 * Wraps a SAX ContentHandler so callers can build element events step by step. Attributes added
 * through addAttribute pile up in one shared AttributesImpl until startFqElement hands them to
 * handler.startElement and then clears them. Each batch therefore belongs to the next element
 * started, so attributes must be added before their element is started. Every other method
 * forwards straight to the handler.
 */
package de.zenvilix.rxml.util;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Drives a {@link ContentHandler}: collects attributes until the next element is started and reports them on it.
 * 
 */
public class AttributeAdapter {

	protected final ContentHandler handler;
	protected final AttributesImpl attributes = new AttributesImpl();

	public AttributeAdapter(ContentHandler handler) {
		this.handler = handler;
	}

	public void addAttribute(String name, String value) {
		// Attributes get an empty namespace URI, a qualified name equal to the local name, and
		// type CDATA.
		attributes.addAttribute("", name, name, "CDATA", value);
	}

	public void addAttribute(String name, int value) {
		addAttribute(name, Integer.toString(value));
	}

	/**
	 * A null value is skipped, so the next element simply lacks that attribute instead of carrying
	 * an empty one.
	 */
	public void addAttributeIfNotNull(String name, String value) {
		if (value != null) {
			addAttribute(name, value);
		}
	}

	/**
	 * Starts the element with the collected attributes, which are cleared afterwards.
	 */
	public void startFqElement(String uri, String prefix, String localName) throws SAXException {
		// The qualified name joins prefix and local name, for example "json" and "map" give
		// "json:map".
		handler.startElement(uri, localName, prefix + ":" + localName, attributes);
		// The same object is cleared and reused, so a handler that needs the attributes after
		// startElement returns must copy them.
		attributes.clear();
	}

	public void endFqElement(String uri, String prefix, String localName) throws SAXException {
		handler.endElement(uri, localName, prefix + ":" + localName);
	}

	public void text(String text) throws SAXException {
		handler.characters(text.toCharArray(), 0, text.length());
	}

	public void startDocument() throws SAXException {
		handler.startDocument();
	}

	public void endDocument() throws SAXException {
		handler.endDocument();
	}

	public void startPrefixMapping(String prefix, String uri) throws SAXException {
		handler.startPrefixMapping(prefix, uri);
	}

	public void endPrefixMapping(String prefix) throws SAXException {
		handler.endPrefixMapping(prefix);
	}

}
