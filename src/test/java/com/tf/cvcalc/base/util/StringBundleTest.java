/*
 * Checks that a StringBundle chained to a parent takes keys it lacks from the parent, returns null
 * for a key neither bundle has, and iterates the four keys.
 */
package com.tf.cvcalc.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import org.junit.Test;

public class StringBundleTest {

    @Test
    public void emptyChildFallsBackToItsParent() {
        StringBundle parent = new StringBundle("com.tf.cvcalc.base.util.parent", null);
        StringBundle child = new StringBundle("com.tf.cvcalc.base.util.child", parent);

        assertEquals("Sheet", child.lookup("sheet"));
        assertNull(child.lookup("missing"));

        HashSet keys = new HashSet();
        Iterator it = child.iterateKeys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        assertEquals(new HashSet(Arrays.asList(new String[] { "sheet", "row", "column", "cell" })), keys);
        assertFalse(it.hasNext());
        // An iterator that has run out returns null from next instead of throwing.
        assertNull(it.next());
    }
}
