/*
 * Replacement for the host program's FontFactory, written for this library's build:
 * only the member the library calls.
 */
package com.tf.common.font;

import java.awt.Font;

public class FontFactory {

    public static Font createFont(String name, int style, int size) {
        return new Font(name, style, size);
    }
}
