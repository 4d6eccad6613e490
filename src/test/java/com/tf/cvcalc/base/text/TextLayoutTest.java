package com.tf.cvcalc.base.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.StyleTable;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TextLayoutTest {

    static final CellFormat F = new CellFormat("DejaVu Sans", Font.PLAIN, 12, 0, 0, false, CellFormat.SCRIPT_NONE);

    /** The text of each line, its runs joined. */
    static String[] lines(Paragraph paragraph) {
        List texts = new ArrayList();
        char[] chars = paragraph.getChars();
        for (int i = 0; i < paragraph.getLineCount(); i++) {
            StringBuffer text = new StringBuffer();
            TextLine line = paragraph.getLine(i);
            for (int s = 0; s < line.getSegmentCount(); s++) {
                TextSegment segment = line.getSegments()[s];
                for (int r = 0; r < segment.getCount(); r++) {
                    text.append(chars, segment.getItem(r).getStart(), segment.getItem(r).getLength());
                }
            }
            texts.add(text.toString());
        }
        return (String[]) texts.toArray(new String[0]);
    }

    private static Paragraph layout(String text, boolean plain, int width) {
        return new TextLayout().layoutWithFlag(null, text.toCharArray(), false, null, F, (short) 0, null, 0,
                plain, width, false, false, width);
    }

    private static String shortened(TextLayout layout, String number, int width) {
        return lines(layout.layoutWithContext(null, number.toCharArray(), true, null, F, (short) 0, null, 0,
                false, width, false, false, width, (short) 1, null))[0];
    }

    @Test
    public void wrapsWordsAtTheCellWidth() {
        Paragraph paragraph = layout("The quick brown fox jumps over the lazy dog", true, 60);
        assertArrayEquals(new String[] { "The", "quick", "brown", "fox jumps", "over the", "lazy dog" },
                lines(paragraph));
        for (int i = 0; i < paragraph.getLineCount(); i++) {
            assertEquals(true, paragraph.getLine(i).getMargins().getAdvance() <= 60);
        }
        assertArrayEquals(new String[] { "abcdefgh", "ijklmnop" }, lines(layout("abcdefghijklmnop", true, 60)));
    }

    @Test
    public void breaksLinesAtNewlines() {
        assertArrayEquals(new String[] { "one", "two three" }, lines(layout("one\ntwo three", false, 200)));
        assertArrayEquals(new String[] { "one", "two three" }, lines(layout("one\ntwo three", true, 200)));
    }

    @Test
    public void readsEscapes() {
        Paragraph paragraph = layout("\uffff*-12", false, 100);
        assertEquals(0, paragraph.getLeadingItem().getStart());
        assertEquals(3, paragraph.getLeadingItem().getLength());

        paragraph = layout("ab\uffff_xcd", false, 100);
        TextRun padding = paragraph.getLine(0).getLastSegment().getItem(1);
        assertEquals(2, padding.getStart());
        assertEquals(3, padding.getLength());
        assertEquals(F.getFontMetrics(100).charWidth('x'), padding.getWidth(), 0);

        assertEquals(new Color(0x0000ff), layout("\uffffc\u0000\u00ffhi", false, 100).color);
    }

    @Test
    public void laysOutStyledSpansInTheirFormats() {
        StyleTable styles = new StyleTable();
        CellFormat big = new CellFormat("DejaVu Sans", Font.PLAIN, 24, 0, 0, false, CellFormat.SCRIPT_NONE);
        short small = styles.intern(F);
        short large = styles.intern(big);
        TextSpan[] spans = { new TextSpan((short) 0, small), new TextSpan((short) 3, large) };
        Paragraph paragraph = new TextLayout().layoutWithFlag(styles, "ab BIG".toCharArray(), false, null, F,
                (short) 0, spans, 0, false, 200, false, false, 200);
        assertArrayEquals(new String[] { "ab BIG" }, lines(paragraph));
        TextLine line = paragraph.getLine(0);
        assertSame(F, line.getSegments()[0].getFormat());
        assertSame(big, line.getLastSegment().getFormat());
        assertSame(big, line.getDominantFormat());
    }

    @Test
    public void dropsTheTrailingSpaceBeforeAStyledSpan() {
        StyleTable styles = new StyleTable();
        short plain = styles.intern(F);
        TextSpan[] spans = { new TextSpan((short) 0, plain), new TextSpan((short) 5,
                styles.intern(new CellFormat("DejaVu Serif", Font.BOLD, 20, 0, 0, false, CellFormat.SCRIPT_NONE))),
                new TextSpan((short) 9, plain) };
        Paragraph paragraph = new TextLayout().layoutWithFlag(styles, "mild WILD mild".toCharArray(), false, null, F,
                (short) 0, spans, 0, true, 80, false, false, 80);
        assertEquals("mild", lines(paragraph)[0]);
        assertEquals(layout("mild WILD", true, 30).getLine(0).getMargins().getAdvance(),
                paragraph.getLine(0).getMargins().getAdvance(), 0);
    }

    @Test
    public void measuresEachRunInItsOwnFont() {
        StyleTable styles = new StyleTable();
        CellFormat base = new CellFormat("DejaVu Sans", Font.BOLD, 12, 0, 0, false, CellFormat.SCRIPT_NONE);
        CellFormat big = new CellFormat("DejaVu Sans", Font.PLAIN, 24, 0, 0, false, CellFormat.SCRIPT_NONE);
        FontRenderContext context = new FontRenderContext(null, true, true);
        TextSpan[] spans = { new TextSpan((short) 0, styles.intern(big)) };
        Paragraph paragraph = new TextLayout().layoutWithContext(styles, "Wide".toCharArray(), false, null, base,
                (short) 0, spans, 0, false, 200, false, false, 200, (short) 0, context);
        assertEquals(big.getFont().getStringBounds("Wide", context).getWidth(),
                paragraph.getLine(0).getMargins().getAdvance(), 0.01);
    }

    @Test
    public void shortensNumbersThatDoNotFit() {
        TextLayout layout = new TextLayout();
        assertEquals("1E+19", shortened(layout, "12345678901234567890", 40));
        assertEquals("1.2E+19", shortened(layout, "12345678901234567890", 60));
        assertEquals("-1.2E+19", shortened(layout, "-12345678901234567890", 60));
        assertEquals("10", shortened(layout, "9.96", 20));
        assertEquals("-10", shortened(layout, "-9.96", 20));
        assertEquals("-1", shortened(layout, "-0.96", 20));
        assertEquals("1E-4", shortened(layout, "9.9999999E-5", 40));
        assertEquals("1234.57", shortened(layout, "1234.5678", 60));
        assertEquals("4.9E+12", shortened(layout, "4.87E+12", 56));
        assertEquals("8E-9", shortened(layout, "7.5E-9", 38));
        assertEquals(" 4.9E+12", shortened(layout, " 4.87E+12", 56));
        assertEquals(" 1234.57", shortened(layout, " 1234.5678", 60));

        Paragraph plain = layout.layoutWithFlag(null, "12345678901234567890".toCharArray(), true, null, F,
                (short) 0, null, 0, false, 40, false, false, 40);
        assertArrayEquals(new String[] { "12345678901234567890" }, lines(plain));
    }

    @Test
    public void breaksRightToLeftTextThatFitsAtItsNewlines() {
        StyleTable styles = new StyleTable();
        TextSpan[] spans = { new TextSpan((short) 0, styles.intern(F)) };
        String[] texts = { "Sum\n\u05e1\u05db\u05d5\u05dd", "a\nb\n\u05e9\u05dc\u05d5\u05dd",
                "ab \u05d0\u05d1\n\u05d2\u05d3 cd" };
        String[][] expected = { { "Sum", "\u05e1\u05db\u05d5\u05dd" }, { "a", "b", "\u05e9\u05dc\u05d5\u05dd" },
                { "\u05d0\u05d1 ab", "cd \u05d2\u05d3" } };
        for (int i = 0; i < texts.length; i++) {
            assertArrayEquals(texts[i], expected[i], lines(new TextLayout().layoutWithFlag(styles,
                    texts[i].toCharArray(), false, null, F, (short) 0, spans, 268435456, false, 300, false, false, 300)));
        }
    }

    @Test
    public void wrapsRightToLeftTextAcrossNewlines() {
        StyleTable styles = new StyleTable();
        TextSpan[] spans = { new TextSpan((short) 0, styles.intern(F)) };
        String[] texts = { "e\n\u05d3\u05d4", "5\n  :ab" };
        for (int i = 0; i < texts.length; i++) {
            Paragraph paragraph = new TextLayout().layoutWithFlag(styles, texts[i].toCharArray(), false, null, F,
                    (short) 0, spans, 268435456, false, 20, false, false, 20);
            int[] seen = new int[texts[i].length()];
            for (int l = 0; l < paragraph.getLineCount(); l++) {
                TextSegment[] segments = paragraph.getLine(l).getSegments();
                for (int s = 0; s < paragraph.getLine(l).getSegmentCount(); s++) {
                    for (int r = 0; r < segments[s].getCount(); r++) {
                        TextRun run = segments[s].getItem(r);
                        for (int c = run.getStart(); c < run.getStart() + run.getLength(); c++) {
                            seen[c]++;
                        }
                    }
                }
            }
            for (int c = 0; c < seen.length; c++) {
                assertEquals(texts[i] + " at " + c, " \n".indexOf(texts[i].charAt(c)) == -1 ? 1 : seen[c], seen[c]);
            }
            assertEquals(2, paragraph.getLineCount());
        }
    }
}
