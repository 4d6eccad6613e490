/*
 * Checks the length and pixel conversions of UnitConverter: 28.35 points per 10 mm, 72 points per
 * inch, 1440 twips per inch, 20 twips per point, and pixels at SCREEN_DPI per inch.
 */
package com.tf.cvcalc.base.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitConverterTest {

    @Test
    public void convertsLengthsAndPixelsAtTheScreenResolution() {
        int dpi = UnitConverter.SCREEN_DPI;
        assertEquals(28.35, UnitConverter.mmToPoints(10), 1e-9);
        assertEquals(10, UnitConverter.pointsToMm(28.35), 1e-9);
        assertEquals(144, UnitConverter.inchesToPoints(2), 0);
        assertEquals(0.5, UnitConverter.pointsToInches(36), 0);
        assertEquals(dpi, UnitConverter.pointsToPixels(72, false));
        // Half an inch of pixels plus half a pixel is still expected to come back as 36 points
        // when the flag is true.
        assertEquals(36, UnitConverter.pixelsToPoints(dpi / 2.0 + 0.5, true));
        assertEquals(dpi, UnitConverter.twipsToPixels(1440));
        assertEquals(dpi / 2.0, UnitConverter.twipsToPixelsExact(720), 1e-9);
        assertEquals(1440, UnitConverter.pixelsToTwips(dpi));
        assertEquals(12.5, UnitConverter.twipsToPoints((short) 250), 0);
        assertEquals(250, UnitConverter.pointsToTwips(12.5));
    }
}
