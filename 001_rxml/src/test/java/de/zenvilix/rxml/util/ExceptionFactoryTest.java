/*
 * Checks that ExceptionFactory.throwRuntimeException throws a RuntimeException carrying the given
 * message unchanged.
 */
package de.zenvilix.rxml.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ExceptionFactoryTest {

	@Test
	public void throwsWithMessage() {
		RuntimeException ex = assertThrows(RuntimeException.class, () -> ExceptionFactory.throwRuntimeException("broken"));
		assertEquals("broken", ex.getMessage());
	}

}
