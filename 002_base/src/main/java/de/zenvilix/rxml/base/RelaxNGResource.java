/*
 * Checks a SAX document against a RelaxNG schema while passing its events on to a caller's
 * handler. Each runOn call builds a fresh validator from the schema stream, then replays the
 * wrapped document through a handler that forks every event to both the validator and the caller.
 * Validation errors end the run as SAXExceptions. If the document supplied a locator, the line and
 * column are printed to standard error before the exception is rethrown.
 */
package de.zenvilix.rxml.base;

import com.thaiopensource.util.PropertyMap;
import com.thaiopensource.util.PropertyMapBuilder;
import com.thaiopensource.validate.IncorrectSchemaException;
import com.thaiopensource.validate.Schema;
import com.thaiopensource.validate.SchemaReader;
import com.thaiopensource.validate.ValidateProperty;
import com.thaiopensource.validate.Validator;
import com.thaiopensource.validate.auto.AutoSchemaReader;
import com.thaiopensource.validate.rng.CompactSchemaReader;
import com.thaiopensource.xml.sax.DraconianErrorHandler;
import com.thaiopensource.xml.sax.ForkContentHandler;
import com.thaiopensource.xml.sax.Jaxp11XMLReaderCreator;

import de.zenvilix.rxml.api.SaxResource;
import de.zenvilix.rxml.api.StreamResource;
import de.zenvilix.rxml.api.helper.AbstractResource;

import java.io.IOException;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Validates the events of a SAX document against a RelaxNG schema while
 * forwarding them to a content handler.
 */
public class RelaxNGResource extends AbstractResource implements SaxResource {
	protected StreamResource schema;
	protected SaxResource document;
	/**
	 * When true, the schema is read in compact syntax; otherwise AutoSchemaReader detects the
	 * schema format itself.
	 */
	protected boolean isCompact;

	public RelaxNGResource(StreamResource schema, SaxResource document, boolean compact) {
		this.schema = schema;
		this.document = document;
		this.isCompact = compact;
	}

	protected PropertyMap getSchemaProperties() {
		PropertyMapBuilder builder = new PropertyMapBuilder();
		
		builder.put(ValidateProperty.XML_READER_CREATOR, new Jaxp11XMLReaderCreator());
		// The draconian handler turns the first schema or validation error into an exception
		// instead of collecting it.
		builder.put(ValidateProperty.ERROR_HANDLER, new DraconianErrorHandler());
		
		return builder.toPropertyMap();
	}

	protected Validator getValidator() throws IOException, SAXException {
		PropertyMap options = getSchemaProperties();
		SchemaReader reader = isCompact ? CompactSchemaReader.getInstance() : new AutoSchemaReader();
		// A new stream is opened on every call, so the schema resource must be readable more than
		// once.
		InputSource schemaInput = new InputSource(this.schema.openStream());

		try {
			Schema s = reader.createSchema(schemaInput, options);
			return s.createValidator(options);
		}
		catch (IncorrectSchemaException e) {
			// Wrapped so that callers only see SAXException or IOException.
			throw new SAXException(e);
		}
	}

	@Override
	public void runOn(ContentHandler handler) throws SAXException, IOException {
		Validator v = getValidator();

		// remembers the document locator so validation errors can report their position
		final Locator[] locatorHolder = new Locator[1];

		ContentHandler validatorHandler = v.getContentHandler();
		try {
			// Every event goes to both the validator and the caller's handler, so output is
			// produced while it is being checked.
			document.runOn(new ForkContentHandler(validatorHandler, handler) {
				@Override
				public void setDocumentLocator(Locator locator) {
					super.setDocumentLocator(locator);
					locatorHolder[0] = locator;
				}
			});
		}
		catch (SAXException ex) {
			// This is null if the document never called setDocumentLocator; in that case the
			// exception propagates without a printed position.
			if (locatorHolder[0] != null) {
				Locator loc = locatorHolder[0];
				System.err.println(ex.getMessage() + "@Location: " + loc.getLineNumber() + ":" + loc.getColumnNumber());
			}
			throw ex;
		}
	}
}
