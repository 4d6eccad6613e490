package com.tf.cvcalc.base.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * The separators and currency symbol of one locale, as typed numbers use them.
 */
public class FormatSymbols {

    private final DecimalFormatSymbols symbols;
    private final boolean currencyLeading;

    /**
     * The default locale is read once here; later changes to the default do not reach this object.
     */
    public FormatSymbols() {
        this(Locale.getDefault());
    }

    public FormatSymbols(Locale locale) {
        symbols = DecimalFormatSymbols.getInstance(locale);
        // The locale's currency format has a prefix only when the symbol goes before the number.
        currencyLeading = ((DecimalFormat) NumberFormat.getCurrencyInstance(locale)).getPositivePrefix().length() > 0;
    }

    public char getDecimalSeparator() {
        return symbols.getDecimalSeparator();
    }

    public char getGroupingSeparator() {
        return symbols.getGroupingSeparator();
    }

    public String getCurrencySymbol() {
        return symbols.getCurrencySymbol();
    }

    public boolean isCurrencyLeading() {
        return currencyLeading;
    }
}
