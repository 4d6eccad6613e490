/*
 * A label whose preferred and maximum sizes both report the constructor's width and a height equal
 * to the top and bottom insets plus the font size, so layouts that honor maximum size cannot
 * stretch it.
 */
package com.tf.cvcalc.base.util;

import com.tf.common.control.LabelControl;

import java.awt.Dimension;
import java.awt.Insets;

/**
 * A component which's width is fixed.
 *
 */
public class FixedWidthComponent extends LabelControl{
    
    private int width = 100;
    
    public FixedWidthComponent(String text, int width){
        super(text);
        this.width = width;
    }
    
    public Dimension getPreferredSize(){
        Insets insets = getInsets();
        int fontsize = getFont().getSize();
        
        int height = insets.top + insets.bottom + fontsize;
        return new Dimension(width, height);
    }

    public Dimension getMaximumSize(){
        return getPreferredSize();
    }
    
}
