/*
 * Checks that SdkException keeps the message given to its constructor.
 */
package com.s.error;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SdkExceptionTest {

    @Test
    public void carriesItsMessage() {
        assertEquals("No kernel", new SdkException("No kernel").getMessage());
    }
}
