/*
 * Checks RefCountTable and ObjectTable as intern tables: equal values share one index, freed slots
 * are reused by later entries, and a clone holds copies of the entries. Also checks that
 * initLimited keeps only as many slots as its limit.
 */
package com.tf.cvcalc.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TablesTest {

    /**
     * Entry compares by name and clones to a new instance, so tests can tell equal copies from the
     * same object.
     */
    static class Entry extends Prototype {
        final String name;

        Entry(String name) {
            this.name = name;
        }

        public Object clone() {
            return new Entry(name);
        }

        public boolean equals(Object other) {
            return other instanceof Entry && ((Entry) other).name.equals(name);
        }
    }

    @Test
    public void refCountTableInternsReusesFreedSlotsAndClones() throws Exception {
        RefCountTable table = new RefCountTable();
        assertEquals(0, table.intern(new Entry("a")));
        assertEquals(1, table.intern(new Entry("b")));
        // Add appends without looking for an equal entry.
        assertEquals(2, table.add(new Entry("c")));
        assertEquals(1, table.intern(new Entry("b")));
        table.addRef(1);

        // Slot 1 empties even though b was interned twice and given an extra reference.
        table.removeAt(1);
        RefCountTable copy = (RefCountTable) table.clone();
        assertNull(copy.get(1));
        assertEquals(new Entry("c"), copy.get(2));
        assertNotSame(table.get(2), copy.get(2));
        // The copy reuses the freed slot 1 for a new entry.
        assertEquals(1, copy.intern(new Entry("d")));

        // In the original, the replacement goes into the free slot 1 and that index is returned.
        assertEquals(1, table.replace(0, new Entry("e")));
        assertEquals(new Entry("e"), table.get(1));
        assertEquals(2, table.indexOf(new Entry("c")));
        table.removeAt(2);
        assertEquals(2, table.count());
    }

    @Test
    public void objectTableFreesASlotWhenItsLastReferenceIsReleased() {
        ObjectTable table = new ObjectTable();
        table.intern("a");
        short b = table.intern("b");
        table.intern("c");
        // Interning an equal string returns the existing index.
        assertEquals(b, table.intern("b"));

        // Interning gave one reference and retain a second, so the first release keeps the slot
        // and the second empties it for reuse by "d".
        table.retain(b);
        table.release(b);
        assertEquals("b", table.getSlot(b));
        table.release(b);
        assertNull(table.getSlot(b));
        assertEquals(b, table.intern("d"));

        table.release(2);
        // Size is expected to be two after c's slot is released.
        assertEquals(2, table.getSize());
    }

    @Test
    public void initLimitedTruncatesLongerArrays() {
        // Four values are handed in with a limit of two; only "a" and "b" are kept, so "b" is
        // found at 1 and a new value takes index 2.
        class Limited extends ObjectTable {
            Limited() {
                initLimited(new Object[] { "a", "b", "c", "d" }, new int[] { 1, 1, 1, 1 }, 2, 1);
            }
        }
        Limited table = new Limited();
        assertEquals(2, table.getSlots().length);
        assertEquals(2, table.getSize());
        assertEquals(1, table.intern("b"));
        assertEquals(2, table.intern("x"));
    }
}
