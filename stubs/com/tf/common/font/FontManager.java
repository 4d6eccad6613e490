/*
 * Replacement for the host program's FontManager, written for this library's build:
 * only the members the library calls, answered from the fonts installed here.
 */
package com.tf.common.font;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Locale;

public class FontManager {

    public static FontScriptSupport getScriptSupport(String fontName) {
        return new FontScriptSupport(new Font(fontName, Font.PLAIN, 12));
    }

    /**
     * An installed family that can display the locale's language name in its own language,
     * else the logical font Dialog.
     */
    public static String getDefaultFontName(Locale locale) {
        String sample = locale.getDisplayLanguage(locale);
        String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        for (int i = 0; i < families.length; i++) {
            if (new Font(families[i], Font.PLAIN, 12).canDisplayUpTo(sample) == -1) {
                return families[i];
            }
        }
        return "Dialog";
    }
}
