/*
 * Checks that searchInJson finds a key holding an object even when an earlier match of that key
 * holds a number.
 */
package com.sydalor.expressoil5minutes.api;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FunctionTest {
    @Test
    public void searchInJsonLooksPastAMatchThatHoldsNoObject() {
        assertTrue(new Function().searchInJson("{\"data\":1,\"info\":{\"data\":{}}}", "\"data\":"));
    }
}
