/*
 * Holds an inclusive pair of int indices, start and end, each with a flag marking it relative;
 * isStartAbsolute and isEndAbsolute report the flags inverted. The bound setters all pass through
 * setStartWithFlag and setEndWithFlag, while shift, moveStart and moveEnd change the bounds
 * without touching the flags. No method checks that start <= end, and SparseCellArray relies on
 * 0:-1 meaning an empty range.
 */
package com.tf.cvcalc.base.util;

/**
 * This class maintains a range of indices.
 */
public class IndexRange
{
   /**
    * MIN_INDEX with MAX_16BIT or MAX_8BIT marks the full ranges that isFullRange16 and
    * isFullRange8 test for.
    */
   public static final int MIN_INDEX = 0;

   public static final int MAX_16BIT = 65535;

   public static final int MAX_8BIT = 255;

   private boolean startRelative;

   private int start;

   private boolean endRelative;

   private int end;

   /**
    * The flags are recovered by inverting isStartAbsolute and isEndAbsolute, so the copy keeps
    * both flags.
    */
   public IndexRange(IndexRange range)
   {
      this(range.isStartAbsolute() == false, range.getStart(), range.isEndAbsolute() == false,
         range.getEnd());
   }

   public IndexRange(int start, int end)
   {
      this(false, start, false, end);
   }

   public IndexRange(boolean startRelative, int start, boolean endRelative, int end)
   {
      setStartAndEnd(startRelative, start, endRelative, end);
   }

   /**
    * Goes through the two-int constructor, so the copy always has both flags false, whatever this
    * range holds.
    */
   public Object clone()
   {
      return new IndexRange(start, end);
   }

   /**
    * Bounds are inclusive and flags are ignored, e.g. 2:8 contains 2:8 and 3:5 but not 1:5.
    */
   public final boolean containsRange(IndexRange innerRange)
   {
      return (start <= innerRange.getStart() && end >= innerRange.getEnd());
   }

   public final boolean containsBounds(int innerStart, int innerEnd)
   {
      return (start <= innerStart && end >= innerEnd);
   }
   
   public final boolean equalsRange(IndexRange anotherRange){
     return ((this.start == anotherRange.getStart()) && (this.end == anotherRange.getEnd()));
   }   

   public final int getStart()
   {
      return start;
   }

   public final int getStartIndex()
   {
      return start;
   }

   public final int getEnd()
   {
      return end;
   }

   public final int getEndIndex()
   {
      return end;
   }

   /**
    * Inclusive count, e.g. 3:5 gives 3 and the empty 0:-1 gives 0.
    */
   public final int getLength()
   {
      return end - start + 1;
   }

   public final void setRange(IndexRange newRange)
   {
      setStartAndEnd(newRange.isStartAbsolute() == false, newRange.getStart(), newRange
         .isEndAbsolute() == false, newRange.getEnd());
   }

   public final void setBounds(int newStart, int newEnd)
   {
      setStartAndEnd(false, newStart, false, newEnd);
   }

   /**
    * Inclusive test, so 1:3 and 3:5 overlap on index 3.
    */
   public final boolean overlapsRange(IndexRange otherRange)
   {
      return (start <= otherRange.getEnd() && end >= otherRange.getStart());
   }

   public final boolean overlapsBounds(int otherStart, int otherEnd)
   {
      return (start <= otherEnd && end >= otherStart);
   }

   public final boolean isFullRange16()
   {
      return start == MIN_INDEX && end == MAX_16BIT;
   }

   public final boolean isFullRange8()
   {
      return start == MIN_INDEX && end == MAX_8BIT;
   }

   public final void setStartAndEnd(boolean startRelative, int start, boolean endRelative, int end)
   {
      setStartWithFlag(startRelative, start);
      setEndWithFlag(endRelative, end);
   }

   /**
    * Moves both bounds by offset, which may be negative to move down; the flags stay as they are.
    */
   public final void shift(int offset)
   {
      this.start += offset;
      this.end += offset;
   }

   public final void moveStart(int offset)
   {
      this.start += offset;
   }

   public final void moveEnd(int offset)
   {
      this.end += offset;
   }

   public final void setStart(int newStart)
   {
      setStartWithFlag(false, newStart);
   }

   public final void setStartWithFlag(boolean startRelative, int newStart)
   {
      this.startRelative = startRelative;
      this.start = newStart;
   }

   public final void setEnd(int newEnd)
   {
      setEndWithFlag(false, newEnd);
   }

   public final void setEndWithFlag(boolean isRelative, int newEnd)
   {
      this.endRelative = isRelative;
      this.end = newEnd;
   }

   public final void setStartFlag(boolean newFlagVal)
   {
      this.startRelative = newFlagVal;
   }

   public final void setEndFlag(boolean newFlagVal)
   {
      this.endRelative = newFlagVal;
   }

   public final boolean isStartAbsolute()
   {
      return !startRelative;
   }

   public final boolean isEndAbsolute()
   {
      return !endRelative;
   }

   public String toString()
   {
      return new StringBuffer().append(this.start).append(":").append(this.end).toString();
   }

   /**
    * Takes the larger start and the smaller end, with both flags false; disjoint ranges such as
    * 1:2 and 5:8 give 5:2, whose getLength is -2.
    */
   public static final IndexRange intersect(IndexRange range1, IndexRange range2)
   {
      int intersectStart = range1.getStart() > range2.getStart() ? range1.getStart() : range2.getStart();
      int intersectEnd = range1.getEnd() < range2.getEnd() ? range1.getEnd() : range2.getEnd();
      return new IndexRange(intersectStart, intersectEnd);
   }
}
