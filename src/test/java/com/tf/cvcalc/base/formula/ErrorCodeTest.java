/*
 * Checks that ErrorCode reads each of the seven error texts whatever its case, maps it to its
 * message and table code and back, and that near misses read as no error.
 */
package com.tf.cvcalc.base.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ErrorCodeTest {

    private static final String[] TEXTS = { "#DIV/0!", "#N/A", "#NAME?", "#NULL!", "#NUM!", "#REF!", "#VALUE!" };
    /**
     * Paired with TEXTS by position.
     */
    private static final byte[] TABLE_CODES = { 0x07, 0x2A, 0x1D, 0x00, 0x24, 0x17, 0x0F };

    @Test
    public void readsEachErrorTextInAnyCaseWithItsMessageAndTableCode() {
        for (int i = 0; i < TEXTS.length; i++) {
            ErrorCode error = ErrorCode.parse(TEXTS[i].toLowerCase());
            assertEquals(TEXTS[i], error.getMessage());
            assertEquals(TABLE_CODES[i], error.getTableCode());
            assertEquals(error, ErrorCode.parse(TEXTS[i]));
            assertEquals(error, ErrorCode.fromCode(TABLE_CODES[i]));
            assertEquals(TEXTS[i], new String(ErrorCode.getMessageChars(TABLE_CODES[i])));
        }
    }

    @Test
    public void otherTextIsNoErrorValue() {
        // A trailing space, extra letters or a missing # all give null, so only the whole text
        // matches.
        assertNull(ErrorCode.parse("#N/A "));
        assertNull(ErrorCode.parse("#NUMBER"));
        assertNull(ErrorCode.parse("DIV/0!"));
        assertNull(ErrorCode.parse(""));
    }
}
