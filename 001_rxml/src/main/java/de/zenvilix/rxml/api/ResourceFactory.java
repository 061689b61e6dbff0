package de.zenvilix.rxml.api;

/**
 * A Resource Factory can be used to create and instantiate different {@link Resource} Objects.
 * 
 */
public interface ResourceFactory {

	/**
	 * @return an empty/new StreamResource
	 */
	public StreamResource createStreamResource();


	/**
	 * @return an empty/new SaX ContentGenerator Buffer Resource
	 */
	public SaxResource createSaxResource();

}
