/*
 * Stand-in for the runtime library's LocaleItem: the default item, or the item of a locale whose
 * language is an ISO 639 code. Items of the same name are equal.
 */
package org.colos.ejs.library.utils;

import java.util.Arrays;

public class LocaleItem {
  private static final String DEFAULT = "_default_";
  private final String name;

  private LocaleItem(String name) {
    this.name = name;
  }

  /** The item for "_default_" or a tag such as "es" or "es_ES"; null for anything else */
  public static LocaleItem getLocaleItem(String name) {
    if (DEFAULT.equals(name)) return new LocaleItem(name);
    if (name == null || !Arrays.asList(java.util.Locale.getISOLanguages()).contains(name.split("_")[0])) {
      return null;
    }
    return new LocaleItem(name);
  }

  public boolean isDefaultItem() {
    return DEFAULT.equals(name);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof LocaleItem && ((LocaleItem) other).name.equals(name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }
}
