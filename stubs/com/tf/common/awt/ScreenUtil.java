/*
 * Replacement for the host program's ScreenUtil, written for this library's build:
 * only the member the library calls.
 */
package com.tf.common.awt;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

public class ScreenUtil {

    /**
     * The screen resolution from the AWT toolkit; 96 where there is no screen.
     */
    public static int getScreenDpi() {
        if (GraphicsEnvironment.isHeadless()) {
            return 96;
        }
        return Toolkit.getDefaultToolkit().getScreenResolution();
    }
}
