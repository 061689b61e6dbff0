package de.zenvilix.rxml.api;

/**
 * a collection of basic information about the source
 * 
 */
public interface SourceInfo {

}
