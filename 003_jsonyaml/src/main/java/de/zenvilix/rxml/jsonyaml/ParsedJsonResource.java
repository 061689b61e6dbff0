/*
 * Reads JSON through a freshly built Jackson JSON factory. Both constructors pass false for the
 * tag flag, so the tag attribute never appears, while line numbers stay optional.
 */
package de.zenvilix.rxml.jsonyaml;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.base.ParserBase;

import de.zenvilix.rxml.api.StreamResource;

import java.io.IOException;
import java.io.Reader;

public class ParsedJsonResource extends AbstractParsedResource {
 
	public ParsedJsonResource(StreamResource source) {
		super(source, false, false);
	}

	public ParsedJsonResource(StreamResource source, boolean withLine) {
		super(source, withLine, false);
	}

	
	@Override
	protected ParserBase createParser(Reader reader) throws IOException {
		return (ParserBase) JsonFactory.builder().build().createParser(reader);
	}
}
