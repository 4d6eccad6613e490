/*
 * Lets a holder report and replace its document's locale.
 */
package com.tf.cvcalc.base.util;

import java.util.Locale;

public interface LocaleAware
{
   public Locale getDocumentLocale();

   public void setDocumentLocale(Locale locale);

}
