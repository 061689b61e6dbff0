/*
 * Writes a parent resource's SAX events as JSON or YAML through a Jackson generator that a
 * subclass builds in createGenerator. writeOn feeds those events into an anonymous handler that
 * reads the same vocabulary the parsed resources produce. Map and array elements open and close
 * objects and arrays, a key attribute becomes a field name, and the text of string, number,
 * boolean and null elements is buffered from start to end and written as one scalar. writeTag is
 * called before each value so a subclass can attach a tag; the base version does nothing.
 */
package de.zenvilix.rxml.jsonyaml;

import com.fasterxml.jackson.core.base.GeneratorBase;

import de.zenvilix.rxml.api.SaxResource;
import de.zenvilix.rxml.api.helper.AbstractStreamResource;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * represents serialized JSON and YAML documents; subclasses provide the construction of the exact generator.
 */
public abstract class AbstractSerializedResource extends AbstractStreamResource {
	
	public AbstractSerializedResource(SaxResource parent) {
		this.parent = parent;
	}

	protected SaxResource parent;

	/**
	 * Delegates to the inherited helper that builds a reader from this resource's input stream.
	 */
	public Reader openReader() throws IOException {
		return openReaderFromInputStream();
	}

  public void writeOn(Writer writer) throws IOException {
	  
    try {
      GeneratorBase gen = createGenerator(writer);
      parent.runOn(new DefaultHandler(){

        // a string builder to collect characters.
        protected StringBuilder sb = new StringBuilder();
        // True only between the start and end of a scalar element, so characters outside one, such
        // as whitespace between structural elements, are dropped.
        protected boolean inScalar=false;

        // Returns the buffered scalar text, empties the buffer and releases its capacity, and
        // leaves scalar mode.
        protected String flushText(){
          String text = sb.toString();
          sb.setLength(0);
          sb.trimToSize();
          inScalar=false;
          return text;
        }

        // Hook for namespace checks; as written every URI passes and only the local name decides
        // the output.
        protected  void checkUri(String uri){
          // nothing to check here.
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
          try {
            checkUri(uri);

            String key = attributes.getValue("key");
            // A keyed element is a map member, so its field name must be written before the value.
            // writeTag with null first clears any pending tag so it is not applied to the key.
            if (key != null) {
              writeTag(gen, null);
              gen.writeFieldName(key);
            }
            switch (localName) {
              case "map":
            	writeTag(gen, attributes.getValue("tag"));
                gen.writeStartObject();
                break;
              case "array":
            	writeTag(gen, attributes.getValue("tag"));
                gen.writeStartArray();
                break;
              case "string":
              case "number":
              case "boolean":
              case "null":
            	writeTag(gen, attributes.getValue("tag"));
                inScalar=true;
                sb.setLength(0);
                break;

              // An unknown name aborts the whole run, while endElement simply ignores unknown
              // names.
              default:
                throw new SAXException("Unknown tag: " + localName);
            }
          } catch (IOException ex) {
            throw new SAXException(ex);
          }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
          try {
            switch (localName) {
              case "map":
                gen.writeEndObject();
                break;
              case "array":
                gen.writeEndArray();
                break;
              case "string":
                gen.writeString(flushText());
                break;
              case "null":
                flushText();
                gen.writeNull();
                break;
              case "boolean":
                // parseBoolean yields true only for the text true, ignoring case; any other text
                // becomes false.
                gen.writeBoolean(Boolean.parseBoolean(flushText()));
                break;
              case "number":
                // The collected text is passed on unchanged as the number's written form.
                gen.writeNumber(flushText());
                break;
            }
          } catch (IOException ex) {
            throw new SAXException(ex);
          }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
          if (inScalar) {
            sb.append(ch, start, length);
          }
        }

        @Override
        public void endDocument() throws SAXException {
          super.endDocument();
          try {
            // The generator's buffered output reaches the writer when the parent's document ends;
            // the generator is flushed here, not closed.
            gen.flush();
          } catch (IOException e) {
            throw new SAXException(e);
          }
        }
        
      });
    } catch (SAXException ex) {
      // SAX failures, including I/O errors the handler wrapped, surface unchecked because writeOn
      // declares only IOException.
      throw new RuntimeException(ex);
    }
  }
  
  /**
   * No-op by default; a tag-aware subclass records the tag for the next value written.
   */
  protected void writeTag(GeneratorBase generator,String tag) {}

  protected abstract GeneratorBase createGenerator(Writer writer) throws IOException;


}
