/*
 * Turns typed text into a double and, optionally, a number format index. parseInto reads the
 * characters once and copies what Double.valueOf can read into a buffer: digits, '.' for the
 * locale decimal separator, an exponent and a leading sign. Along the way it records currency
 * marks, parentheses, percent signs and grouping separators. It then parses the buffer, negates
 * values in parentheses and, when given a FormatRegistry, calls setFormat to pick a format from
 * those flags. Results stay in fields read through getValue, getFormat and isExplicit. parse and
 * format instead go through one shared default-locale NumberFormat.
 */
package com.tf.cvcalc.base.util;

import com.tf.cvcalc.base.format.FormatRegistry;
import com.tf.cvcalc.base.format.FormatSymbols;
import com.tf.cvcalc.base.format.FormatUtil;
import com.tf.cvcalc.base.format.NumberPatterns;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Parses numbers typed as text, recognizing separators, signs, parentheses,
 * currency symbols, percent signs and exponents.
 */
public class NumberParser {

    /**
     * Set only at the end of a parseInto call that passed every check; starts at zero.
     */
    private double value  = 0;
    /**
     * Chosen by setFormat and left unchanged by any parseInto call made without a registry.
     */
    private short  format = 0;
    private boolean explicit = true;
    /**
     * Supplies the separators and currency symbol for isNumeric and parseInto; parse reads only
     * its decimal separator.
     */
    private FormatSymbols symbols;


    public NumberParser(){
        this.symbols = new FormatSymbols();
    }

    public NumberParser(Locale locale){
        this.symbols = new FormatSymbols(locale);
    }

    /**
     * Calls parseInto without a registry, so on success only the value is stored while format and
     * explicit keep their old values.
     */
    public void validate(char[] chars) throws NumberFormatException {
        this.parseInto(null, chars);
    }

    /**
     * parses double
     */
    public final double parse(String input) throws ParseException {
        // toCharArray returns a new array, so zeroing excess digits below never changes the
        // caller's string.
        char[] chars = input.toCharArray();
        int digitCount = 1;
        boolean isE = false;
        int length = chars.length;
        char DECIMAL_SEPARATOR = symbols.getDecimalSeparator();

        for (int i = 0; i < length; i++) {
            
            char c = chars[i];
            // Any other character throws a ParseException whose error offset is that character's
            // index.
            if ( !Character.isDigit(c) ) {
                if(c != DECIMAL_SEPARATOR && c != '+' && c != '-'){
                    throw new ParseException("", i);
                }
            }
            else if( FormatUtil.isDigit(c) ){
                if ( !isE ) {
                    // digitCount starts at 1 and counts from the first nonzero digit, so the
                    // sixteenth and later significant mantissa digits are zeroed.
                    if ( digitCount > 15 ) {
                        // For example, "12345678901234567" becomes "12345678901234500" before it
                        // is parsed.
                        chars[i] = '0';
                    }
                    
                    if ( digitCount > 1 || c != '0' ) {
                        digitCount++;
                    }
                }
            }
            else if (c == 'e' || c == 'E') {
                isE = true;
            }
        }
        // Parsing uses the default-locale NumberFormat, while the check above uses the separator
        // from symbols, so that separator is written as the NumberFormat's own.
        String s = new String(chars).replace(DECIMAL_SEPARATOR, ((DecimalFormat) numberFormat).getDecimalFormatSymbols().getDecimalSeparator());
        // NumberFormat.parse reads as much of the start of the text as it can and throws
        // ParseException only when no number can be read at the start.
        return numberFormat.parse(s).doubleValue();
    }
    
    /**
     * Accepts the same characters parse lets through, using this parser's decimal separator, so
     * 'e' and grouping separators count as not numeric.
     */
    public final boolean isNumeric(char c) {
        return Character.isDigit(c) || c == symbols.getDecimalSeparator() || c == '+' || c == '-';
    }
    
    /**
     * One instance, created when the class loads and shared by parse and format across all parsers
     * regardless of the locale given to a constructor.
     */
    private final static NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
    
    public final static String format(double value) {
        return numberFormat.format(value);
    }

