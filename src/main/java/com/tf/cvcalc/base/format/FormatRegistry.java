package com.tf.cvcalc.base.format;

import com.tf.cvcalc.base.util.ObjectTable;

/**
 * The number-format patterns of a workbook by index; the built-in formats hold fixed indexes
 * 0 to 11, and other patterns are added after them.
 */
public class FormatRegistry extends ObjectTable {

    /**
     * Array position is the format index, so the order must not change: "General" is 0 and
     * "0.00E+00" is 11.
     */
    private static final String[] builtInFormats = {
            "General",
            "0",
            "0.00",
            "#,##0",
            "#,##0.00",
            "\\$#,##0_);\\(\\$#,##0\\)",
            "\\$#,##0_);[Red]\\(\\$#,##0\\)",
            "\\$#,##0.00_);\\(\\$#,##0.00\\)",
            "\\$#,##0.00_);[Red]\\(\\$#,##0.00\\)",
            "0%",
            "0.00%",
            "0.00E+00" };

    public FormatRegistry() {
        for (int i = 0; i < builtInFormats.length; i++) {
            add(builtInFormats[i]);
        }
    }

    /**
     * The index of the pattern, adding it at the end when the registry lacks it.
     */
    public short getFormatIndex(String pattern) {
        return intern(pattern);
    }
}
