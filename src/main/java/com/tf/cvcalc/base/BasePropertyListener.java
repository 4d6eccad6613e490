/*
 * Subinterface of PropertyChangeListener that declares no methods of its own.
 */
package com.tf.cvcalc.base;

import java.beans.PropertyChangeListener;

public interface BasePropertyListener extends PropertyChangeListener
{
}
