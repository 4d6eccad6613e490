/*
 * Subclasses PropertyChangeEvent without adding state, passing all four constructor arguments
 * straight to the superclass.
 */
package com.tf.cvcalc.base;

import java.beans.PropertyChangeEvent;

public class BasePropertyEvent extends PropertyChangeEvent
{

	public BasePropertyEvent(Object source, String propertyName,
			Object oldValue, Object newValue) {
		super(source, propertyName, oldValue, newValue);
	}
	
}
