/*
 * Tests RELAX NG validation of parsed JSON, with the schema in compact or XML syntax. Strings are
 * wrapped as StreamResources, and the JSON one is turned into events by ParsedJsonResource.
 * RelaxNGResource then checks those events against the schema. A valid document must serialize
 * back to its own text, while a wrongly typed value or a broken schema must raise a SAXException
 * once the events are run.
 */
package de.zenvilix.rxml.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import de.zenvilix.rxml.api.StreamResource;
import de.zenvilix.rxml.api.helper.AbstractStreamResource;
import de.zenvilix.rxml.jsonyaml.ParsedJsonResource;
import de.zenvilix.rxml.jsonyaml.SerializedJsonResource;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;

import org.junit.Test;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RelaxNGResourceTest {

	private static final String VALID = "{\"name\":\"x\"}";

	/** a caller's own input: a StreamResource over a string */
	private static StreamResource text(String text) {
		// Only openReader and writeOn are given, and the stream and content forms come from
		// writeOn.
		return new AbstractStreamResource() {
			@Override
			public Reader openReader() {
				return new StringReader(text);
			}

			@Override
			public void writeOn(Writer out) throws IOException {
				out.write(text);
			}
		};
	}

	private static RelaxNGResource validated(String schema, String json, boolean compact) {
		return new RelaxNGResource(text(schema), new ParsedJsonResource(text(json)), compact);
	}

	/** a valid document passes unchanged, an invalid one fails */
	private static void assertValidates(String schema, boolean compact) throws Exception {
		// The validated events serialize back to exactly VALID, so validation passes them through
		// without change.
		assertEquals(VALID, new SerializedJsonResource(validated(schema, VALID, compact)).getContentAsString());
		// With "name" set to 1 the parser emits a number element where the schema allows only
		// string elements.
		assertThrows(SAXException.class, () -> validated(schema, "{\"name\":1}", compact).runOn(new DefaultHandler()));
	}

	@Test
	public void validatesAgainstCompactSchema() throws Exception {
		// The schema expects one map in the xpath-functions namespace holding one or more string
		// elements, each with a key attribute, which is the shape ParsedJsonResource emits for
		// VALID.
		assertValidates("default namespace = \"http://www.w3.org/2005/xpath-functions\"\n"
				+ "start = element map { element string { attribute key { text }, text }+ }", true);
	}

	@Test
	public void validatesAgainstXmlSchema() throws Exception {
		assertValidates("<element name=\"map\" ns=\"http://www.w3.org/2005/xpath-functions\" xmlns=\"http://relaxng.org/ns/structure/1.0\">"
				+ "<oneOrMore><element name=\"string\"><attribute name=\"key\"/><text/></element></oneOrMore></element>", false);
	}

	@Test
	public void brokenSchemaFails() {
		// The compact schema is cut off after "element {", and the parse error reaches the caller
		// as a SAXException.
		assertThrows(SAXException.class, () -> validated("start = element {", VALID, true).runOn(new DefaultHandler()));
	}

}
