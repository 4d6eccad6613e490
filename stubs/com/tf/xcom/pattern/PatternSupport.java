/*
 * Replacement for the host program's PatternSupport, written for this library's build:
 * FormatFilter implements it and declares nothing of it.
 */
package com.tf.xcom.pattern;

public interface PatternSupport {
}
