/*
 * Replacement for the host program's PaintableFont, written for this library's build:
 * a java.awt.Font that draws a string in itself.
 */
package com.tf.common.font;

import java.awt.Font;
import java.awt.Graphics2D;

public class PaintableFont extends Font {

    public PaintableFont(String name, int style, int size) {
        super(name, style, size);
    }

    public void drawString(Graphics2D g, String text, float x, float y) {
        Font old = g.getFont();
        g.setFont(this);
        g.drawString(text, x, y);
        g.setFont(old);
    }

    /**
     * Never equal to a plain Font, so the FontMetrics cached for this font answer this font.
     */
    public boolean equals(Object obj) {
        return obj instanceof PaintableFont && super.equals(obj);
    }
}
