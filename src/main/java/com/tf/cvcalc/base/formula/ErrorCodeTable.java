/*
 * Seven error entries kept in parallel arrays: errorCodes and errorMessages share positions,
 * errorIndexes maps a position to a *_CODE constant, and errorOrder is its exact inverse, mapping
 * each *_CODE back to a position.
 */
package com.tf.cvcalc.base.formula;

public interface ErrorCodeTable
{

	
	
	public static final byte DIV0_CODE = 0;

	
	
	
	public static final byte NA_CODE = 1;

	
	
	
	public static final byte NAME_CODE = 2;

	
	
	
	public static final byte NULL_CODE = 3;

	
	
	
	public static final byte NUM_CODE = 4;

	
	
	
	public static final byte REF_CODE = 5;

	
	
	
	public static final byte VALUE_CODE = 6;

	
	
	
	public static final byte[] errorCodes = { 0x07, 0x2A,
			0x1D, 0x00, 0x24, 0x17, 0x0F };

	
	
	
	public static final char[][] errorMessages = { "#DIV/0!".toCharArray(),
			"#N/A".toCharArray(), "#NAME?".toCharArray(), "#NULL!".toCharArray(), "#NUM!".toCharArray(),
			"#REF!".toCharArray(), "#VALUE!".toCharArray() };

	
	
	
	public static final byte[] errorIndexes = {
			NA_CODE,
			VALUE_CODE,
			NUM_CODE,
			DIV0_CODE, 
			REF_CODE,
			NULL_CODE,
			NAME_CODE };

	
	
	
	/**
	 * Example: errorIndexes[3] = DIV0_CODE and errorOrder[DIV0_CODE] = 3; editing one array
	 * requires the matching edit in the other.
	 */
	public static final byte[] errorOrder = { NULL_CODE,
			DIV0_CODE, 
			VALUE_CODE, REF_CODE, NAME_CODE, NUM_CODE, NA_CODE };
}
