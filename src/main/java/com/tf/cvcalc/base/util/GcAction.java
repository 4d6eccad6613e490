/*
 * A Swing action labelled "GC" that calls System.gc() when performed, which only requests a
 * collection.
 */
package com.tf.cvcalc.base.util;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that GabageCollects.
 *
 */
class  GcAction extends AbstractAction{
    
    public GcAction(){
        super("GC");
    }
    
    public void actionPerformed(ActionEvent e){
        System.gc();
    }    
}
