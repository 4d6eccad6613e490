/*
 * Named short, byte and int constants that types inherit by implementing or extending this
 * interface; Attributed extends it, and SparseCellArray implements it and compares attributes with
 * SHORT_ZERO.
 */
package com.tf.cvcalc.base.util;

/**
 * Shared constant values for attribute holders.
 */
public interface AttributeConstants
{
   short SHORT_MINUS_ONE = -1;
   short SHORT_ZERO = 0;
   short SHORT_ONE = 1;
   short SHORT_TWO = 2;
   short SHORT_THREE = 3;
   short SHORT_FOUR = 4;
   short SHORT_EIGHT = 8;
   short SHORT_SEVENTEEN = 17;
   short SHORT_THIRTY_THREE = 33;

   byte BYTE_MINUS_ONE = -1;
   byte BYTE_ZERO = 0;
   byte BYTE_SEVEN = 7;
   byte BYTE_FIFTEEN = 15;
   byte BYTE_TWENTY_THREE = 23;
   byte BYTE_TWENTY_NINE = 29;
   byte BYTE_THIRTY_SIX = 36;
   byte BYTE_FORTY_TWO = 42;

   int INT_ONE = 1;
   int INT_TWO = 2;
   int INT_THREE = 3;
}
