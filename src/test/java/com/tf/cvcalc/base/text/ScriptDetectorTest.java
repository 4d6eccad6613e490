/*
 * Expects getFallbackFont to give null when the named font can show the char, and otherwise the
 * name of a font that can.
 */
package com.tf.cvcalc.base.text;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Font;

import org.junit.Test;

public class ScriptDetectorTest {

    @Test
    public void fallsBackOnlyForScriptsTheFontLacks() {
        assertNull(ScriptDetector.getFallbackFont('\u03b1', "DejaVu Sans"));
        assertNull(ScriptDetector.getFallbackFont('a', "KacstOne"));
        assertNull(ScriptDetector.getFallbackFont('\u0627', "KacstOne"));

        String greek = ScriptDetector.getFallbackFont('\u03b1', "KacstOne");
        // The fallback is judged by whether its font displays the char, not by its name.
        assertTrue(new Font(greek, Font.PLAIN, 12).canDisplay('\u03b1'));
        assertNotNull(ScriptDetector.getFallbackFont('\uac00', "DejaVu Sans"));
    }
}
