/*
 * Holds only static lookup tables, shared with subclasses and the package through protected fields
 * and with other code through the two public key code maps; the class declares no methods and no
 * instance state.
 */
package com.tf.cvcalc.base.filter;

import com.tf.cvcalc.base.format.FormatSource;
import com.tf.cvcalc.base.format.FormatHolder;
import com.tf.xcom.pattern.PatternSupport;

public class FormatFilter implements FormatSource, FormatHolder, PatternSupport
{

	
	/**
	 * Entries are 0 through 7 times 8388608; TextPlacement's horizontal switch tests six of these
	 * values.
	 */
	protected static final int[] horizontalAlignFlags = { 0, 8388608, 16777216,
			25165824, 33554432, 41943040, 50331648, 58720256 };

	/**
	 * Entries are 0 through 4 times 524288; TextPlacement's vertical switch tests all but 1572864.
	 */
	protected static final int[] verticalAlignFlags = { 0, 524288, 1048576,
			1572864, 2097152 };

	
	
	protected static final int[] orientationFlags = { 0, 8192, 268435456 };

	protected static final int[] cellTypeCodes = { 0, 1, 2, 33, 25, 3, 10, 17,
			42, 49, 50, 57, 58, 66 };

	protected static final int[] functionIndexes = { 0, 1, 3, 19, 26, 45, 37,
			20, 28, 25, 40, 13, 5, 4, 12, 9, 34, 18, 10 };

	protected static final byte[] borderCodes = { 0, 32, 16, 48, 56, 5, 88, 80,
			72 };

	protected static final byte[] levelCodes = { 1, 1, 2, 3 };

	/**
	 * keyCodeMap and keyCodeMapAlt both hold 58 entries, map index 0 to 0 and end with 56, 57.
	 */
	public static final int[] keyCodeMap = { 0, 39, 16, 27, 13, 26, 24, 28, 8,
			11, 5, 10, 22, 12, 31, 15, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49,
			50, 51, 52, 53, 54, 55, 29, 36, 35, 34, 37, 32, 38, 33, 21, 20, 18,
			25, 17, 9, 14, 23, 4, 19, 3, 2, 1, 30, 6, 7, 56, 57 };

	public static final int[] keyCodeMapAlt = { 0, 52, 51, 50, 48, 10, 54, 55,
			8, 45, 11, 9, 13, 4, 46, 15, 2, 44, 42, 49, 41, 40, 12, 47, 6, 43,
			5, 3, 7, 32, 53, 14, 37, 39, 35, 34, 33, 36, 38, 1, 16, 17, 18, 19,
			20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 56, 57 };

}
