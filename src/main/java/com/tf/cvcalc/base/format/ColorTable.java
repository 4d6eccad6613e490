package com.tf.cvcalc.base.format;

import java.awt.Color;

/**
 * Answers the colour for a palette index.
 */
public interface ColorTable {

    /**
     * The valid index range is up to the implementation; CellFormat accepts 0 to 7.
     */
    Color getColor(int index);
}
