package com.tf.cvcalc.base.format;

import com.tf.cvcalc.base.util.CharUtil;

/**
 * Char helpers of the number and fraction parsers, folding full-width forms like CharUtil.
 */
public class FormatUtil extends CharUtil {

    /**
     * The index of the first char at or after from that is not a space, or -1 when only spaces
     * remain.
     */
    public static final int indexOfNonSpace(char[] cs, int from) {
        int index = indexOfOther(cs, from, ' ');
        // indexOfOther gives cs.length when no other char is found; from 0, "  " gives -1 and " a"
        // gives 1.
        return index == cs.length ? -1 : index;
    }
}
