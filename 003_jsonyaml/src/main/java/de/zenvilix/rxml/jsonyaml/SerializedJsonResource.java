/*
 * Writes the parent's events as JSON with a writer-based Jackson generator that quotes field
 * names. A negative indent gives compact output, while zero or more installs a pretty printer
 * indenting by that many spaces. withIndent returns a new resource and leaves this one unchanged.
 */
package de.zenvilix.rxml.jsonyaml;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.PrettyPrinter;
import com.fasterxml.jackson.core.base.GeneratorBase;
import com.fasterxml.jackson.core.io.IOContext;
import com.fasterxml.jackson.core.json.WriterBasedJsonGenerator;
import com.fasterxml.jackson.core.util.BufferRecycler;
import com.fasterxml.jackson.core.util.DefaultIndenter;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;

import de.zenvilix.rxml.api.SaxResource;

import java.io.IOException;
import java.io.Writer;

public class SerializedJsonResource extends AbstractSerializedResource {

	public SerializedJsonResource(SaxResource parent, int indent) {
		super(parent);
		this.indent = indent;
	}
	public SerializedJsonResource(SaxResource parent) {
		this(parent,-1);
	}

	/**
	 * set the indentation for the Serialized Json, with a negative value meaning no pretty printing and
	 * zero or positive meaning line breaks and indentation.
	 */
	public SerializedJsonResource withIndent(int indent) {
		return new SerializedJsonResource(parent, indent);
	}

	/**
	 * Indentation width in spaces; the one-argument constructor uses -1, which means compact
	 * output.
	 */
	protected final int indent;

	@Override
	protected GeneratorBase createGenerator(Writer writer) throws IOException {

		// No content reference, and the writer is not marked as a resource the context manages.
		IOContext ioContext = new IOContext(new BufferRecycler(), null, false);
		// Only field-name quoting is enabled; every other generator feature stays off.
		int flags = JsonGenerator.Feature.QUOTE_FIELD_NAMES.getMask();
		WriterBasedJsonGenerator writerBasedJsonGenerator = new WriterBasedJsonGenerator(ioContext, flags, null, writer,
				'"');

		if (indent >= 0) {
			writerBasedJsonGenerator.setPrettyPrinter(configurePrettyPrinter());
		}
		return writerBasedJsonGenerator;
	}

	protected PrettyPrinter configurePrettyPrinter() {
		// Builds the indent unit: indent 2 gives two spaces, and indent 0 still breaks lines but
		// does not indent.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < indent; i++) {
			sb.append(" ");
		}

		DefaultIndenter defaultIndenter = new DefaultIndenter().withIndent(sb.toString());


		return new DefaultPrettyPrinter() {
			{
				// Separates names from values by a colon and one space, and uses the line-breaking
				// indenter for arrays as well as objects.
				_objectFieldValueSeparatorWithSpaces = ": ";
				_objectIndenter = _arrayIndenter = defaultIndenter;

			}
		};
	}

}
