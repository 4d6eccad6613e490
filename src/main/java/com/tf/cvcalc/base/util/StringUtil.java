package com.tf.cvcalc.base.util;

public class StringUtil {

	/**
	 * Create a string of all items in the array, separated by spaces.
	 */
	public static String join(String[] sarray) {
		// Every item is followed by a space, including the last, and null items appear as "null".
		String retval = "";

		if (sarray != null) {
			if ((sarray.length == 1)
					&& ((sarray[0] == null) || sarray[0].equals(""))) {
				return retval;
			}

			for (int i = 0; i < sarray.length; i++) {
				retval = retval + sarray[i] + " ";
			}
		}

		return retval;
	}

	/**
	 * Strip the path and return the file name only.
	 */
	public static String stripDirectory(String file) {
		String retval = file;

		// A path with no dot is returned unchanged, even if it has directories.
		if ((file == null) || (file.lastIndexOf('.') == -1)) { // no file or is
																// directory
			return retval;
		}

		file = file.replace('\\', '/'); // normalize path separators

		int lastPathSep = file.lastIndexOf('/');

		retval = file.substring(lastPathSep + 1);

		return retval;
	}

	/**
	 * Concatenates two 2-Dimensional arrays. The arrays do not need to be of
	 * the same size, but obviously need to be of arrays of objects of the same
	 * type.
	 */
	public static Object[][] concat(Object[][] array1, Object[][] array2) {
		if ((array1 == null) || (array1.length <= 0)) {
			return array2;
		}

		if ((array2 == null) || (array2.length <= 0)) {
			return array1;
		}

		// Build the resultant array to be of the combined length
		Object[][] resArray = new Object[array1.length + array2.length][];

		// Copy the two arrays
		System.arraycopy(array1, 0, resArray, 0, array1.length);
		System.arraycopy(array2, 0, resArray, array1.length, array2.length);

		// Return the array
		return resArray;
	}

	/**
	 * Returns the alphabetic label for a zero-based index: A, B, ... Z, AA,
	 * AB, ... AZ, BA, ... ZZ, AAA ...
	 */
	public static String columnName(int n) {
		String result = "";

		// Bijective base 26: the -1 makes 26 give "AA" and 701 give "ZZ".
		while (n >= 26) {
			result = "" + (char) ('A' + (n % 26)) + result;

			n = (n / 26) - 1;
		}

		result = "" + (char) ('A' + n) + result;

		return result;
	}

	/**
	 * Returns whether the string is blank, that is, null, empty, or white space.
	 * @param s The string test.
	 * @return whether the string is blank.
	 */
	public static boolean isBlank(String s) {
		boolean result = true;

		if (s != null) {

			if (s.length() == 0) {
				return true;

			} else {
				for (int i = 0; i < s.length(); ++i) {
					char ch = s.charAt(i);

					// Only space, newline and no-break space count as blank here.
					if ((ch != ' ') && (ch != '\n') && (ch != '\n') && (ch != '\u00a0')) {
						return false; // Not white space found
					}
				} // Every character is white space
			}
		} else {
			return true; // NULL is blank
		}

		return result;
	}

}
