/*
 * Replacement for the host program's FontScriptSupport, written for this library's build:
 * which scripts a font can display, asked of the font itself on a letter of each.
 */
package com.tf.common.font;

import java.awt.Font;

public class FontScriptSupport {

    private final Font font;

    FontScriptSupport(Font font) {
        this.font = font;
    }

    public boolean supportsKorean() {
        return font.canDisplay('\uac00');
    }

    public boolean supportsJapanese() {
        return font.canDisplay('\u3042');
    }

    public boolean supportsSimplifiedChinese() {
        return font.canDisplay('\u8fd9');
    }

    public boolean supportsTraditionalChinese() {
        return font.canDisplay('\u9019');
    }

    public boolean supportsArabic() {
        return font.canDisplay('\u0627');
    }

    public boolean supportsGreek() {
        return font.canDisplay('\u03b1');
    }

    public boolean supportsHebrew() {
        return font.canDisplay('\u05d0');
    }

    public boolean supportsRussian() {
        return font.canDisplay('\u044f');
    }

    public boolean supportsThai() {
        return font.canDisplay('\u0e01');
    }
}
