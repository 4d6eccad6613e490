package com.tf.cvcalc.base.util;

import com.tf.common.util.TextUtil;

public class MessageFormatter
{
   private static final String STR_PLACEHOLDER = "%s";
   
   public static String replacePlaceholder(String pattern, String param)
   {
      int index = pattern.indexOf(STR_PLACEHOLDER);
      // A null param leaves the pattern unchanged rather than inserting the text "null".
      if (index==-1 || param == null)
      {
        return pattern;
      }

      String result = pattern;
      while (index != -1)
      {
         // The parameter goes through TextUtil.toDisplayText before it is inserted.
         String head = pattern.substring(0, index) + TextUtil.toDisplayText(param);
         result = head + pattern.substring(index + STR_PLACEHOLDER.length(), pattern
               .length());
         // search again in the replaced text
         pattern = result;

         // The search goes on after the inserted text, so a display text that itself contains
         // "%s" is not replaced again.
         index = pattern.indexOf(STR_PLACEHOLDER, head.length());
      }

      return result;
   }
}
