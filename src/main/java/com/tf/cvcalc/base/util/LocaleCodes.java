/*
 * Maps a Locale to a short code by testing the language, and for some entries the country, in a
 * fixed order. The first match wins, and anything unmatched gives "EN".
 */
package com.tf.cvcalc.base.util;

import java.util.Locale;

/**
 * Maps a locale to a short locale code.
 */
public class LocaleCodes
{
   /** get the code of a specific locale
    *
    * @param  locale
    * @return the code of the specified locale
    */
   public static String getLocaleCode(Locale locale)
   {
      // Korean, Japanese, Italian and several other languages match on language alone, so any
      // country, e.g. ja_US, gives the same code.
      if (locale.getLanguage().equals(Locale.KOREAN.getLanguage()))
      {
         return "ko";
      }
      else if (locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())
            && locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()))
      {
         // Both Chinese entries need the exact country, so zh_SG matches neither and falls through
         // to "EN".
         return "zh_CN";
      }
      else if (locale.getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage())
            && locale.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry()))
      {
         return "zh_TW";
      }
      else if (locale.getLanguage().equals(Locale.JAPANESE.getLanguage()))
      {
         return "ja";
      }
      else if (locale.getLanguage().equals("pt") && locale.getCountry().equals("BR"))
      {
         // Portuguese outside Brazil has no entry and falls through to "EN".
         return "pt_BR";
      }
      else if (locale.getLanguage().equals(Locale.ITALY.getLanguage()))
      {
         return "it";
      }
      else if (locale.getLanguage().equals("tr"))
      {
         return "tr";
      }
      else if (locale.getLanguage().equals("en") && locale.getCountry().equals("GB"))
      {
         // English matches only with GB or AU, giving the lower-case "uk" and "au"; en_US reaches
         // the upper-case default.
         return "uk";
      }
      else if (locale.getLanguage().equals("en") && locale.getCountry().equals("AU"))
      {
         return "au";
      }
      else if (locale.getLanguage().equals("pl"))
      {
         return "pl";
      }
      else if (locale.getLanguage().equals("is"))
      {
         return "is";
      }
      else if (locale.getLanguage().equals("es") && locale.getCountry().equals("MX"))
      {
         // Tested before the plain Spanish entry, which would otherwise return "es" for es_MX.
         return "es_MX";
      }
      else if (locale.getLanguage().equals("es"))
      {
         return "es";
      }
      else if (locale.getLanguage().equals("fr"))
      {
         return "fr";
      }
      else if ((locale.getLanguage().equals("iw") || locale.getLanguage().equals("he"))
            && locale.getCountry().equals("IL"))
      {
         // Either Hebrew language code is accepted, but only with country IL.
         return "iw_IL";
      }
      else if (locale.getLanguage().equals("ar") && locale.getCountry().equals("SA"))
      {
         return "ar_SA";
      }
      else if (locale.getLanguage().equals("de"))
      {
         return "de";
      }

      // English is default.
      return "EN";
   }
}
