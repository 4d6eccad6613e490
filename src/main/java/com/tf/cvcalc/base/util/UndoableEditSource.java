/*
 * Registers and removes Swing UndoableEditListener objects on a source of undoable edits.
 */
package com.tf.cvcalc.base.util;

import javax.swing.event.UndoableEditListener;

public interface UndoableEditSource {
	public void addUndoableEditListener(UndoableEditListener l);

	public void removeUndoableEditListener(UndoableEditListener l);

}
