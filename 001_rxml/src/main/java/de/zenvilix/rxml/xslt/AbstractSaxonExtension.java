/*
 * Defines one callback through which an implementation installs itself into a given Saxon
 * Configuration.
 */
package de.zenvilix.rxml.xslt;

import net.sf.saxon.Configuration;

public interface AbstractSaxonExtension {
	void install(final Configuration configuration);
}
