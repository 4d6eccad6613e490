/*
 * Keeps cell values for an inclusive index range in a dense array, where cells[i - range start]
 * holds index i, null marks a gap, and the empty state is a zero-length array with range 0:-1.
 * setCell grows the array to reach an index, insertRange and removeRange open or close index
 * spans, and applyAttributeToSpan rewrites cells before trimming null ends. Each resize goes
 * through resizeAndCopy, and the range must change with it so both keep the same length.
 */
package com.tf.cvcalc.base.util;

public abstract class SparseCellArray implements AttributeConstants
{
   protected CellValue[] cells;

   protected IndexRange range;

   /**
    * The base constructor.
    */
   public SparseCellArray()
   {
      range = new IndexRange(0, -1);
      clear();
   }

   /**
    * The base constructor.
    */
   public SparseCellArray(IndexRange indexRange)
   {
      range = new IndexRange(indexRange);
      cells = new CellValue[indexRange.getLength()];
   }

   public final IndexRange getRange()
   {
      return range;
   }

   protected abstract CellValue createCell();

   public CellValue getCell(int index)
   {
      if (cells.length <= 0 || range.containsBounds(index, index) == false) { return null; }
      return cells[index - range.getStart()];
   }

   public void setCell(int index, CellValue value)
   {
      if (cells.length == 0)
      {
         range.setStart(index);
         range.setEnd(index);
         cells = new CellValue[1];
      }
      else
      {
         if (index < range.getStart())
         {
            // Grows at the front: for range 5:7 and index 3 the size is 5, the old cells move to
            // slots 2..4 and the range becomes 3:7.
            int size = range.getEnd() - index + 1;
            resizeAndCopy(0, range.getStart() - index, cells.length, cells.length, size);
            range.setStart(index);
         }
         else if (index > range.getEnd())
         {
            int size = index - range.getStart() + 1;
            resizeAndCopy(0, 0, cells.length, cells.length, size);
            range.setEnd(index);
         }
      }
      cells[index - range.getStart()] = value;
   }

   public SparseCellArray applyAttribute(int op, short newAttr, IndexRange inputRange)
   {
      int startCellOffsetInContent = inputRange.getStart();
      int endCellOffsetInContent = inputRange.getEnd();

      return applyAttributeToSpan(op, newAttr, startCellOffsetInContent, endCellOffsetInContent);
   }

   public final void removeRange(IndexRange removedRange)
   {
      int leftMostEnd;
      int tailStart;

      // Four cases: removedRange covers the whole range, starts at or before its start, starts
      // inside it, or lies wholly after it, which changes nothing.
      if (removedRange.containsRange(range))
      {
         clear();
      }
      else if (removedRange.getStart() <= range.getStart())
      {
         if (removedRange.getEnd() < range.getStart())
         { // [0,1] [2]
            // Wholly before: both bounds drop by the removed length, e.g. 5:7 minus 0:1 gives 3:5.
            range.setStart(range.getStart() - removedRange.getLength());
         }
         else
         { // [0,2] [2,3]
            // Head overlap: for range 2:6 and removed 0:3, leftMostEnd 2 cells are dropped and
            // tailStart 3 are kept, giving range 0:2.
            leftMostEnd = removedRange.getEnd() - range.getStart() + 1;
            tailStart = range.getEnd() - removedRange.getEnd();
            resizeAndCopy(leftMostEnd, 0, tailStart, tailStart, tailStart);
            range.setStart(removedRange.getStart());
         }
         range.setEnd(range.getEnd() - removedRange.getLength());
      }
      else if (removedRange.getStart() <= range.getEnd())
      {
         int overlapEnd = Math.min(range.getEnd(), removedRange.getEnd());
         int overlapLength = overlapEnd - removedRange.getStart() + 1;
         leftMostEnd = removedRange.getStart() - range.getStart();
         // Removal inside: range 0:9 minus 3:5 keeps slots 0..2, moves slots 6..9 to 3..6 and
         // gives 0:6; a removal running past the end, such as 7:12, keeps slots 0..6.
         if (removedRange.getEnd() < range.getEnd())
         {
            tailStart = removedRange.getEnd() - range.getStart() + 1;
            int tailEnd = leftMostEnd + (range.getEnd() - removedRange.getEnd());
            resizeAndCopy(0, 0, leftMostEnd, tailStart, tailEnd);
         }
         else
         {
            resizeAndCopy(0, 0, leftMostEnd, leftMostEnd, leftMostEnd);
         }
         range.setEnd(range.getEnd() - overlapLength);
      }
   }

