package com.tf.cvcalc.base.format;

/**
 * Marks a source of cell formats; FormatFilter implements it and declares no method of it.
 */
public interface FormatSource {
}
