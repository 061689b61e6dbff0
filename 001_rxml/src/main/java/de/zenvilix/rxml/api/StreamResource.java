package de.zenvilix.rxml.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * A {@link StreamResource} handles data that can be read from or written to a Stream.
 * 
 */
public interface StreamResource extends Resource {

	/**
	 * Open a new Reader to this Resource (where apliccable).
	 * 
	 * @return the Reader
	 * @throws IOException if the underlying {@link InputStream} cannot be opened.
	 */
	public Reader openReader() throws IOException;

	/**
	 * Open a new InputStream to this Resource.
	 * 
	 * @return the InputStream
	 * @throws IOException if the underlying {@link InputStream} cannot be opened.
	 */
	public InputStream openStream() throws IOException;

	/**
	 * Write this Resource into the given Stream
	 * 
	 * @param out the output stream to write into
	 * @throws IOException if the underlying source cannot be opened.
	 */
	public void writeOn(final OutputStream out) throws IOException;

	/**
	 * Write this Resource into the given Writer
	 * 
	 * @param out the writer to write into
	 * @throws IOException if the underlying source cannot be opened.
	 */
	public void writeOn(final Writer out) throws IOException;

	/**
	 * Access the in-memory Content/Image of this Resource (where apliccable). Convenience Method. Note, that this Method is totally Memory-Insensitive and can cause OutOfMemoryErrors
	 * 
	 * @return the content
	 * @throws IOException if the underlying source cannot be opened.
	 */
	public CharSequence getContent() throws IOException;

	/**
	 * Access the in-memory Content/Image of this Resource AS String (where apliccable). Convenience Method. Note, that this Method is totally Memory-Insensitive and can cause
	 * OutOfMemoryErrors
	 * 
	 * @return the content
	 * @throws IOException if the underlying source cannot be opened.
	 */
	public String getContentAsString() throws IOException;

}
