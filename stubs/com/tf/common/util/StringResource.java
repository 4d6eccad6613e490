/*
 * Replacement for the host program's StringResource, written for this library's build:
 * a java.util.ResourceBundle with only the members the library calls.
 */
package com.tf.common.util;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

public class StringResource {

    private final ResourceBundle bundle;

    private StringResource(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public static StringResource getBundle(String name, Locale locale, ClassLoader loader) {
        return new StringResource(ResourceBundle.getBundle(name, locale, loader));
    }

    public Enumeration getKeys() {
        return bundle.getKeys();
    }

    /**
     * Null for a key the bundle lacks.
     */
    public String getString(String key) {
        return bundle.containsKey(key) ? bundle.getString(key) : null;
    }
}