    /**
     * Every rule broken ends in NumberFormatException, and in that case no field changes. Currency
     * marks, parentheses, spaces and '%' are consumed without being copied and are only recorded
     * in the locals below.
     */
    public void parseInto(FormatRegistry formats, char[] input) throws NumberFormatException {
        try {
            int start = 0;
            // The buffer can never outgrow the input, because each copied character uses up at
            // least one input character.
            char[] buffer = new char[input.length];
            int index = 0;
            // Index in input where the currency mark begins, or -1 when none was seen.
            int dollarStart = -1;
            // 0 before '(', 1 inside, 2 after the closing ')'; an unclosed '(' fails after the
            // loop.
            int parenLevel = 0;
            int signLevel = 0;
            // Buffer length at the moment '%' was read, or -1; the check after the loop allows
            // only a leading or trailing percent.
            int perSign = -1;
            boolean isPercent = false;
            boolean hasDecimalChar = false;
            boolean hasCommaChar = false;
            boolean e = false;
            int digitCount = 1;
            
            while (start < input.length) {

                // Every test below uses the character after CharUtil.toHalfWidth, and that
                // converted character is the one that gets copied.
                char c = CharUtil.toHalfWidth(input[start]);
                
                if( FormatUtil.isDigit(c) ) {
                    if (parenLevel == 2) {
                        throw new NumberFormatException();
                    }
                    // Significant mantissa digits beyond fifteen become zeros; leading zeros are not
                    // counted and exponent digits are kept.
                    if ( !e && digitCount > 15 ) {
                        c = '0';
                    }
                    buffer[index] = c;
                    index++;
                    if ( digitCount > 1 || c != '0' ) {
                        digitCount++;
                    }
                    start++;
                    continue;    
                }
                else if (c == symbols.getDecimalSeparator()) {
                    if (hasDecimalChar) {
                        throw new NumberFormatException();
                    }
                    hasDecimalChar= true;
                    buffer[index] = '.';
                    index++;
                    start++;
                }
                else if (c == symbols.getGroupingSeparator()) {
                    
                    hasCommaChar = true;
                    
                    start++;
                    
                    // The number so far must start with a nonzero digit and have no decimal
                    // separator, so ",123", "0,123" and "1.5,123" fail.
                    if ( !this.hasLeadingDigit(buffer, index) || hasDecimalChar ) {
                        throw new NumberFormatException();
                    }
                    
                    // The three characters after each grouping separator must be digits and are
                    // copied directly, so "1,234" buffers as "1234". Reading past the end of the
                    // input throws, and the outer catch turns that into NumberFormatException.
                    for (int j=0; j<3; j++) {
                        char h = CharUtil.toHalfWidth(input[start]);
                        
                        if( !FormatUtil.isDigit(h) ) {
                            throw new NumberFormatException();
                        }
    
                        buffer[index] = h;
                        index++;                    
                        start++;
                    }
                }
                else if (c == '$') {                
                    // Allowed only while the buffer is still empty, so a '$' may follow spaces or
                    // '(' but not a sign or a digit, and only one mark is allowed.
                    if (dollarStart != -1 || index != 0) {
                        throw new NumberFormatException();
                    }
                    dollarStart = start;
                    start++;
                }
            
                else if (c == '\\') {
                    // A backslash is taken as a currency mark under the same rule as '$'.
                    if (dollarStart != -1 || index != 0) {
                        throw new NumberFormatException();
                    }
                    dollarStart = start;
                    start++;
                }
                else if (this.matchesCurrency(input, start) && this.symbols.isCurrencyLeading()) {
                    if (dollarStart != -1 || index != 0) {
                        throw new NumberFormatException();
                    }
                    dollarStart = start;
                    int currencyLen = this.symbols.getCurrencySymbol().length();
                    
                    // A symbol longer than one character must be followed by exactly one space
                    // before the number goes on.
                    if (currencyLen > 1) {
                        start += currencyLen;
                        if (CharUtil.toHalfWidth(input[start++]) != ' ') {
                            throw new NumberFormatException();
                        }
                    } else {
                        start += currencyLen;
                    }
                }
                else if(c == 'e' || c == 'E'){
                    e = true;
                    // The folded letter is copied, so a trailing 'E' escapes the check after the
                    // loop, which only tests lowercase.
                    buffer[index] = c;
                    index++;
                    start++;
                    
                    // A sign right after the exponent letter is copied here, outside the
                    // single-sign rule below, so "1e-5" reaches Double.valueOf as written.
                    if(start != input.length){
                        char sign = CharUtil.toHalfWidth(input[start]);
                        if(sign == '+' || sign == '-'){
                            buffer[index] = sign;
                            start++;
                            index++;
                        }
                    }                                        
                }
                else if (c == '+' || c == '-') {
                    // Allows one sign, and only as the first buffered character: "-5" passes,
                    // while "5-" and "--5" fail.
                    if (signLevel == 1 || index> 0) {
                        throw new NumberFormatException();
                    }
                    signLevel = 1;
                    buffer[index] = c;
                    index++;
                    start++;
                }
                else if (c == '(') {
                    // '(' must come before any buffered character or sign, and only once.
                    if (index > 0 || signLevel != 0 || parenLevel != 0) {
                        throw new NumberFormatException();
                    }
                    parenLevel++;
                    start++;
                }
                else if (c == ')') {
                    // ')' must close an open '(' and may be followed only by spaces; it ends the
                    // scan.
                    int nextNonSpace = FormatUtil.indexOfNonSpace(input, start+1);
                    if (parenLevel != 1 || nextNonSpace != -1) {
                        throw new NumberFormatException();
                    }
                    parenLevel++;
                    start = input.length;
                }            
                else if (c == ' ') {
                    // Spaces before the number are skipped.
                    if (index == 0) {
                        start = FormatUtil.indexOfNonSpace(input, start + 1);
                    }
                    else if (this.symbols.isCurrencyLeading()) {
                        // With a leading currency symbol, only trailing spaces may follow the
                        // number.
                        int pos = FormatUtil.indexOfNonSpace(input, start+1);
                        if (pos != -1) {
                            throw new NumberFormatException();
                        }
                        start = input.length;
                    }
                    else {
                        // Otherwise exactly one space and then the currency symbol may follow the
                        // number; with two spaces start no longer equals pos0, so the input fails.
                        int pos0 = FormatUtil.indexOfNonSpace(input, start+1);
                        if (pos0 != -1) {
                            start++;
                            if (start == pos0 && this.matchesCurrency(input, pos0)) {
                                dollarStart = pos0;
                                start += this.symbols.getCurrencySymbol().length();
                            }
                            else {
                                throw new NumberFormatException();
                            }
                        }
                        else {
                            start = input.length;
                        }
                    }
                }
                else if (c == '%') {
                    // Only one '%' is allowed; where it may stand is checked after the loop.
                    if (perSign != -1) {
                        throw new NumberFormatException();
                    }
                    perSign = index;
                    start++;
                }
                else {
                    // Any other character rejects the input.
                    throw new NumberFormatException();
                }
            }

            // A lone "e" has index 1, skips this check, and is rejected by Double.valueOf instead.
            if(index-1 > 0 && buffer[index-1] == 'e'){
                throw new NumberFormatException();
            }
            
            // An empty buffer, such as from "$" or "%" alone, or a lone sign, makes Double.valueOf
            // throw NumberFormatException.
            double value = Double.valueOf( new String(buffer, 0, index) ).doubleValue();

            // Rejects input such as "1e400", which overflows to infinity.
            if( Double.isInfinite(value) || Double.isNaN(value) ){
                throw new NumberFormatException();
            }
            
            
            // An unclosed '(' fails, and a closed pair negates the value, so "(12)" gives -12.
            if(parenLevel == 1){
                throw new NumberFormatException();
            }
            else if(parenLevel == 2){
                value *= -1;
            }
            
            // "%5", "-%5" and "5%" pass. "5%0" fails because perSign 1 is not index 2 and
            // buffer[0] is '5'. The value itself is not scaled; isPercent only steers setFormat.
            if (perSign == 0 || (perSign == 1 && (buffer[0] == '-' || buffer[0] == '+')) || perSign == index) {
                isPercent = true;
            }
            else if (perSign != -1) {
                throw new NumberFormatException();
            }

            // Without a registry no format is chosen, so format and explicit keep their earlier
            // values.
            if(formats != null){
                setFormat(formats, input, dollarStart, parenLevel, isPercent, hasDecimalChar, hasCommaChar, e);
            }
            this.value = value;
        }
        catch (NumberFormatException e) {
            throw e;
        }
        catch (Exception e) {
            throw new NumberFormatException();
        }
    }
    
