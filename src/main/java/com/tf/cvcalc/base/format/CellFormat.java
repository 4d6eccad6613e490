package com.tf.cvcalc.base.format;

import com.tf.common.font.FontCache;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * The font and text attributes of one cell or run, and the palette its colour index points into.
 */
public class CellFormat implements ColorTable {

    public static final byte SCRIPT_NONE = 0;
    public static final byte SCRIPT_SUPER = 1;
    public static final byte SCRIPT_SUB = 2;

    /**
     * Only indexes 0 to 7 are valid; getColor throws ArrayIndexOutOfBoundsException for any other.
     */
    private static final Color[] palette = { Color.black, Color.white, Color.red, Color.green,
            Color.blue, Color.yellow, Color.magenta, Color.cyan };

    /**
     * One shared 1x1 graphics serves only to measure fonts; every use is synchronized on it
     * because instances may be measured from several threads.
     */
    private static final Graphics2D measuring = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)
            .createGraphics();

    private final Font font;
    private final int colorIndex;
    private final int underline;
    private final boolean strikeout;
    private final byte script;

    /**
     * @param underline 0 none, 1 single, 2 double, 33 single accounting, 34 double accounting
     * @param script SCRIPT_NONE, SCRIPT_SUPER (raised from the baseline) or SCRIPT_SUB (lowered)
     */
    public CellFormat(String fontName, int style, int size, int colorIndex, int underline,
            boolean strikeout, byte script) {
        this.font = FontCache.getFont(fontName, style, size);
        this.colorIndex = colorIndex;
        this.underline = underline;
        this.strikeout = strikeout;
        this.script = script;
    }

    /**
     * The metrics of this format's font; the paragraph width callers pass does not change them.
     */
    public FontMetrics getFontMetrics(float width) {
        synchronized (measuring) {
            return measuring.getFontMetrics(font);
        }
    }

    public Font getFont() {
        return font;
    }

    public int getFontSize() {
        return font.getSize();
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public int getUnderline() {
        return underline;
    }

    public boolean isStrikeout() {
        return strikeout;
    }

    public boolean isSuperscript() {
        return script == SCRIPT_SUPER;
    }

    public boolean isSubscript() {
        return script == SCRIPT_SUB;
    }

    /**
     * True exactly when the format is superscript, as isVerticalBottom is exactly subscript.
     */
    public boolean isVerticalCenter() {
        return script == SCRIPT_SUPER;
    }

    public boolean isVerticalBottom() {
        return script == SCRIPT_SUB;
    }

    public Color getColor(int index) {
        return palette[index];
    }
}
