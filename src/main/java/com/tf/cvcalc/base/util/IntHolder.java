package com.tf.cvcalc.base.util;

/**
 * A simple container for integer objects. They differ from Integer 
 * objects in that they can be modified in place.
 */
public class IntHolder 
{
	private int value;

	
	public IntHolder(int initialValue) 
	{
		value = initialValue;
	}

	/**
	 * The hash is the current value, so changing the value while the holder is a hash key makes
	 * that entry impossible to find.
	 */
	public int hashCode() 
	{
		return value;
	}
	
	public void setValue(int newValue) 
	{
		this.value = newValue;
	}

	public boolean equals(Object other) 
	{
		// Equality is by value only, and it agrees with hashCode.
		if (other instanceof IntHolder && ((IntHolder)other).value == value)
			return true;
		return false;
	}
}
