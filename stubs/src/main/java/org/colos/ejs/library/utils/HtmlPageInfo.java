/*
 * Stand-in for the runtime library's HtmlPageInfo: a description page of a model in one locale. Its
 * title is taken and not kept: nothing here shows it.
 */
package org.colos.ejs.library.utils;

public class HtmlPageInfo {
  private final LocaleItem localeItem;
  private final String link;

  public HtmlPageInfo(LocaleItem localeItem, String title, String link) {
    this.localeItem = localeItem;
    this.link = link;
  }

  public LocaleItem getLocaleItem() {
    return localeItem;
  }

  public String getLink() {
    return link;
  }
}