   protected final void copyTo(SparseCellArray copy)
   {
      copy.cells = new CellValue[cells.length];
      for (int i = cells.length - 1; i > -1; i--)
      {
         if (cells[i] != null)
         {
            copy.cells[i] = (CellValue) cells[i].clone();
         }
      }
      copy.range = new IndexRange(range);
   }

   public boolean isEmpty(short ignoredAttr)
   {
      // ignoredAttr is not used, and an array whose slots are all null still counts as not empty.
      return cells.length == 0;
   }

   public abstract Object clone();

   public final void insertRange(IndexRange insertedRange)
   {
      int relativeInsertPoint;
      // Inserting at or before the first index only shifts the range; inserting after the last
      // index changes nothing.
      if (insertedRange.getStart() <= range.getStart())
      {
         range.shift(insertedRange.getLength());
      }
      else if (insertedRange.getStart() <= range.getEnd())
      {
         // Opens a null gap: range 0:4 with 2:3 inserted keeps slots 0..1, moves slots 2..4 to
         // 4..6 and gives 0:6.
         relativeInsertPoint = insertedRange.getStart() - range.getStart();
         resizeAndCopy(0, 0, relativeInsertPoint, relativeInsertPoint, range.getLength()
            + insertedRange.getLength());
         range.setEnd(range.getEnd() + insertedRange.getLength());
      }
   }

   private void resetToRange(IndexRange newRange)
   {
      range.setRange(newRange);
      cells = new CellValue[range.getLength()];
   }

   private void clear()
   {
      cells = new CellValue[0];
      range.setStart(0);
      range.setEnd(-1);
   }

   private int size()
   {
      return cells.length;
   }

   protected final void trimEmptyCells()
   {
      int newStart = findFirstCell();

      if (newStart == cells.length)
      {
         clear();
         return;
      }

      int newEnd = findLastCell();

      if (newStart > 0 || newEnd < size() - 1)
      {
         // The end is set before the start because both are computed from the old start; range
         // 10:14 with cells only in slots 1..2 becomes 11:12.
         range.setEnd(range.getStart() + newEnd);
         range.setStart(range.getStart() + newStart);
         resizeAndCopy(newStart, 0, newEnd - newStart + 1, newEnd, newEnd - newStart + 1);
      }
   }

   private int findFirstCell()
   {
      int i = 0, n = size();

      for (; i < n; i++)
      {
         if (cells[i] != null) { return i; }
      }
      return i;
   }

   private int findLastCell()
   {
      int i = size() - 1;
      for (; i > -1; i--)
      {
         if (cells[i] != null) { return i; }
      }
      return i;
   }

   protected SparseCellArray applyAttributeToSpan(int op, short newAttr, int start, int end)
   {
      for (int i = start; i <= end; i++)
      {
         CellValue curVal = getCell(i);
         // getCell returns null for gaps and for indices outside the range; those are passed over.
         if (curVal == null)
         {
            continue;
         }
         if (curVal.isNumber())
         {
            // A number cell is replaced by a fresh createCell only when op has bit value 2 set and
            // newAttr is non-zero; otherwise it stays as it is.
            if (((op & 2) == 2) && newAttr != SHORT_ZERO)
            {
               setCell(i, createCell());
            }
         }
         else
         {
            setCell(i, curVal.deriveWithAttribute(op, newAttr, false));
         }
      }
      trimEmptyCells();
      // newAttr is passed on, although this class's isEmpty ignores it; a null result tells the
      // caller that no cells remain.
      if (isEmpty(newAttr))
      {
         return null;
      }
      else
      {
         return this;
      }
   }

   public SparseCellArray applyAttributeToAll(int op, short newAttr)
   {
      int startCellOffsetInContent = range.getStart();
      int endCellOffsetInContent = range.getEnd();

      return applyAttributeToSpan(op, newAttr, startCellOffsetInContent, endCellOffsetInContent);
   }

   /**
    * Builds a new array of newSize. leftLength cells from leftSrcPos go to destPos, then the old
    * tail from rightSrcPos is aligned to the end of the new array, and all other slots are null.
    */
   protected void resizeAndCopy(int leftSrcPos, int destPos, int leftLength, int rightSrcPos,
      int newSize)
   {
      CellValue[] newCells = new CellValue[newSize];
      System.arraycopy(cells, leftSrcPos, newCells, destPos, leftLength);
      // The tail copy is skipped when the left copy already fills the new array or already reaches
      // the end of the old one.
      if (destPos + leftLength != newCells.length && leftSrcPos + leftLength != cells.length)
      {
         System.arraycopy(cells, rightSrcPos, newCells, newSize - (cells.length - rightSrcPos),
            cells.length - rightSrcPos);
      }
      cells = newCells;
   }
}
