package com.tf.cvcalc.base.format;

import com.tf.cvcalc.base.util.ObjectTable;

/**
 * The cell formats of a paragraph's styled spans; a span's style index is the index that intern
 * gave its format.
 */
public class StyleTable extends ObjectTable {

    public Object getStyle(short index) {
        return getSlot(index);
    }

    /**
     * Throws ClassCastException when the slot holds anything but a CellFormat; getStyle returns it
     * uncast.
     */
    public CellFormat getFormat(short index) {
        return (CellFormat) getSlot(index);
    }
}
