/*
 * Growable buffer of BufferedWord objects. reset only clears the count, and add refills the kept
 * objects before creating new ones.
 */
package com.tf.cvcalc.base.text;

import com.tf.cvcalc.base.format.CellFormat;

import java.awt.FontMetrics;

class SegmentList {
    private BufferedWord[] items;
    private int count;
    private final SegmentLayout owner;
    
    public SegmentList(SegmentLayout segmentLayout) {
        owner = segmentLayout;
        items = new BufferedWord[5];
    }

    public final void reset() {
        count = 0;
    }

    public final int getCount() {
        return count;
    }

    /**
     * Grows to one and a half times the length plus one, or to the requested size if that is
     * larger: 5 slots become 8, then 13.
     */
    private void ensureCapacity(int ensureCapacity) {
        int len = items.length;
        if (ensureCapacity > len) {
            int newLen = len * 3 / 2 + 1;
            if (newLen < ensureCapacity) {
                newLen = ensureCapacity;
            }
            BufferedWord oldItems[] = items;
            items = new BufferedWord[newLen];
            System.arraycopy(oldItems, 0, items, 0, len);
        }
    }

    public final void add(int startOffset, int length, int width, 
                          CellFormat style, FontMetrics fontMetrics, FontMetrics baseMetrics) {
        ensureCapacity(count + 1);
        BufferedWord item = items[count];
        if (item != null) {
            item.set(startOffset, length, width, style, fontMetrics, baseMetrics);
        } else {
            items[count] = new BufferedWord(owner, startOffset, length, width, style, fontMetrics, baseMetrics);
        }
        count++;
    }

    /**
     * Returns the backing array; only the first getCount entries are current, and the rest are
     * leftovers kept for reuse.
     */
    public final BufferedWord[] getItems() {
        return items;
    }

    public final int totalWidth() {
        int sum = 0;
        for (int i = 0; i < count; i++) {
            sum += items[i].width;
        }
        return sum;
    }
}
