package com.tf.cvcalc.base.util;

/* base class for cloneable table elements */
public abstract class Prototype implements Cloneable {
  
  /**
   * Subclasses must supply their own deep copy.
   */
  abstract public Object clone() throws CloneNotSupportedException;
}
