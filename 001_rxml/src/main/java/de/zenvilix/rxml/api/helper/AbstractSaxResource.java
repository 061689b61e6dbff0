package de.zenvilix.rxml.api.helper;

import de.zenvilix.rxml.api.SaxResource;

/**
 * A {@link AbstractSaxResource} is an abstract Helper class for simple Implementations of the {@link SaxResource}-Interface.
 * 
 */
public abstract class AbstractSaxResource extends AbstractResource implements SaxResource {

}
