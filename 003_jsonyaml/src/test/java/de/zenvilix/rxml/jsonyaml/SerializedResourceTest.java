/*
 * Tests the serializers that turn the JSON-as-XML events back into text. SerializedJsonResource
 * writes compact JSON by default and indented JSON through withIndent. SerializedYamlResource
 * writes a YAML document starting with "---". An element outside the expected names fails, and all
 * four ways of reading a serialized resource must give the same text, non-ASCII characters
 * included.
 */
package de.zenvilix.rxml.jsonyaml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import de.zenvilix.rxml.api.StreamResource;
import de.zenvilix.rxml.api.helper.AbstractSaxResource;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class SerializedResourceTest {

	private static final String JSON = "{\"a\":{\"s\":\"x\",\"n\":1.5},\"l\":[true,false,null,3]}";

	private static ParsedJsonResource parsed(String json) {
		return new ParsedJsonResource(new TextResource(json));
	}

	@Test
	public void writesJsonCompactOrIndented() throws Exception {
		SerializedJsonResource compact = new SerializedJsonResource(parsed(JSON));
		assertEquals(JSON, compact.getContentAsString());
		// withIndent(4) puts each member and item on its own line, indented four spaces per level,
		// and numbers keep their literal form, such as 1.5.
		assertEquals("{\n    \"a\": {\n        \"s\": \"x\",\n        \"n\": 1.5\n    },\n"
				+ "    \"l\": [\n        true,\n        false,\n        null,\n        3\n    ]\n}",
				compact.withIndent(4).getContentAsString());
	}

	@Test
	public void unknownElementFails() {
		// Emits an element named foo with no namespace and never ends the document, so the
		// serializer has to fail as soon as foo starts.
		AbstractSaxResource foreign = new AbstractSaxResource() {
			@Override
			public void runOn(ContentHandler handler) throws SAXException {
				handler.startDocument();
				handler.startElement("", "foo", "foo", new AttributesImpl());
			}
		};
		RuntimeException ex = assertThrows(RuntimeException.class, () -> new SerializedJsonResource(foreign).getContentAsString());
		// The message sits on the cause, so the serializer wraps the original exception in the
		// RuntimeException.
		assertEquals("Unknown tag: foo", ex.getCause().getMessage());
	}

	@Test
	public void writesYaml() throws Exception {
		// Strings are quoted, key "n" is quoted while a, s and l are not, and sequence items are
		// written as "- " indented two spaces.
		assertEquals("---\na:\n    s: \"x\"\n    \"n\": 1.5\nl:\n  - true\n  - false\n  - null\n  - 3",
				new SerializedYamlResource(parsed(JSON)).getContentAsString());
	}

	@Test
	public void writesYamlTags() throws Exception {
		ParsedYamlResource yaml = new ParsedYamlResource(new TextResource("a: !foo bar\n"), false, true);
		// withTag(true) writes the tag in the "!<foo>" form before the quoted value.
		assertEquals("---\na: !<foo> \"bar\"", new SerializedYamlResource(yaml).withTag(true).getContentAsString());
	}

	@Test
	public void streamsGiveTheSameText() throws Exception {
		// ü, ß and € need two- and three-byte UTF-8, so any encoding mismatch in the byte-based
		// paths would show.
		String json = "{\"s\":\"gr\u00fc\u00df \u20ac\"}";
		StreamResource resource = new SerializedJsonResource(parsed(json));
		assertEquals(json, resource.getContentAsString());
		StringWriter reader = new StringWriter();
		// AbstractStreamResource does not derive openReader, so the serializer's own reader is
		// checked separately.
		resource.openReader().transferTo(reader);
		assertEquals(json, reader.toString());
		assertEquals(json, new String(resource.openStream().readAllBytes(), StandardCharsets.UTF_8));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		resource.writeOn(out);
		assertEquals(json, out.toString(StandardCharsets.UTF_8));
	}

}
