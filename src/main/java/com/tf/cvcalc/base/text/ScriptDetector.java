/*
 * Classifies a single char into writing scripts by inclusive Unicode ranges, and uses that to pick
 * a substitute font name when a font lacks the char's script. getFallbackFont asks FontManager for
 * the font's script support. It then tests the scripts in a fixed order: Korean, Japanese,
 * Simplified Chinese, Traditional Chinese, Arabic, Greek, Hebrew, Cyrillic, Thai. It returns the
 * default font of the first unsupported script that claims the char, or null. The Korean, Japanese
 * and both Chinese tests all accept the shared CJK ranges, so this order decides which locale's
 * font an ideograph gets.
 */
package com.tf.cvcalc.base.text;

import com.tf.common.font.FontScriptSupport;
import com.tf.common.font.FontManager;

import java.util.Locale;

public class ScriptDetector {
  /**
   * Locales passed to FontManager.getDefaultFontName for scripts that java.util.Locale has no
   * ready constant for; only the Greek one also carries a country.
   */
  private static final Locale ARABIC_LOCALE = new Locale("ar", "", "");
  private static final Locale GREEK_LOCALE = new Locale("el", "GR", "");
  private static final Locale HEBREW_LOCALE = new Locale("he", "", "");
  private static final Locale THAI_LOCALE = new Locale("th", "", "");
  private static final Locale RUSSIAN_LOCALE = new Locale("ru", "", "");

  /**
   * Accepts a char in any of eight inclusive ranges; the Korean, Japanese and both Chinese tests
   * build on this one.
   */
  public static boolean isCjk(char ch) {
    int unicodeIndex = codePointOf(ch);

    return ((inRange(unicodeIndex, 0x2e80, 0x2eff)
        || inRange(unicodeIndex, 0x3000, 0x303f)
        || inRange(unicodeIndex, 0x31c0, 0x31ef)
        || inRange(unicodeIndex, 0x3200, 0x32ff)
        || inRange(unicodeIndex, 0x3300, 0x33ff)
        || inRange(unicodeIndex, 0x3400, 0x4dbf)
        || inRange(unicodeIndex, 0x4e00, 0x9fff)
        || inRange(unicodeIndex, 0xfe30, 0xfe4f)));
  }

  public static boolean isKorean(char ch) {
    int unicodeIndex = codePointOf(ch);

    return ((inRange(unicodeIndex, 0x1100, 0x11ff))
        || (inRange(unicodeIndex, 0x3130, 0x318F)) ||
        (inRange(unicodeIndex, 0xAC00, 0xD7AF)) ||
        (isCjk(ch)));
  }

  public static boolean isJapanese(char ch) {
    int unicodeIndex = codePointOf(ch);

    return ((inRange(unicodeIndex, 0x3040, 0x309f))
        || (inRange(unicodeIndex, 0x30a0, 0x30ff))
        || (inRange(unicodeIndex, 0x31f0, 0x31ff)) ||
        (isCjk(ch)));
  }

  /**
   * Simplified and Traditional Chinese share the CJK test, so a char matches both or neither; only
   * the font's support flags tell them apart in getFallbackFont.
   */
  public static boolean isSimplifiedChinese(char ch) {
    return (isCjk(ch));
  }

  public static boolean isTraditionalChinese(char ch) {
    return (isCjk(ch));
  }

  public static boolean isArabic(char ch) {

    return ((inRange(ch, 0x600, 0x6ff)));
  }

  public static boolean isCyrillic(char ch) {

    return ((inRange(ch, 0x400, 0x4ff)));
  }

  public static boolean isArabicRange(char ch) {

    return ((inRange(ch, 0x600, 0x6ff)));
  }

  public static boolean isHebrew(char ch) {

    return ((inRange(ch, 0x590, 0x5ff)));
  }

  public static boolean isThai(char ch) {

    return ((inRange(ch, 0xe00, 0xe7f)));
  }

  /**
   * Both bounds are inclusive: inRange(0x6ff, 0x600, 0x6ff) is true, while inRange(0x700, 0x600,
   * 0x6ff) is false.
   */
  public static boolean inRange(int testNumber, int low, int high) {
    if ((testNumber >= low) && (testNumber <= high)) {
      return true;
    }
    return false;
  }

  /**
   * Formats the char as hex and parses it back, so the result equals the char's numeric value,
   * e.g. 'A' gives 0x41; a surrogate half stays a single UTF-16 unit.
   */
  private static int codePointOf(char ch) {
    int i = (int) ch;
    String test = Integer.toHexString(i);

    return Integer.parseInt(test, 16);
  }

  public static String getFallbackFont(char ch, String fontName) {
    FontScriptSupport fontBlocks = FontManager.getScriptSupport(fontName);

    // A Hangul or CJK char in a font without Korean support returns the Korean default here, even
    // if the font supports Japanese or Chinese.
    if (!fontBlocks.supportsKorean()) {
      if (isKorean(ch)) {
        return FontManager.getDefaultFontName(Locale.KOREA);
      }
    }
    if (!fontBlocks.supportsJapanese()) {
      if (isJapanese(ch)) {
        return FontManager.getDefaultFontName(Locale.JAPAN);
      }
    }
    if (!fontBlocks.supportsSimplifiedChinese()) {
      if (isSimplifiedChinese(ch)) {
        return FontManager.getDefaultFontName(Locale.SIMPLIFIED_CHINESE);
      }
    }
    if (!fontBlocks.supportsTraditionalChinese()) {
      if (isTraditionalChinese(ch)) {
        return FontManager.getDefaultFontName(Locale.TRADITIONAL_CHINESE);
      }
    }
    if (!fontBlocks.supportsArabic()) {
      if (isArabicRange(ch)) {
        return FontManager.getDefaultFontName(ARABIC_LOCALE);
      }
    }
    if (!fontBlocks.supportsGreek()) {
      if (inRange(ch, 0x370, 0x3ff)) {
        return FontManager.getDefaultFontName(GREEK_LOCALE);
      }
    }
    if (!fontBlocks.supportsHebrew()) {
      if (isHebrew(ch)) {
        return FontManager.getDefaultFontName(HEBREW_LOCALE);
      }
    }
    if (!fontBlocks.supportsRussian()) {
      if (isCyrillic(ch)) {
        return FontManager.getDefaultFontName(RUSSIAN_LOCALE);
      }
    }
    if (!fontBlocks.supportsThai()) {
      if (isThai(ch)) {
        return FontManager.getDefaultFontName(THAI_LOCALE);
      }
    }
    return null;
  }

  public static void main(String args[]) {
  }

}
