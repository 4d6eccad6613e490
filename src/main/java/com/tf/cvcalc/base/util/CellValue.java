/*
 * Models one spreadsheet cell value: a type code with type tests, typed getters, setters that each
 * also take a new type code, and the short attribute inherited from Attributed. SparseCellArray
 * stores these values, clones them when copying and calls deriveWithAttribute when applying an
 * attribute.
 */
package com.tf.cvcalc.base.util;

/**
 * This interface models a single cell's value in a spreadsheet.
 */
public interface CellValue extends Attributed
{
   /**
    * SparseCellArray puts the returned value in place of this one and always passes false for
    * isAnd.
    */
   CellValue deriveWithAttribute(int op, short newAttr, boolean isAnd);

   boolean isNumber();

   boolean isString();

   boolean isBoolean();

   boolean isError();

   boolean isFormula();

   boolean isDate();

   boolean isBlank();

   short getTypeCode();

   String getText();

   char[] getChars();

   Object getValue();

   boolean isNull();

   byte getByteValue();

   int getIntValue();

   double getDoubleValue();

   String getDisplayString();

   byte[] getBytes();

   int getLength();

   void setTypeCode(short newTypeCode);

   void setBooleanValue(boolean newBoolVal, short newType);
   
   void setByteValue( byte newByteVal, short newType);

   void setIntValue(int newIntVal, short newType);

   void setDoubleValue(double newDoubleVal, short newType);

   void setBinaryValue(int index, int start, int end, byte[] newBinVal, long newLongVal, byte dim,
      short newType);

   void setStringRawValue(int index, int start, int end, byte[] newByteVal, String newStrVal,
      byte dim, short newType);

   void setRefIndex(int newRefIndex, short newAttribute);
}
