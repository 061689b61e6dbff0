package de.zenvilix.rxml.util;

/**
 * Utility-Class for Exceptions.
 * 
 */
public class ExceptionFactory {

	/**
	 * Throws a {@link RuntimeException} with a given message.
	 * 
	 * @param message the message to pass to the {@link RuntimeException}
	 */
	public static void throwRuntimeException(String message) {
		// Unchecked, so callers need no throws clause; this method never returns normally.
		throw new RuntimeException(message);
	}

}
