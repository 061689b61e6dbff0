/*
 * Reads YAML through a freshly built Jackson YAML factory. The full constructor can add line
 * numbers and the tags the parser reports as type ids, which SerializedYamlResource can write
 * back.
 */
package de.zenvilix.rxml.jsonyaml;

import com.fasterxml.jackson.core.base.ParserBase;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import de.zenvilix.rxml.api.StreamResource;

import java.io.IOException;
import java.io.Reader;

public class ParsedYamlResource extends AbstractParsedResource {
	
public ParsedYamlResource(StreamResource source) {
		super(source, false, false);
	}

	public ParsedYamlResource(StreamResource source, boolean withLine, boolean withTag) {
		super(source, withLine, withTag);
	}

	
	@Override
	protected ParserBase createParser(Reader reader) throws IOException {
		return YAMLFactory.builder().build().createParser(reader);
	}

}
