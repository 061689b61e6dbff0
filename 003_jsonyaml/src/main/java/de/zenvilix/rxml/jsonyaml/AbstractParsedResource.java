/*
 * Turns the token stream of a Jackson parser, which a subclass supplies through createParser, into
 * SAX events in the XPath 3.1 JSON-to-XML vocabulary. That vocabulary has map, array, string,
 * number, boolean and null elements in the xpath-functions namespace, under the json prefix. runOn
 * opens the source reader, pulls tokens one at a time and tracks nesting depth, and stops once the
 * first top-level value is complete. Object keys and the optional line and tag attributes go to
 * the shared AttributeAdapter before the element they belong to is started.
 */
package de.zenvilix.rxml.jsonyaml;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.base.ParserBase;

import de.zenvilix.rxml.api.SaxResource;
import de.zenvilix.rxml.api.StreamResource;
import de.zenvilix.rxml.api.helper.AbstractResource;
import de.zenvilix.rxml.util.AttributeAdapter;

import java.io.IOException;
import java.io.Reader;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * represents parsed JSON and YAML files in one and the same resulting XML format.
 */
public abstract  class AbstractParsedResource extends AbstractResource implements SaxResource {


	  /**
	   * Stream the text is read from; runOn opens and closes a fresh reader on each run.
	   */
	  protected final StreamResource source;
	  protected boolean withLine;
	  protected boolean withTag;
	  
	public AbstractParsedResource( StreamResource source, boolean withLine, boolean withTag) {
		this.source= source;
	    this.withLine = withLine;
	    this.withTag = withTag;
	}
	
	  /**
	   * Adds the optional attributes for the element about to start, so callers invoke it just
	   * before startFqElement. The tag is the parser's type id, which a YAML parser fills from
	   * explicit tags; the IfNotNull call skips untagged values.
	   */
	  public void addAttributes(final AttributeAdapter aa, ParserBase parser) throws IOException {
	    if (withLine) {
	      aa.addAttribute("line", parser.getCurrentLocation().getLineNr());
	    }
	    if (withTag) {
	      aa.addAttributeIfNotNull("tag", (String) parser.getTypeId());
	    }
	  }

	  public static String NAMESPACE = "http://www.w3.org/2005/xpath-functions";
	  String prefix = "json";
	  @Override
	  public void runOn(ContentHandler ch) throws SAXException, IOException {

	    try (Reader reader = source.openReader()) {
	      ParserBase parser = createParser(reader);
	      // Nesting depth, raised on each object or array start and lowered on each end. Example:
	      // {"a":[1]} goes 1, 2, back to 1, then 0 after END_OBJECT, which ends the loop.
	      int level = 0;
	      final AttributeAdapter aa = new AttributeAdapter(ch);
	      aa.startDocument();
	      aa.startPrefixMapping(prefix, NAMESPACE);
	      // A do-while, so a top-level scalar still yields its one element; depth stays 0 and the
	      // loop ends right after it.
	      do {
	        JsonToken token = parser.nextToken();

	        switch (token) {
	          case END_ARRAY:
	            
	            aa.endFqElement(NAMESPACE, prefix, "array");
	            level--;
	            break;
	          case START_OBJECT: 
	            addAttributes(aa, parser);

	            aa.startFqElement(NAMESPACE, prefix, "map");
	            level++;
	            break;
	          case END_OBJECT:
	            aa.endFqElement(NAMESPACE, prefix, "map");
	            level--;
	            break;

	          case FIELD_NAME:
            
	            // The key goes to the adapter ahead of the next value's element start, the same
	            // order addAttributes uses, so it becomes that element's key attribute.
	            aa.addAttribute("key", parser.getCurrentName());
	            break;

	          case START_ARRAY:
	            addAttributes(aa, parser);

	            aa.startFqElement(NAMESPACE, prefix, "array");
	            level++;
	            break;

	          case VALUE_NULL:
	            addAttributes(aa, parser);
	            aa.startFqElement(NAMESPACE, prefix, "null");
	            aa.endFqElement(NAMESPACE, prefix, "null");
	            break;

	          case VALUE_TRUE:
	          case VALUE_FALSE: 
	            addAttributes(aa, parser);
	            aa.startFqElement(NAMESPACE, prefix, "boolean");
	            // asString gives the token's literal text, true or false.
	            aa.text(token.asString());
	            aa.endFqElement(NAMESPACE, prefix, "boolean");
	            break;

	          case VALUE_NUMBER_FLOAT:
	          case VALUE_NUMBER_INT: 
	            addAttributes(aa, parser);
	            aa.startFqElement(NAMESPACE, prefix, "number");
	            // The number is emitted as the parser's text form, not as a converted numeric
	            // value.
	            aa.text(parser.getValueAsString());
	            aa.endFqElement(NAMESPACE, prefix, "number");
	            break;

	          case VALUE_STRING:
	            addAttributes(aa, parser);
	            aa.startFqElement(NAMESPACE, prefix, "string");
	            aa.text(parser.getText());
	            aa.endFqElement(NAMESPACE, prefix, "string");
	            break;
	        }
	      } while (level>0);
	      aa.endPrefixMapping(prefix);
	      aa.endDocument();
	    }

	  }

	  protected abstract ParserBase createParser(Reader reader) throws IOException;

}
