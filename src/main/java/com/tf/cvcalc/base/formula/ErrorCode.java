/*
 * Wraps a table code and converts among raw codes in errorCodes, their positions (which also index
 * errorMessages) and table codes. Static helpers go from a raw code to a position with indexOf,
 * then to a table code through errorIndexes; instance methods go back through errorOrder. parse
 * matches text against errorMessages with matchAt.
 */
package com.tf.cvcalc.base.formula;

public class ErrorCode implements ErrorCodeTable, Comparable
{

	
	protected byte	code;

	
	
	
	
	
	
	public ErrorCode(byte code)
	{
		this.code = code;
	}

	
	
	
	
	
	
	public byte getCode()
	{
		return this.code;
	}

	
	
	
	
	
	
	public byte getTableCode()
	{
		// Example: code 6 gives errorOrder[6] = 1 and errorCodes[1] = 0x2A.
		return ErrorCodeTable.errorCodes[ErrorCodeTable.errorOrder[this.code]];
	}

	
	
	
	
	
	
	
	
	
	public static byte lookupCode(int index)
	{
		return ErrorCodeTable.errorCodes[ErrorCodeTable.errorOrder[index]];
	}

	
	
	
	
	
	public char[] getMessageChars()
	{
		
		byte index = ErrorCodeTable.errorOrder[this.code];
		return ErrorCodeTable.errorMessages[index];
	}

	
	
	
	
	
	public String getMessage()
	{
		return new String(getMessageChars());
	}

	
	
	
	

	
	
	
	
	
	
	
	public static ErrorCode fromCode(byte code)
	{
		// Example: raw 0x2A is at position 1 and errorIndexes[1] = 6, so the result holds 6 and
		// its message is "#N/A".
		byte index = ErrorCodeTable.errorIndexes[ErrorCode.indexOf(code)];
		return new ErrorCode(index); 
	}

	
	
	
	
	
	
	public static char[] getMessageChars(byte code)
	{
		try {
			byte index = ErrorCode.indexOf(code);
			return ErrorCodeTable.errorMessages[index];
		} catch (Exception e) {
			return ErrorCodeTable.errorMessages[ErrorCodeTable.NA_CODE];
		}
	}

	
	
	
	
	
	
	public static byte indexOf(byte code)
	{
		byte length = (byte) ErrorCodeTable.errorCodes.length;
		for (byte i = 0; i < length; i++)
			if (code == ErrorCodeTable.errorCodes[i])
				return i;

		// An unknown raw code yields position 0, so it is treated like the first entry of
		// errorCodes.
		return 0;
	}

	
	
	

	
	
	
	
	
	
	
	public static byte toTableCode(byte code)
	{
		try {
			return ErrorCodeTable.errorIndexes[ErrorCode.indexOf(code)];
		} catch (Exception e) {
			return ErrorCodeTable.DIV0_CODE;
		}
	}

	
	
	
	
	
	
	
	public static ErrorCode parse(char[] buffer)
	{
		int index = ErrorCode.matchAt(buffer, 0);
		// A prefix match is rejected: "#N/A!" matches "#N/A" at position 1, but its length 5
		// differs from 4, so null is returned.
		if (index == -1 || buffer.length != ErrorCodeTable.errorMessages[index].length)
			return null;
		else
			return fromCode(ErrorCodeTable.errorCodes[index]);
	}

	
	
	
	
	
	
	
	public static ErrorCode parse(String text)
	{
		return parse(text.toCharArray());
	}

	
	
	
	
	
	
	
	
	
	public static final byte convert(byte code)
	{
		byte index = ErrorCode.indexOf(code);
		return ErrorCodeTable.errorIndexes[index];
	}

	
	
	
	
	
	
	/**
	 * Compares upper-cased buffer characters from offset against each message in turn and returns
	 * only when a comparison reads past an array end: the message's position if all its characters
	 * matched, otherwise -1. Example "#n/a": "#DIV/0!" stops at its second character, then "#N/A"
	 * matches fully and the read past its end returns 1.
	 */
	public static int matchAt(char[] buffer, int offset)
	{
		try {
			int length = ErrorCodeTable.errorMessages.length;
			for (int i = 0, j = 0; i < length; i++) {
				try {
					while (ErrorCodeTable.errorMessages[i][j] == Character.toUpperCase(buffer[offset
							+ j]))
						j++;
				} catch (ArrayIndexOutOfBoundsException aioobex) {
					if (j == ErrorCodeTable.errorMessages[i].length)
						return i;
					else
						return -1;
				}
			}
		} catch (ArrayIndexOutOfBoundsException aioobex) {
		}

		return -1;
	}

	
	
	
	
	
	
	
	public boolean equals(Object obj)
	{
		return (obj instanceof ErrorCode && this.code == ((ErrorCode) obj).code);
	}

	
	
	
	
	
	
	

	
	
	
	
	
	
	
	public int compareTo(Object o)
	{
		if (o instanceof ErrorCode)
			return 0; 
		else
			return 0;
	}
}
