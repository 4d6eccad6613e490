package com.tf.cvcalc.base.text;

import com.tf.cvcalc.base.format.CellFormat;

import java.awt.FontMetrics;

/**
 * ScientificRunLayout laying out text segments and shortening numbers
 * that do not fit by applying scientific notation.
 */
class ScientificRunLayout extends LayoutState {
    private final TextLayout layout;
    
    private ScientificRunLayout(final TextLayout layout) {
        super(layout, null);
        this.layout = layout;
    };

    ScientificRunLayout(TextLayout layout, LayoutTag tag) {
        this(layout);
    }

    protected void emit(CellFormat fontAttributes, 
                        FontMetrics fontMetrics, int startOffset, int endOffset) {
        this.metrics = fontMetrics;
        this.format = fontAttributes;
        
        try {
            // Every run starts a new pending range at startOffset; position then moves over the
            // text, and savedPosition marks where the range not yet emitted begins.
            savedPosition = startOffset;
            for (position = savedPosition; position < endOffset; position++) {
                // 0xFFFF marks an escape, '\n' ends a line and a space ends a word; any other
                // character extends the current word.
                switch (TextLayout.getChars(layout)[position]) {
                case 0xFFFF:
                    handleEscape();
                    continue;
                case '\n':
                    finish();
                    continue;
                case ' ':
                    enterDone();
                    continue;
                default:
                    enterBusy();
                }
            }
            // Text left over at the end of the run is emitted here, so the last word is kept even
            // when it has no space or newline after it.
            if (savedPosition != position) {
                exitState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void flushPending() {
        // The length is cast to short, so a run longer than Short.MAX_VALUE characters wraps to a
        // negative length.
        final short length = (short)(position - savedPosition);
        final float width = measure(savedPosition, length);
        TextLayout.currentSegmentOf(layout).addItem((short)savedPosition, length, width);
        savedPosition = position;
    }

    protected final void beginPending() {
        int length = position - savedPosition;
        float width = measure(savedPosition, length);
        
        // Only a continuation layout may be shortened; in every other case the word is added with
        // its measured width unchanged.
        if (TextLayout.isContinuation(layout)) {
            try {
                // The rewrite happens only when the word is wider than the available width
                // reported by getWrapWidth.
                if (TextLayout.getWrapWidth(layout) - width < 0) {
                    // Shortening is limited to paragraphs whose base offset is 1, 33 or 17; all
                    // other paragraphs keep their full text.
                    if ((layout.paragraph.getBaseOffset() == 1) || 
                         (layout.paragraph.getBaseOffset() == 33) || 
                         (layout.paragraph.getBaseOffset() == 17)) {
                        String valueString = toScientific(new String(layout.paragraph.getChars()).substring(savedPosition).toCharArray());
                        
                        char[] chars = valueString.toCharArray();
                        int ePos = valueString.indexOf("E");
                        int widthOfNumber = TextLayout.getWrapWidth(layout);
                        String result = null;
                        if (ePos > -1) {
                            // The exponent suffix must stay visible, so its width is taken from
                            // the budget before the mantissa digits are fitted.
                            widthOfNumber -= metrics.charsWidth(chars, ePos, valueString.length() - ePos);
                            int startIndex = findBreakIndex(chars, Double.parseDouble(valueString.substring(0, ePos)), widthOfNumber);
                            if (chars[0] == '-') {
                                // The minus sign takes one of the fitted characters.
                                startIndex--;
                            }
                            result = roundToDigits(valueString.substring(0, ePos), startIndex);
                            result += valueString.substring(ePos, valueString.length());
                        } else {
                            double src = Double.parseDouble(valueString);
                            int startIndex = findBreakIndex(chars, src, widthOfNumber);    
                            int dotIndex = valueString.indexOf(".");
                            // If the break falls before the decimal point, the integer part alone
                            // does not fit, so the integer part is switched to scientific form.
                            if (startIndex < dotIndex) {
                                String tmp = toScientific(valueString.substring(0, dotIndex).toCharArray());
                                chars = tmp.toCharArray();
                                ePos = tmp.indexOf("E");
                                widthOfNumber = TextLayout.getWrapWidth(layout) - metrics.charsWidth(chars, ePos, tmp.length() - ePos);
                                startIndex = findBreakIndex(chars, Double.parseDouble(tmp.substring(0, ePos)), widthOfNumber); 
                                if (src < 0) {
                                    // A leading minus sign takes one character of the fitted
                                    // width, so one fewer mantissa digit is kept.
                                    startIndex--;
                                }
                                result = roundToDigits(tmp.substring(0, ePos), startIndex);
                                result += tmp.substring(ePos, tmp.length());
                            } else {
                                int roundingIndex = startIndex - dotIndex + 1;
                                // The integer part without its sign is stored minus one and the
                                // fraction is rounded as "1.xxx". Rounding can carry into the
                                // leading digit, for example 1.96 at two digits gives 2.0, and
                                // adding that leading digit back applies the carry to the integer
                                // part.
                                long truncatedValue = (Math.abs(Long.parseLong(valueString.substring(0, dotIndex))) - 1);
                                valueString = "1." + valueString.substring(dotIndex + 1);
                                valueString = roundToDigits(valueString, roundingIndex);
                                
                                truncatedValue += Integer.parseInt(valueString.substring(0, 1));
                                result = "" + truncatedValue + valueString.substring(1);
                                // The minus sign of a negative source is added back.
                                if (src < 0) {
                                    result = "-" + result;
                                }
                            }
                        }
                        result = normalizeExponent(result);
                        // The paragraph text from the word on is replaced, so length and width
                        // from here on describe the shortened string, not the original.
                        layout.paragraph.setChars((new String(layout.paragraph.getChars(), 0, savedPosition) + result).toCharArray());
                        length = result.length();
                        width = metrics.charsWidth(result.toCharArray(), 0, length);
                    }
                }
            } catch (Exception e) {
            }
        }
        TextLayout.currentSegmentOf(layout).addItem((short)savedPosition, (short)length, width);
        savedPosition = position;
    }

    // Rounds the value to the given number of digits in its text form.
    private String roundToDigits(String value, int digits) {
        double src = Double.parseDouble(value);
        // At least one significant digit is always kept.
        if (digits - 1 <= 0) {
            digits = 1;
        }
        double scaled = Math.pow(10, digits - 1);
        scaled = src * scaled;
        // Rounds half up by scaling: 3.14159 at 3 digits gives 314.159, rounded to 314, then
        // scaled to 3.14.
        scaled = Math.floor(scaled + 0.5);
        double unscale = Math.pow(10, -(digits - 1));
        String rounded = String.valueOf(scaled * unscale);
        
        char[] chars = rounded.toCharArray();
        int dotIndex = rounded.indexOf(".") + 1;
        int subLen = rounded.length() - dotIndex;
        int insertDigitIndex = (rounded.length() - subLen) + digits;
        int nextDigit = digits;
        // Floating-point scaling can leave extra fraction digits, such as 3.1400000000000001, so
        // the text is cut to the requested digit count by hand.
        if (subLen > digits) {
            char[] numbers = new char[insertDigitIndex - 1];
            boolean useNext = false;
            // A 9 at the cut position starts a carry that moves leftward through the 9s and skips
            // the '.'.
            if (chars[insertDigitIndex - 1] == '9') {
                useNext = true;
            }
            for (int i = numbers.length - 1; i >= 0; i--) {
                if (useNext && chars[i] == '9') {
                    numbers[i] = '0';
                } else if (useNext && chars[i] != '.') {
                    numbers[i] = (char)(chars[i] + 1);
                    useNext = false;
                } else {
                    numbers[i] = chars[i];
                }
            }
            return new String(numbers);
        }
        return rounded;
    }
    
    // Strips trailing zeros from the mantissa or from the plain number.
    private String normalizeExponent(String src) {
        int ePos = src.indexOf("E");
        String result = src;
        String exponent = "";
        int exponentValue = 0;
        if (ePos > -1) {
            result = src.substring(0, ePos);
            // The exponent is assumed to be written as "E" plus a sign followed by digits, for
            // example "E+12".
            exponent = src.substring(ePos, ePos + 2);
            String eExponent = src.substring(ePos + 2);
            exponentValue = Integer.parseInt(eExponent);
            int dotIndex = -1;
            if (result.endsWith("0")) {
                char[] srcChars = result.toCharArray();
                int startIndex = srcChars.length - 1;
                for (int i = startIndex; i >= 0; i--) {
                    if (srcChars[i] == '0') {
                        startIndex = i - 1;
                        // Once the '.' has been passed, each further trailing zero stripped from
                        // the integer part moves the exponent one power of ten up.
                        if (dotIndex == 1) {
                            exponentValue += exponent.equals("E-") ? -1 : 1;
                        }
                        continue;
                    } else if (srcChars[i] == '.') {
                        dotIndex = 1;
                        startIndex = i - 1;
                        continue;
                    }
                    break;
                }
                return new String(new StringBuffer(result.substring(0, startIndex + 1)).append(exponent)
                        .append(exponentValue).toString());
            }
            return src;
        }
        
        if (result.endsWith("0")) {
            char[] srcChars = result.toCharArray();
            int startIndex = srcChars.length - 1;
            for (int i = startIndex; i >= 0; i--) {
                if (srcChars[i] == '0') {
                    startIndex = i - 1;
                    continue;
                } else if (srcChars[i] == '.') {
                    startIndex = i - 1;
                }
                break;
            }
            return new String(result.substring(0, startIndex + 1));
        }
        return src;
    }
    
    // Converts the number text into mantissa and exponent form.
    private String toScientific(char[] sourceChars) {
        String valueString = new String(sourceChars);
        if (valueString.indexOf("E") == -1) {
            if (valueString.indexOf(".") == -1) {
                // A negative integer keeps its minus sign and first digit before the point:
                // "-12345" becomes "-1.2345E+4".
                if (sourceChars[0] == '-') {
                    int startIndex = 2;
                    valueString = new StringBuffer(valueString.substring(0, startIndex)).append('.').
                                                    append(valueString.substring(startIndex)).
                                                    append("E+").append(valueString.length() - startIndex).toString();
                } else {
                    // "12345" becomes "1.2345E+4"; the exponent is the number of digits after the
                    // first one.
                    int startIndex = 1;
                    valueString = new StringBuffer(valueString.substring(0, startIndex)).append('.').
                                                    append(valueString.substring(startIndex)).
                                                    append("E+").append(valueString.length() - startIndex).toString();
                }
            }
        } else {
            double d = Double.parseDouble(valueString);
            // Text already in E form is rebuilt from Double.toString. Its form "d.dddE5" becomes
            // "d.dddE+5": the whole mantissa is kept and an explicit sign is added.
            String sn = Double.toString(d);

            int ePos = sn.indexOf("E");
            if (valueString.indexOf("E-") > -1) {
                valueString = new StringBuffer(sn.substring(0, ePos)).append("E-").
                                                            append(sn.substring(ePos + 2, sn.length())).toString(); 
            } else {
                valueString = new StringBuffer(sn.substring(0, ePos)).append("E+").
                                                            append(sn.substring(ePos + 1, sn.length())).toString();
            }
        }
        
        return valueString;
    }
    
    // Returns the last index whose characters still fit into the given width.
    private int findBreakIndex(char[] chars, double value, int width) {
        int startIndex = 0;
        int endIndex = chars.length;
        // Character widths are subtracted from the first character onward until the budget runs out
        // or the array ends; the returned index is the last character taken before that.
        while ((width -= metrics.charWidth(chars[startIndex])) > 0) {
            startIndex++;
            if (startIndex == endIndex) {
                break;
            }
        }
        return startIndex - 1;
    }
}
