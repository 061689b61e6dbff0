package de.zenvilix.rxml.api;

/**
 * A {@link Resource} represents data that is backed by a Stream or SAX-based datastructures. Sequential reading and re-reading is supported.
 * 
 */
public interface Resource {

	/**
	 * @return the sourceInfo (such as an URL or Filesystem path)
	 */
	public SourceInfo getSourceInfo();

}
