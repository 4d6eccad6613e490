/*
 * Holds one measured word waiting to be placed on a line: its character offset, length and pixel
 * width, each narrowed to short, along with its style and font metrics.
 */
package com.tf.cvcalc.base.text;

import com.tf.cvcalc.base.format.CellFormat;

import java.awt.FontMetrics;

class BufferedWord {
	protected short startOffset;
    protected short length;
    protected short width;
    protected FontMetrics fontMetrics;
    protected FontMetrics baseMetrics;
    protected CellFormat style;
    private final SegmentLayout owner;
    
    BufferedWord(SegmentLayout segmentLayout, int startOffset, int length, int width, 
                 CellFormat style, FontMetrics fontMetrics, FontMetrics baseMetrics) {
        owner = segmentLayout;
        set(startOffset, length, width, style, fontMetrics, baseMetrics);
    }

    /**
     * Overwrites every field, so SegmentList can reuse the same object after a reset instead of
     * allocating a new one.
     */
    final void set(int startOffset, int length, int width, CellFormat style, 
                    FontMetrics fontMetrics, FontMetrics baseMetrics) {
        this.startOffset = (short)startOffset;
        this.length = (short)length;
        this.width = (short)width;
        this.style = style;
        this.fontMetrics = fontMetrics;
        this.baseMetrics = baseMetrics;
    }

}
