/*
 * Replacement for the host program's LocaleManager, written for this library's build:
 * only the member the library calls.
 */
package com.tf.common.i18n;

import java.util.Locale;

public class LocaleManager {

    /**
     * The application locale.
     */
    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
