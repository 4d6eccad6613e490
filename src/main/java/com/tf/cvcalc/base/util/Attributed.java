package com.tf.cvcalc.base.util;

/**
 * A simple container for attributes.
 */
public interface Attributed extends AttributeConstants
{
   /**
    * ignoredAttrs names attribute bits that do not count against emptiness.
    */
   boolean isEmpty(short ignoredAttrs);

   short getAttribute();

   void setAttribute(short newAttribute);

   Object clone();
}
