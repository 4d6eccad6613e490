package com.tf.cvcalc.base.format;

/**
 * Number-format patterns for the default locale's currency, in the form of the built-in dollar
 * formats: positive part, then the negative part in red and in parentheses.
 */
public class NumberPatterns {

    private final FormatSymbols symbols = new FormatSymbols();

    public String getCurrencyIntegerPattern() {
        return currencyPattern("#,##0");
    }

    public String getCurrencyDecimalPattern() {
        return currencyPattern("#,##0.00");
    }

    private String currencyPattern(String number) {
        // With a leading "$" the integer pattern is "$"#,##0_);[Red]\("$"#,##0\); with a trailing
        // "€" it is #,##0" €"_);[Red]\(#,##0" €"\).
        String amount = symbols.isCurrencyLeading()
                ? "\"" + symbols.getCurrencySymbol() + "\"" + number
                : number + "\" " + symbols.getCurrencySymbol() + "\"";
        return amount + "_);[Red]\\(" + amount + "\\)";
    }
}
