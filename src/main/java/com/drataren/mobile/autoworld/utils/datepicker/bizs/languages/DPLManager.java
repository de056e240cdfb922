/*
 * Lazily picks one language table for the date picker's titles from the default locale and caches
 * it in a static field for every later call.
 */
package com.drataren.mobile.autoworld.utils.datepicker.bizs.languages;

import java.util.Locale;

public abstract class DPLManager {

  private static DPLManager sLanguage;

  public static DPLManager getInstance() {
    if (sLanguage == null) {
      // Only the language code zh selects CN; any other, such as en or ja, selects EN.
      if (Locale.getDefault().getLanguage().toLowerCase().equals("zh")) {
        sLanguage = new CN();
      } else {
        sLanguage = new EN();
      }
    }
    return sLanguage;
  }

  public abstract String[] titleWeek();

  public abstract String[] titleMonth();

  public abstract String titleBC();

  public abstract String titleEnsure();

}
