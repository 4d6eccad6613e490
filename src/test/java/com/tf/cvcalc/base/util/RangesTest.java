/*
 * Exercises two index-keyed containers. RangeArray is checked as deleting, inserting and clearing
 * ranges that overlap its occupied span at either edge, lie inside it or lie outside it, and as
 * cloning with empty slots kept. SparseCellArray, through the Row and Cell test types, is checked
 * as growing in both directions, shifting cells on insert and remove, applying an attribute over a
 * range and cloning into distinct cells.
 */
package com.tf.cvcalc.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class RangesTest {

    /** Element i of a range holds the number i it was set at. */
    private static RangeArray tenToTwenty() {
        RangeArray array = new RangeArray();
        for (int i = 10; i <= 20; i++) {
            array.set(i, new TablesTest.Entry("" + i));
        }
        return array;
    }

    /**
     * Checks the span and that index i holds the entry numbered firstElement + (i - start); for
     * example, start 8 and first element 13 mean index 8 holds "13" and index 15 holds "20".
     */
    private static void assertHolds(RangeArray array, int start, int end, int firstElement) {
        assertEquals(start, array.getStart());
        assertEquals(end, array.getEnd());
        for (int i = start; i <= end; i++) {
            assertEquals(new TablesTest.Entry("" + (firstElement + i - start)), array.get(i));
        }
    }

    @Test
    public void deletesAndInsertsAtEachEdge() {
        RangeArray array = tenToTwenty();
        // Elements 10 to 12 are removed and 13 to 20 move down by five, the width of 8 to 12, so
        // "13" lands at 8 and the span becomes 8 to 15.
        array.deleteRange(8, 12);
        assertHolds(array, 8, 15, 13);

        array = tenToTwenty();
        // Three elements go, so the end drops from 20 to 17 and index 12 now holds "15".
        array.deleteRange(12, 14);
        assertEquals(17, array.getEnd());
        assertEquals(new TablesTest.Entry("15"), array.get(12));

        array = tenToTwenty();
        // Only 18 to 20 fall inside the array; nothing lies beyond them to shift, so the span ends
        // at 17.
        array.deleteRange(18, 25);
        assertHolds(array, 10, 17, 10);

        array = tenToTwenty();
        // A range wholly below the span moves every element down by its width of three, giving 7
        // to 17.
        array.deleteRange(2, 4);
        assertHolds(array, 7, 17, 10);

        array = tenToTwenty();
        // Elements from 12 up move up by two, the width of 12 to 13, so "12" ends at 14 and "20"
        // at 22, and 13 is left empty.
        array.insertRange(12, 13);
        assertEquals(22, array.getEnd());
        assertNull(array.get(13));
        assertEquals(new TablesTest.Entry("12"), array.get(14));
        assertEquals(new TablesTest.Entry("20"), array.get(22));
    }

    @Test
    public void clearsAtEachEdge() {
        RangeArray array = tenToTwenty();
        // Clearing does not shift: 10 to 12 empty, and the span now starts at the first kept
        // element, 13.
        array.clearRange(8, 12);
        assertHolds(array, 13, 20, 13);

        array = tenToTwenty();
        array.clearRange(18, 25);
        assertHolds(array, 10, 17, 10);

        array = tenToTwenty();
        // Clearing only the last element pulls the end back to 19.
        array.clearRange(20, 20);
        assertHolds(array, 10, 19, 10);

        array = tenToTwenty();
        array.clearRange(10, 20);
        assertNull(array.get(10));
        // After everything is cleared, a new element starts a fresh span of its own rather than
        // one stretching from 10.
        array.set(30, new TablesTest.Entry("30"));
        assertHolds(array, 30, 30, 30);
    }

    @Test
    public void clonesKeepGaps() throws Exception {
        RangeArray array = new RangeArray();
        array.set(5, new TablesTest.Entry("5"));
        array.set(8, new TablesTest.Entry("8"));
        RangeArray copy = (RangeArray) array.clone();
        assertEquals(new TablesTest.Entry("8"), copy.get(8));
        // The copy must hold its own Entry objects, not the ones in the original.
        assertNotSame(array.get(8), copy.get(8));
        assertNull(copy.get(6));
        // A clone of an empty array must still accept elements and report their span.
        RangeArray empty = (RangeArray) new RangeArray().clone();
        empty.set(5, new TablesTest.Entry("5"));
        assertHolds(empty, 5, 5, 5);
    }

    /**
     * Test cell value; deriveWithAttribute ignores the operation and the and-flag and returns a
     * new cell with the given attribute, and clone goes through it, so every clone is a separate
     * object; most other members return fixed values.
     */
    static class Cell implements CellValue {
        final String text;
        final boolean number;
        short attribute;

        Cell(String text, boolean number) {
            this.text = text;
            this.number = number;
        }

        public CellValue deriveWithAttribute(int op, short newAttr, boolean isAnd) {
            Cell cell = new Cell(text, number);
            cell.attribute = newAttr;
            return cell;
        }

        public Object clone() {
            return deriveWithAttribute(0, attribute, false);
        }

        public short getAttribute() { return attribute; }
        public String getText() { return text; }
        public boolean isNumber() { return number; }
        public boolean isEmpty(short ignoredAttrs) { return false; }
        public void setAttribute(short newAttribute) { attribute = newAttribute; }
        public boolean isString() { return !number; }
        public boolean isBoolean() { return false; }
        public boolean isError() { return false; }
        public boolean isFormula() { return false; }
        public boolean isDate() { return false; }
        public boolean isBlank() { return false; }
        public short getTypeCode() { return 0; }
        public char[] getChars() { return text.toCharArray(); }
        public Object getValue() { return text; }
        public boolean isNull() { return false; }
        public byte getByteValue() { return 0; }
        public int getIntValue() { return 0; }
        public double getDoubleValue() { return 0; }
        public String getDisplayString() { return text; }
        public byte[] getBytes() { return null; }
        public int getLength() { return text.length(); }
        public void setTypeCode(short newTypeCode) { }
        public void setBooleanValue(boolean newBoolVal, short newType) { }
        public void setByteValue(byte newByteVal, short newType) { }
        public void setIntValue(int newIntVal, short newType) { }
        public void setDoubleValue(double newDoubleVal, short newType) { }
        public void setBinaryValue(int index, int start, int end, byte[] newBinVal, long newLongVal,
                byte dim, short newType) { }
        public void setStringRawValue(int index, int start, int end, byte[] newByteVal, String newStrVal,
                byte dim, short newType) { }
        public void setRefIndex(int newRefIndex, short newAttribute) { }
    }

    /**
     * Row of Cell objects whose createCell supplies a cell with text "new"; clone copies the
     * contents into a new Row through copyTo.
     */
    static class Row extends SparseCellArray {
        protected CellValue createCell() {
            return new Cell("new", false);
        }

        public Object clone() {
            Row row = new Row();
            copyTo(row);
            return row;
        }
    }

    /**
     * Null where the row holds no cell at that index.
     */
    private static String text(SparseCellArray row, int index) {
        CellValue cell = row.getCell(index);
        return cell == null ? null : cell.getText();
    }

    @Test
    public void sparseCellsGrowShiftAndTakeAttributesAcrossGaps() {
        Row row = new Row();
        row.setCell(5, new Cell("e", false));
        row.setCell(2, new Cell("b", true));
        row.setCell(8, new Cell("h", false));
        // Cells set out of order still give a span from the lowest to the highest index, with
        // empty indexes between them.
        assertEquals("2:8", row.getRange().toString());
        assertEquals("b", text(row, 2));
        assertNull(text(row, 3));

        // Inserting 4 to 5 moves cells at 4 and above up by two: "e" from 5 to 7 and "h" from 8 to
        // 10.
        row.insertRange(new IndexRange(4, 5));
        assertEquals("e", text(row, 7));
        assertEquals("h", text(row, 10));
        // Removing 3 to 4 moves them back down by two, restoring the span 2:8.
        row.removeRange(new IndexRange(3, 4));
        assertEquals("2:8", row.getRange().toString());
        assertEquals("e", text(row, 5));
        // Removing 0 to 2 drops "b" and moves the rest down by three, "e" from 5 to 2 and "h" from
        // 8 to 5; the span is then expected to read 0:5.
        row.removeRange(new IndexRange(0, 2));
        assertEquals("0:5", row.getRange().toString());
        assertEquals("h", text(row, 5));

        // A negative index is accepted and widens the span below zero.
        row.setCell(-1, new Cell("n", true));
        // The attribute call must return the same row; afterwards index -1 is expected to read
        // "new", the text createCell gives, and the cells at 2 and 5 carry attribute 7.
        assertSame(row, row.applyAttribute(2, (short) 7, new IndexRange(-1, 5)));
        assertEquals("new", text(row, -1));
        assertEquals(7, row.getCell(2).getAttribute());
        assertEquals(7, row.getCell(5).getAttribute());

        Row copy = (Row) row.clone();
        assertEquals("h", text(copy, 5));
        // The cloned row must hold its own cell objects.
        assertNotSame(row.getCell(5), copy.getCell(5));
    }
}
