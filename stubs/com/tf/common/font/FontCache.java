/*
 * Replacement for the host program's FontCache, written for this library's build:
 * keeps the fonts it made, by name, style and size.
 */
package com.tf.common.font;

import java.util.HashMap;

public class FontCache {

    private static final HashMap fonts = new HashMap();

    public static synchronized PaintableFont getFont(String name, int style, int size) {
        String key = name + "-" + style + "-" + size;
        PaintableFont font = (PaintableFont) fonts.get(key);
        if (font == null) {
            font = new PaintableFont(name, style, size);
            fonts.put(key, font);
        }
        return font;
    }
}
