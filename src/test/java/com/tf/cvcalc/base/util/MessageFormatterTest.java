/*
 * Checks that replacePlaceholder puts one argument, in its display form with the tab shown as a
 * space, into every %s of a template, and leaves the template as it is when it has no %s or the
 * argument is null.
 */
package com.tf.cvcalc.base.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageFormatterTest {

    @Test(timeout = 5000)
    public void replacesEveryPlaceholderWithTheDisplayText() {
        assertEquals("Sheet a b not found in a b",
                MessageFormatter.replacePlaceholder("Sheet %s not found in %s", "a\tb"));
        assertEquals("no placeholder", MessageFormatter.replacePlaceholder("no placeholder", "x"));
        assertEquals("%s stays", MessageFormatter.replacePlaceholder("%s stays", null));
        // The inserted text "5%s" is not scanned again, so each placeholder of the template is
        // filled once.
        assertEquals("5%s of 5%s", MessageFormatter.replacePlaceholder("%s of %s", "5%s"));
    }
}
