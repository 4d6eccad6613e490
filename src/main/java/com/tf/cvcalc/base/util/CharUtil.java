/*
 * Static helpers for searching, comparing and parsing char arrays in which full-width ASCII forms
 * count as their half-width equivalents. Each method routes chars through toHalfWidth before
 * testing them, so callers can pass mixed-width input directly.
 */
package com.tf.cvcalc.base.util;

/**
 * Char helpers that fold full-width forms (U+FF01..U+FF5E) to half-width before comparing or
 * parsing.
 */
public class CharUtil {

  /**
   * Distance from a full-width form to its ASCII twin: 0xff21 minus 0xfee0 gives 0x41, 'A'.
   */
  public static final int FULLWIDTH_OFFSET = 0xfee0;

  public static final char[] toHalfWidthChars(String str) {
    char[] res = str.toCharArray();

    for (int i = 0; i < res.length; i++) {
      res[i] = toHalfWidth(res[i]);
    }

    return res;
  }

  public static final char toHalfWidth(char c) {
    if ((c >= 0xff01) && (c <= 0xff5e)) {
      return (char) (c - FULLWIDTH_OFFSET);
    } else {
      return c;
    }
  }

  /**
   * Reading past the end of cs throws inside the try and yields false, so a match that would run
   * off the array counts as a mismatch.
   */
  public static final boolean regionMatches(char[] cs, int pos, String str) {
    int len = str.length();

    try {
      for (int i = 0; i < len; i++) {
        if (toHalfWidth(cs[pos + i]) != toHalfWidth(str.charAt(i))) {
          return false;
        }
      }

      return true;
    } catch (Exception e) {
      /* array index out of bounds */
      return false;
    }
  }

  public static final boolean regionMatchesIgnoreCase(char[] cs, int pos, String str) {
    int len = str.length();

    try {
      for (int i = 0; i < len; i++) {
        if (Character.toUpperCase(toHalfWidth(cs[pos + i])) != Character
            .toUpperCase(
            toHalfWidth(str
            .charAt(i)))) {
          return false;
        }
      }

      return true;
    } catch (Exception e) {
      /* array index out of bounds */
      return false;
    }
  }

  /**
   * Only c1 is folded; c2 is compared as given, so it must already be half-width.
   */
  public static final boolean equalsHalfWidth(char c1, char c2) {
    return toHalfWidth(c1) == c2;
  }

  /**
   * Folds c1 to half-width and then to upper case, for ASCII letters only; c2 is compared as
   * given, so pass it in upper case.
   */
  public static final boolean equalsIgnoreCase(char c1, char c2) {
    char cH1 = toHalfWidth(c1);

    if ((cH1 >= 'a') && (cH1 <= 'z')) {
      cH1 -= 'a' - 'A';
    }

    return cH1 == c2;
  }

  public static final int indexOf(char[] cs, int from, char c) {
    int length = cs.length;

    for (int i = from; i < length; i++) {
      if (equalsHalfWidth(cs[i], c)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Returns cs.length rather than -1 when every char from from on equals c.
   */
  public static final int indexOfOther(char[] cs, int from, char c) {
    int length = cs.length;

    for (int i = from; i < length; i++) {
      if (!equalsHalfWidth(cs[i], c)) {
        return i;
      }
    }

    return cs.length;
  }

  /**
   * Scans down from limit to 0, so limit must be a valid index of cs.
   */
  public static final int lastIndexOf(char[] cs, int limit, char c) {
    int min = 0;

    for (int i = limit; i >= min; i--) {
      if (equalsHalfWidth(cs[i], c)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Full-width digits parse too, so the chars '１','２' give 12. Chars that Integer.parseInt rejects
   * make it throw NumberFormatException, and from + len past the end throws before that.
   */
  public static final int parseIntAt(char[] cs, int from, int len) {
    char[] test = new char[len];

    for (int i = 0; i < len; i++) {
      test[i] = toHalfWidth(cs[i + from]);
    }

    return Integer.parseInt(new String(test));
  }

  public static final boolean isDigit(char c) {
    char c2 = toHalfWidth(c);

    return (c2 >= '0') && (c2 <= '9');
  }

  public static final boolean isAsciiLetter(char c) {
    char c2 = toHalfWidth(c);

    return ((c2 >= 'a') && (c2 <= 'z')) || ((c2 >= 'A') && (c2 <= 'Z'));
  }

  /**
   * Returns cs.length when no non-digit follows, while lastIndexOfNonDigit returns -1 when none
   * precedes.
   */
  public static final int indexOfNonDigit(char[] cs, int from) {
    for (int i = from; i < cs.length; i++) {
      char c = toHalfWidth(cs[i]);

      if ((c < '0') || (c > '9')) {
        return i;
      }
    }

    return cs.length;
  }

  public static final int lastIndexOfNonDigit(char[] cs, int from) {
    for (int i = from; i >= 0; i--) {
      char c = toHalfWidth(cs[i]);

      if ((c < '0') || (c > '9')) {
        return i;
      }
    }

    return -1;
  }
}
