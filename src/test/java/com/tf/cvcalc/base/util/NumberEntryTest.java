/*
 * Drives NumberParser over typed entries and checks three results it reports for each: the number,
 * the index of the display format it chose and whether that format was explicit. Other cases cover
 * grouping after a leading sign or space, full-width characters, a German currency entry that adds
 * its pattern to the FormatRegistry, entries that must be rejected, and FractionParser on mixed
 * numbers.
 */
package com.tf.cvcalc.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.tf.cvcalc.base.format.FormatRegistry;
import com.tf.cvcalc.base.format.NumberPatterns;

import java.text.ParseException;
import java.util.Locale;

import org.junit.Test;

public class NumberEntryTest {

    /**
     * Each call uses a fresh US parser and an empty registry, so no state is carried over from
     * earlier entries; the entry text is the failure message, and the value must match exactly.
     */
    private static void assertEntry(String text, double value, int format, boolean explicit) {
        NumberParser parser = new NumberParser(Locale.US);
        parser.parseInto(new FormatRegistry(), text.toCharArray());
        assertEquals(text, value, parser.getValue(), 0);
        assertEquals(text, format, parser.getFormat());
        assertEquals(text, explicit, parser.isExplicit());
    }

    @Test
    public void readsTypedNumbersWithTheirFormatIndexes() {
        assertEntry("1234", 1234, 0, false);
        assertEntry("-5", -5, 0, false);
        // Grouping picks format 3, or 4 with decimals; a dollar picks 6, or 8 with decimals; both
        // are explicit, while plain, percent and exponent entries are not.
        assertEntry("1,234", 1234, 3, true);
        assertEntry("1,234.5", 1234.5, 4, true);
        assertEntry("$5", 5, 6, true);
        assertEntry("$1,234.50", 1234.5, 8, true);
        // Parentheses make the value negative but keep the grouping format 3.
        assertEntry("(1,234)", -1234, 3, true);
        // The percent sign is expected to leave the value as typed, 50 rather than 0.5, with
        // format 9.
        assertEntry("50%", 50, 9, false);
        assertEntry("5.5%", 5.5, 10, false);
        assertEntry("1.5e3", 1500, 11, false);
        assertEntry("\uff11\uff12\uff13", 123, 0, false);
        // Seventeen digits are expected back as 12345678901234500, with the digits after the
        // fifteenth read as zeros.
        assertEntry("12345678901234567", 12345678901234500d, 0, false);
    }

    @Test
    public void groupingAfterSpacesDollarOrParenthesis() {
        // A grouped entry in parentheses with a dollar gets the currency format 6, not the
        // grouping format 3.
        assertEntry("($1,234)", -1234, 6, true);
        assertEntry("  1,234", 1234, 3, true);
        assertEntry("$ 1,234", 1234, 6, true);
    }

    @Test
    public void fullWidthDollar() {
        assertEntry("\uff04\uff15", 5, 6, true);
    }

    @Test
    public void fullWidthExponent() {
        assertEntry("\uff12\uff25\uff13", 2000, 11, false);
        assertEntry("\uff15\uff25\uff0d\uff12", 0.05, 11, false);
        // Validating a half-width E with a full-width minus must not throw.
        new NumberParser(Locale.US).validate("5E\uff0d2".toCharArray());
    }

    @Test
    public void localeCurrencyAddsItsPatternToTheRegistry() throws ParseException {
        NumberParser parser = new NumberParser(Locale.GERMANY);
        FormatRegistry formats = new FormatRegistry();
        // The German locale reads the dot as grouping and the comma as decimal separator; the euro
        // sign picks format 12 and puts the currency decimal pattern into slot 12.
        parser.parseInto(formats, "1.234,50 \u20ac".toCharArray());
        assertEquals(1234.5, parser.getValue(), 0);
        assertEquals(12, parser.getFormat());
        assertEquals(new NumberPatterns().getCurrencyDecimalPattern(), formats.getSlot(12));
        assertEquals(true, parser.isExplicit());
        assertEquals(1.5, parser.parse("1,5"), 0);
    }

    @Test
    public void rejectsMalformedEntries() {
        // Each entry must throw NumberFormatException; the entry that did not throw is the failure
        // message.
        String[] bad = { "1,23", "0,123", "$$5", "5$", "5e", "", "5%5", "(5", "(5)6", "1.2.3", "--5", "abc" };
        for (int i = 0; i < bad.length; i++) {
            try {
                new NumberParser(Locale.US).parseInto(new FormatRegistry(), bad[i].toCharArray());
                fail(bad[i]);
            } catch (NumberFormatException expected) {
            }
        }
    }

    @Test
    public void readsFractions() {
        FractionParser parser = new FractionParser();
        assertEquals(0.75, parser.parseFraction("3/4".toCharArray()), 0);
        assertEquals(1.75, parser.parseFraction("1 3/4".toCharArray()), 0);
        // The minus covers the whole mixed number, giving -1.75 rather than -1 + 0.75.
        assertEquals(-1.75, parser.parseFraction("-1 3/4".toCharArray()), 0);
        assertEquals(1.75, parser.parseFraction("\uff11 \uff13\uff0f\uff14".toCharArray()), 0);
        // A number without a slash, alone or after a whole part, is rejected like any other
        // non-fraction.
        String[] bad = { "abc", "3", "1 3", "3/x" };
        for (int i = 0; i < bad.length; i++) {
            try {
                parser.parseFraction(bad[i].toCharArray());
                fail(bad[i]);
            } catch (NumberFormatException expected) {
            }
        }
    }
}
