package com.tf.cvcalc.base.format;

/**
 * Marks a holder of cell formats; FormatFilter implements it and declares no method of it.
 */
public interface FormatHolder {
}
