package com.tf.cvcalc.base.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.StyleTable;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class TextRendererTest {

    static final Rectangle CELL = new Rectangle(10, 5, 100, 40);
    static final int LEFT = 8388608, CENTER = 16777216, RIGHT = 25165824, FILL = 33554432;
    static final int TOP = 0, BOTTOM = 1048576;

    private static CellFormat format(int style, int colorIndex, int underline) {
        return new CellFormat("DejaVu Sans", style, 12, colorIndex, underline, false, CellFormat.SCRIPT_NONE);
    }

    private static BufferedImage paint(String text, CellFormat format, int horizontal, int vertical,
            boolean fractional) {
        return paint(text, format, horizontal, vertical, fractional, (byte) 0);
    }

    private static BufferedImage paint(String text, CellFormat format, int horizontal, int vertical,
            boolean fractional, byte indent) {
        Paragraph paragraph = new TextLayout().layoutWithFlag(null, text.toCharArray(), false, null, format,
                (short) 0, null, 0, false, CELL.width, false, false, CELL.width);
        return paint(paragraph, format, horizontal, vertical, fractional, indent);
    }

    private static BufferedImage paint(Paragraph paragraph, CellFormat format, int horizontal, int vertical,
            boolean fractional, byte indent) {
        BufferedImage image = new BufferedImage(120, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 120, 50);
        if (fractional) {
            g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        }
        Rectangle clip = new Rectangle(0, 0, 120, 50);
        g.setClip(clip);
        TextAlignment alignment = new TextAlignment();
        alignment.set(horizontal, vertical, indent, (short) 0, false);
        TextRenderer renderer = new TextRenderer(clip, format);
        renderer.setZoom(1f);
        renderer.paint(g, paragraph, CELL, CELL, alignment);
        assertEquals(clip, g.getClip().getBounds());
        return image;
    }

    /** The bounds of all pixels that are not white. */
    private static Rectangle ink(BufferedImage image) {
        Rectangle bounds = null;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) != Color.white.getRGB()) {
                    if (bounds == null) {
                        bounds = new Rectangle(x, y, 1, 1);
                    } else {
                        bounds.add(new Rectangle(x, y, 1, 1));
                    }
                }
            }
        }
        return bounds;
    }

    private static boolean has(BufferedImage image, Color color) {
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) == color.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void placesTheTextByItsHorizontalAlignment() {
        CellFormat plain = format(Font.PLAIN, 0, 0);
        Rectangle left = ink(paint("ab", plain, LEFT, TOP, false));
        assertTrue(left.x >= CELL.x && left.x < CELL.x + 8);
        assertEquals(left.x + 19, ink(paint("ab", plain, LEFT, TOP, false, (byte) 1)).x);
        Rectangle right = ink(paint("ab", plain, RIGHT, TOP, false));
        assertTrue(right.x + right.width <= CELL.x + CELL.width && right.x + right.width > CELL.x + CELL.width - 8);
        Rectangle centre = ink(paint("ab", plain, CENTER, TOP, false));
        assertEquals(CELL.getCenterX(), centre.getCenterX(), 2);
        Rectangle fill = ink(paint("ab", plain, FILL, TOP, false));
        assertTrue(fill.width > 5 * left.width && fill.x + fill.width <= CELL.x + CELL.width);
    }

    @Test(timeout = 5000)
    public void fillsNothingRepeatedlyWhenTheTextHasNoWidth() {
        assertEquals(null, ink(paint("", format(Font.PLAIN, 0, 0), FILL, TOP, false)));
    }

    @Test
    public void placesTheTextByItsVerticalAlignment() {
        CellFormat plain = format(Font.PLAIN, 0, 0);
        assertTrue(ink(paint("ab", plain, LEFT, TOP, false)).y < CELL.y + 8);
        Rectangle bottom = ink(paint("ab", plain, LEFT, BOTTOM, false));
        assertTrue(bottom.y + bottom.height > CELL.y + CELL.height - 8);
    }

    @Test
    public void placesEachLineBelowTheOneAboveByItsOwnHeight() {
        CellFormat plain = format(Font.PLAIN, 0, 0);
        StyleTable styles = new StyleTable();
        TextSpan[] spans = { new TextSpan((short) 0, styles.intern(plain)),
                new TextSpan((short) 6, styles.intern(new CellFormat("DejaVu Sans", Font.PLAIN, 28, 0, 0, false,
                        CellFormat.SCRIPT_NONE))) };
        Paragraph paragraph = new TextLayout().layoutWithFlag(styles, "small\nBIG".toCharArray(), false, null,
                plain, (short) 0, spans, 0, false, 70, false, false, 70);
        BufferedImage image = paint(paragraph, plain, LEFT, TOP, false, (byte) 0);
        Rectangle small = ink(paint("small", plain, LEFT, TOP, false));
        Rectangle all = ink(image);
        Rectangle big = ink(image.getSubimage(0, small.y + small.height, 120, 50 - small.y - small.height));
        assertEquals(2, TextLayoutTest.lines(paragraph).length);
        assertTrue(big.y > 0 && all.y == small.y);
    }

    @Test
    public void drawsUnderlinesBelowTheText() {
        int textBottom = ink(paint("ab", format(Font.PLAIN, 0, 0), LEFT, TOP, false)).height;
        assertTrue(ink(paint("ab", format(Font.PLAIN, 0, 1), LEFT, TOP, false)).height > textBottom);
        BufferedImage accounting = paint("ab", format(Font.PLAIN, 0, 34), LEFT, TOP, false);
        Rectangle ink = ink(accounting);
        int rules = 0;
        boolean inRule = false;
        for (int y = ink.y + textBottom; y < ink.y + ink.height; y++) {
            boolean row = accounting.getRGB(ink.x + 2, y) != Color.white.getRGB();
            if (row && !inRule) {
                rules++;
            }
            inRule = row;
        }
        assertEquals(2, rules);
    }

    @Test
    public void paintsInTheTableColourUnlessTheParagraphHasItsOwn() {
        CellFormat red = format(Font.PLAIN, 2, 0);
        assertTrue(has(paint("ab", red, LEFT, TOP, false), Color.red));
        BufferedImage blue = paint("\uffffc\u0000\u00ffab", red, LEFT, TOP, false);
        assertTrue(has(blue, Color.blue) && !has(blue, Color.red));
        BufferedImage blueFill = paint("\uffffc\u0000\u00ffab", red, FILL, TOP, false);
        assertTrue(has(blueFill, Color.blue) && !has(blueFill, Color.red));
    }

    @Test
    public void paintsBoldGlyphByGlyphWithFractionalMetrics() {
        Rectangle bold = ink(paint("ab", format(Font.BOLD, 0, 0), LEFT, TOP, true));
        assertTrue(bold.width > 10);
    }
}
