/*
 * Replacement for the host program's LabelControl, written for this library's build:
 * a plain Swing label.
 */
package com.tf.common.control;

import javax.swing.JLabel;

public class LabelControl extends JLabel {

    public LabelControl(String text) {
        super(text);
    }
}
