/*
 * Checks the XML events that ParsedJsonResource and ParsedYamlResource produce, rendered as text.
 * Objects become json:map elements and scalars become string, number, boolean or null elements,
 * all in the xpath-functions namespace. Object members carry a key attribute, and with line
 * tracking on, a line attribute holds the source line. YAML tags show up as a tag attribute.
 */
package de.zenvilix.rxml.jsonyaml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import de.zenvilix.rxml.api.SaxResource;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;

public class ParsedResourceTest {

	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<json:map xmlns:json=\"http://www.w3.org/2005/xpath-functions\" line=\"1\">";

	/** the events of a resource as XML text, through the JDK's identity transformer */
	static String xml(SaxResource resource) throws Exception {
		// The TransformerHandler is itself a ContentHandler that writes the events it receives
		// into its result, so the result must be set before runOn.
		TransformerHandler handler = ((SAXTransformerFactory) SAXTransformerFactory.newInstance()).newTransformerHandler();
		StringWriter out = new StringWriter();
		handler.setResult(new StreamResult(out));
		resource.runOn(handler);
		return out.toString();
	}

	@Test
	public void parsesJsonWithLines() throws Exception {
		String json = "{\n \"a\": {\"s\": \"x\", \"n\": 1.5},\n \"l\": [true, false, null, 3]\n}";
		assertEquals(HEAD + "<json:map key=\"a\" line=\"2\"><json:string key=\"s\" line=\"2\">x</json:string>"
				+ "<json:number key=\"n\" line=\"2\">1.5</json:number></json:map>"
				+ "<json:array key=\"l\" line=\"3\"><json:boolean line=\"3\">true</json:boolean><json:boolean line=\"3\">false</json:boolean>"
				+ "<json:null line=\"3\"/><json:number line=\"3\">3</json:number></json:array></json:map>",
				xml(new ParsedJsonResource(new TextResource(json), true)));
	}

	@Test
	public void parsesYamlWithTagsAndLines() throws Exception {
		String yaml = "a: !foo bar\nb:\n  - 1\n  - x\n";
		assertEquals(HEAD + "<json:string key=\"a\" line=\"1\" tag=\"foo\">bar</json:string>"
				+ "<json:array key=\"b\" line=\"3\"><json:number line=\"3\">1</json:number><json:string line=\"4\">x</json:string></json:array></json:map>",
				xml(new ParsedYamlResource(new TextResource(yaml), true, true)));
	}

	@Test
	public void malformedJsonFails() {
		// The missing value after "a" makes the parser fail, and the failure comes out of runOn as
		// an IOException.
		assertThrows(IOException.class, () -> xml(new ParsedJsonResource(new TextResource("{\"a\": }"))));
	}

}
