/*
 * Two fixed sets of font family names answer membership queries used in text measurement. The
 * static initializer fills both maps once at class load, with MARKER as a shared placeholder
 * value. isStandardFont and isSpecialFont each test a name against one map. LayoutState.measure
 * uses these answers to choose how bold text is measured.
 */
package com.tf.cvcalc.base.text;

import java.util.HashMap;

public class FontCatalog {

	/**
	 * Only the keys matter: every entry maps to this one shared object, so the maps act as sets.
	 */
	static Object MARKER = new Object();
	private static HashMap standardFonts = new HashMap();
	/**
	 * Filled at class load by the static initializer below, before any query can run.
	 */
	private static HashMap specialFonts;

	static {
		// initialize font catalog
		standardFonts.put("Verdana", MARKER);

		standardFonts.put("Agency FB", MARKER);
		standardFonts.put("Arial", MARKER);
		standardFonts.put("Arial Narrow", MARKER);
		standardFonts.put("Bitstream Vera Sans", MARKER);
		standardFonts.put("Bitstream Vera Serif", MARKER);
		standardFonts.put("Bodoni MT Condensed", MARKER);
		standardFonts.put("Century Schoolbook", MARKER);
		standardFonts.put("Dialog", MARKER);
		standardFonts.put("Garamond", MARKER);
		standardFonts.put("Gill Sans MT", MARKER);
		standardFonts.put("Tw Cen MT Condensed", MARKER);
		standardFonts.put("Tahoma", MARKER);
		standardFonts.put("Rockwell", MARKER);
		standardFonts.put("Perpetua", MARKER);
		standardFonts.put("Rockwell Condensed", MARKER);
		standardFonts.put("Georgia", MARKER);
		standardFonts.put("Perpetua Titling MT", MARKER);
		standardFonts.put("SansSerif", MARKER);
		standardFonts.put("Serif", MARKER);
		standardFonts.put("Times New Roman", MARKER);
		standardFonts.put("Trebuchet MS", MARKER);
		standardFonts.put("Tw Cen MT", MARKER);
		standardFonts.put("Bookman Old Style", MARKER);
		standardFonts.put("Book Antiqua", MARKER);
		standardFonts.put("Calisto MT", MARKER);
		standardFonts.put("Castellar", MARKER);
		standardFonts.put("Goudy Old Style", MARKER);
		standardFonts.put("Lucida Bright", MARKER);
		standardFonts.put("Lucida Sans", MARKER);
		
		
		// Names are stored exactly as written, and a name put twice just overwrites the same key,
		// so it still counts once.
		specialFonts = new HashMap();
		specialFonts.put("Courier New", MARKER);
		specialFonts.put("DialogInput", MARKER);
		specialFonts.put("Vrinda", MARKER);
		specialFonts.put("Script MS Bold", MARKER);
		specialFonts.put("RockWell Extra Bold", MARKER);
		specialFonts.put("Papyrus", MARKER);
		specialFonts.put("OCR A Extended", MARKER);
		specialFonts.put("OCRB", MARKER);
		specialFonts.put("Palace Script MT", MARKER);
		specialFonts.put("MS Reference Sans Serif", MARKER);
		specialFonts.put("Maiandra GD", MARKER);
		specialFonts.put("Lucida Sans Unicode", MARKER);
		specialFonts.put("Microsoft Sans Serif", MARKER);
		specialFonts.put("Lucida Console", MARKER);
		specialFonts.put("Kartika", MARKER);
		specialFonts.put("Imprint MT Shadow", MARKER);
		specialFonts.put("Impact", MARKER);
		specialFonts.put("Bitstream Vera Sans Mono", MARKER);
		specialFonts.put("Rage Italic", MARKER);
		specialFonts.put("RockWell Extra Bold", MARKER);
		specialFonts.put("Script MS Bold", MARKER);
		specialFonts.put("Tw Cen MT Condensed Extra Bold", MARKER);
		specialFonts.put("Lucida Sans Typewriter", MARKER);
		specialFonts.put("Pristina", MARKER);
		specialFonts.put("Rockwell Extra Bold", MARKER);
		specialFonts.put("Script MT Bold", MARKER);
		specialFonts.put("Sylfaen", MARKER);
	}

	/**
	 * Exact, case-sensitive match on the family name, so a name that differs only in letter case,
	 * or a null name, returns false.
	 */
	public static boolean isStandardFont(String name) {
		return standardFonts.containsKey(name);
	}

	/**
	 * LayoutState.measure consults this only after a font has already failed isStandardFont, and a
	 * hit here drops the extra per-character pixel.
	 */
	public static boolean isSpecialFont(String name) {
		return specialFonts.containsKey(name);
	}
}
