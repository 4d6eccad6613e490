/*
 * Replacement for the host program's TextUtil, written for this library's build:
 * only the member the library calls.
 */
package com.tf.common.util;

public class TextUtil {

    /**
     * The text as shown on one line: control characters become spaces.
     */
    public static String toDisplayText(String text) {
        StringBuffer buffer = new StringBuffer(text);
        for (int i = 0; i < buffer.length(); i++) {
            if (Character.isISOControl(buffer.charAt(i))) {
                buffer.setCharAt(i, ' ');
            }
        }
        return buffer.toString();
    }
}
