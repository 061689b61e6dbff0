/*
 * Test input holding a fixed string: openReader reads it and writeOn writes it, and
 * AbstractStreamResource derives the stream and content forms from writeOn in UTF-8.
 */
package de.zenvilix.rxml.jsonyaml;

import de.zenvilix.rxml.api.helper.AbstractStreamResource;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;

/** A caller's own input: a StreamResource over a string. */
class TextResource extends AbstractStreamResource {

	private final String text;

	TextResource(String text) {
		this.text = text;
	}

	@Override
	public Reader openReader() {
		return new StringReader(text);
	}

	@Override
	public void writeOn(Writer out) throws IOException {
		out.write(text);
	}

}
