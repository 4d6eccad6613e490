/*
 * Pins CharUtil's folding of full-width forms in matching, searching and digit parsing, then
 * StringUtil's column names, joining, path stripping and blank test, and the codes LocaleCodes
 * gives for locales.
 */
package com.tf.cvcalc.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

public class CharAndStringHelpersTest {

    @Test
    public void foldsAndMatchesFullWidthForms() {
        assertEquals('A', CharUtil.toHalfWidth('\uff21'));
        assertArrayEquals("12a".toCharArray(), CharUtil.toHalfWidthChars("\uff11\uff12\uff41"));
        assertTrue(CharUtil.regionMatchesIgnoreCase("x\uff41\uff42c".toCharArray(), 1, "ABC"));
        assertFalse(CharUtil.regionMatches("ab".toCharArray(), 1, "bc"));
        assertEquals(2, CharUtil.indexOf("ab\uff0f".toCharArray(), 0, '/'));
        // Reads the two full-width digits from index 1 as 12.
        assertEquals(12, CharUtil.parseIntAt("x\uff11\uff12".toCharArray(), 1, 2));
        // Full-width 5 counts as a digit, so the first non-digit is x at index 3.
        assertEquals(3, CharUtil.indexOfNonDigit("1\uff152x".toCharArray(), 0));
    }

    @Test
    public void namesColumnsJoinsAndTestsBlank() {
        assertEquals("A", StringUtil.columnName(0));
        assertEquals("Z", StringUtil.columnName(25));
        assertEquals("AA", StringUtil.columnName(26));
        // Names are zero-based: 26 one-letter names plus 676 two-letter ones end at index 701, so
        // 702 is the first three-letter name.
        assertEquals("ZZ", StringUtil.columnName(701));
        assertEquals("AAA", StringUtil.columnName(702));
        // A space follows every element, the last one included.
        assertEquals("a b ", StringUtil.join(new String[] { "a", "b" }));
        assertEquals("", StringUtil.join(new String[] { "" }));
        // Both slash kinds count as directory separators.
        assertEquals("b.txt", StringUtil.stripDirectory("c:\\a/b.txt"));
        assertTrue(StringUtil.isBlank(" \n\u00a0"));
        assertTrue(StringUtil.isBlank(null));
        assertFalse(StringUtil.isBlank(" x"));
    }

    @Test
    public void mapsLocalesToCodes() {
        assertEquals("ko", LocaleCodes.getLocaleCode(Locale.KOREA));
        assertEquals("zh_CN", LocaleCodes.getLocaleCode(Locale.SIMPLIFIED_CHINESE));
        assertEquals("zh_TW", LocaleCodes.getLocaleCode(Locale.TRADITIONAL_CHINESE));
        assertEquals("uk", LocaleCodes.getLocaleCode(Locale.UK));
        assertEquals("es_MX", LocaleCodes.getLocaleCode(new Locale("es", "MX")));
        assertEquals("es", LocaleCodes.getLocaleCode(new Locale("es", "ES")));
        assertEquals("iw_IL", LocaleCodes.getLocaleCode(new Locale("iw", "IL")));
        // Hebrew given as he and as iw both come out as iw_IL.
        assertEquals("iw_IL", LocaleCodes.getLocaleCode(new Locale("he", "IL")));
        assertEquals("EN", LocaleCodes.getLocaleCode(Locale.US));
    }
}
