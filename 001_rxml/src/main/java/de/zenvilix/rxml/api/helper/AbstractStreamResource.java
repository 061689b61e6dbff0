package de.zenvilix.rxml.api.helper;

import de.zenvilix.rxml.api.StreamResource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * A {@link AbstractStreamResource} is an abstract Helper class for simple Implementations of the {@link StreamResource}-Interface. Subclasses provide
 * {@link #openReader()} and {@link #writeOn(Writer)}; everything else is derived from {@link #writeOn(Writer)}, in UTF-8.
 * 
 */
public abstract class AbstractStreamResource extends AbstractResource implements StreamResource {

	@Override
	public InputStream openStream() throws IOException {
		// Renders the whole content into memory through writeOn on every call, then encodes it as
		// UTF-8.
		return new ByteArrayInputStream(getContentAsString().getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void writeOn(final OutputStream out) throws IOException {
		Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
		// Flushing is required because OutputStreamWriter buffers; without it, bytes may never
		// reach out. The writer is not closed, so the caller's stream stays open.
		writeOn(writer);
		writer.flush();
	}

	@Override
	public CharSequence getContent() throws IOException {
		StringWriter writer = new StringWriter();
		writeOn(writer);
		// Returns the writer's buffer directly instead of making a String copy.
		return writer.getBuffer();
	}

	@Override
	public String getContentAsString() throws IOException {
		return getContent().toString();
	}

	/**
	 * @return a Reader over {@link #openStream()}
	 * @throws IOException if the stream cannot be opened.
	 */
	protected Reader openReaderFromInputStream() throws IOException {
		// Decodes as UTF-8, matching the encoding used by openStream.
		return new InputStreamReader(openStream(), StandardCharsets.UTF_8);
	}

}