    /**
     * Takes the first digit found by indexOfDigit and requires it to be nonzero, so "12" passes
     * while "0" and "-0" fail; an empty buffer fails at once.
     */
    private boolean hasLeadingDigit(char[] chars, int length) {
        if (length == 0) {
            return false;
        }
        int idx = this.indexOfDigit(chars, length);
        if (idx != -1 && chars[idx] != '0') {
            return true;
        }
        return false;
    }

    /**
     * Returns the index of the first Character.isDigit match from 0 up to and including end, or
     * -1.
     */
    private int indexOfDigit(char[] chars, int end) {
        for (int i = 0; i <= end; i++) {
            if (Character.isDigit(chars[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares the currency symbol one character at a time from start; returns false when the
     * input ends first or any character differs.
     */
    private boolean matchesCurrency(char[] chars, int start) {
        String currency = this.symbols.getCurrencySymbol();
        int len = currency.length();
        for (int i = 0; i < len; i++) {
            if (start >= chars.length) {
                return false;
            }
            if (chars[start] != currency.charAt(i)) {
                return false;
            }
            start++;
        }
        return true;
    }

    /**
     * inspects input and sets the format index
     * 
     * @param formats
     * 
     * @param input
     *            input characterrs
     * 
     * @param dollarStart
     *            index of the currency mark, or -1
     * 
     * @param parenLevel
     *            indicates whether the number was in parenthesis
     * 
     * @param hasPercent
     *            indicates whether the input had a '%' char
     * 
     * @param hasDecimalChar
     *            indicates whether the input had a decimal character
     * 
     * @param hasCommaChar
     *            indicates whether the input had one or more thousand separators
     * 
     * @throws NumberFormatException
     */
    private void setFormat(FormatRegistry formats, char[] input, int dollarStart, int parenLevel, boolean hasPercent, boolean hasDecimalChar, boolean hasCommaChar, boolean isE)
            throws NumberFormatException {

        // An exponent takes precedence over every other flag. Fixed indexes are used directly,
        // while currency formats are looked up in the registry by pattern string.
        if(isE){
            format = 11;
        }
        else if (hasPercent) {
            // Percent together with any currency mark is refused.
            if (dollarStart != -1) {
                throw new NumberFormatException();
            }
            if (hasDecimalChar) {
                format = 10;
            } else {
                format = 9;
            }
        } else {

            if (dollarStart != -1) {
                // dollarStart also holds the position of a '\\' mark, which falls through to the
                // locale currency check and throws unless that symbol starts with '\\'.
                if (CharUtil.toHalfWidth(input[dollarStart]) == '$') {
                    if (hasDecimalChar) {
                        // The two patterns differ only in the two decimal places; the registry
                        // maps each one to its index.
                        format = formats.getFormatIndex("\\$#,##0.00_);[Red]\\(\\$#,##0.00\\)");
                    } else {
                        format = formats.getFormatIndex("\\$#,##0_);[Red]\\(\\$#,##0\\)");
                    }
                } else if (this.matchesCurrency(input, dollarStart)) {
                    // The currency patterns come from NumberPatterns, chosen by whether a decimal
                    // separator was typed.
                    NumberPatterns patterns = new NumberPatterns();
                    String pattern = hasDecimalChar ? patterns.getCurrencyDecimalPattern() : patterns.getCurrencyIntegerPattern();
                    format = formats.getFormatIndex(pattern);
                } else {
                    throw new NumberFormatException();
                }
            } else {
                // Without grouping separators the index is 0 whether or not decimals were typed.
                if (hasCommaChar) {
                    if (hasDecimalChar) {
                        format = 4;
                    } else {
                        format = 3;
                    }
                } else {
                    format = 0;
                }
            }
        }

        // Ignores percent and exponent: "(5)", "$5" and "1,000" set it, while "5%" and "1e3" clear
        // it.
        explicit = (parenLevel == 2) || dollarStart != -1 || hasCommaChar;
    }

    public boolean isExplicit() {
        return explicit;
    }

    public double getValue() {
        return this.value;
    }

    /**
     * Zero until a parseInto call that was given a registry succeeds.
     */
    public short getFormat() {
        return this.format;
    }
}
