package com.tf.cvcalc.base.util;

/**
 * An attribute holder that can return a new instance with a changed attribute.
 */
public interface Formattable extends Attributed
{
   /**
    * Returns a new instance rather than changing this one.
    */
   Formattable withAttribute(int offset, short span);
}
