/*
 * Replacement for the host program's SystemUtil, written for this library's build:
 * only the member the library calls.
 */
package com.tf.common.util;

public class SystemUtil {

    /**
     * True when the system property simpleTextMode is set to true.
     */
    public static boolean isSimpleTextMode() {
        return Boolean.getBoolean("simpleTextMode");
    }
}
