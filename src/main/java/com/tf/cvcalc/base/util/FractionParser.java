/*
 * Parses fraction text into a double, accepting the simple form "n/d" and the mixed form "w n/d"
 * with one space between the whole part and the fraction. The input first goes through
 * toHalfWidth. Then findSeparator picks the form from the first space or slash, and each part goes
 * to Long.parseLong. Every failure, including null input, leaves parseFraction as a
 * NumberFormatException.
 */
package com.tf.cvcalc.base.util;

import com.tf.cvcalc.base.format.FormatUtil;

/**
 * Parser to parse half width fraction to double.
 */
public class FractionParser
{
   private double value = 0.0;

   /**
    * Subtracting this from a char in U+FF00..U+FFFF maps full-width forms to ASCII, e.g. the
    * full-width slash U+FF0F becomes '/' (0x2F).
    */
   public static final char FULLWIDTH_OFFSET = (char)0xFEE0;
   
   /**
    * parse half width fraction to double.
    */
   public double parseFraction(char[] chars) throws NumberFormatException
   {
     try {
       chars = toHalfWidth(chars);
       
       // A result of -1 means the text holds neither a space nor a slash, e.g. "12".
       int separator = findSeparator(chars, 0);
       if (separator == -1) {
         throw new NumberFormatException();
       }
  
       // Mixed form "a b/c", for example "1 3/4" gives 1.75; the fraction takes the whole part's
       // sign, so "-1 3/4" gives -1.75.
       if (chars[separator] == ' ')
       {
         long whole = Long.parseLong(new String(chars, 0, separator));
         
         // parse after first space.
         
         separator++;
         int slash = FormatUtil.indexOf(chars, separator, '/');
         if (slash == -1) {
           throw new NumberFormatException();
         }
         
         long numerator = Long.parseLong(new String(chars, separator, slash - separator));
         long denominator = Long.parseLong(new String(chars, slash+1, chars.length - slash - 1));
                 
         // The sign test reads chars[0], so "-0 1/2", whose whole part parses to 0, still gives
         // -0.5.
         return chars[0] == '-' ? whole - (double)numerator / (double)denominator : whole + (double)numerator / (double)denominator;
       }
       else if (chars[separator] == '/')
       {
         long numerator = Long.parseLong(new String(chars, 0, separator));
         long denominator = Long.parseLong(new String(chars, separator+1, chars.length - separator - 1));
         
         // The division is done in double, so a zero denominator gives Infinity or NaN instead of
         // an exception, e.g. "1/0" gives Infinity.
         return (double)numerator / (double)denominator;
       }
       else
       {
         throw new NumberFormatException();
       }
       
     }
     catch (NumberFormatException nfe) {
       throw nfe;
     }
     catch (Exception e) {
       throw new NumberFormatException();
     }
   }
   
   /**
    * find space char or '/' char
    */
   private static int findSeparator(char[] chars, int index)
   {
     try {
       while (true) {
         // Running past the end raises ArrayIndexOutOfBoundsException, which the catch turns into
         // -1.
         char current = chars[index];
         if (current == ' ' || current == '/') {
           break;
         }
         index++;
       }
       return index;
     }
     catch (Exception e) {
       return -1;
     }
   }
   
   
   /**
    * convert full-width char to half-width char.
    */
   private static char[] toHalfWidth(char[] orgChar)
   {
     char[] chars = new char[orgChar.length];
     for (int i=0; i<orgChar.length; i++)
     {
       char c = orgChar[i];
       if (c >= 0xFF00 && c <= 0xFFFF)
       {
         chars[i] = (char)(c - FULLWIDTH_OFFSET);
       }
       else
       {
         chars[i] = orgChar[i];
       }
     }
     
     return chars;
   }
}
