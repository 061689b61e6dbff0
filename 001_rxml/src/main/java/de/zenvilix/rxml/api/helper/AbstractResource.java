package de.zenvilix.rxml.api.helper;

import de.zenvilix.rxml.api.Resource;
import de.zenvilix.rxml.api.SourceInfo;

/**
 * A {@link AbstractResource} is an abstract Helper class for simple Implementations of the {@link Resource}-Interface.
 * 
 */
public abstract class AbstractResource implements Resource {

	/** the sourceInfo, set by subclasses where known */
	protected SourceInfo sourceInfo;

	@Override
	public SourceInfo getSourceInfo() {
		// Null unless a subclass has set sourceInfo, so callers must handle an unknown source.
		return sourceInfo;
	}

}
