/*
 * Holds the integer identifier of a single style resource.
 */
package com.pro.top.pro_ad_flutter;

public final class R$style {
  public static int BwtAdTheme = 2131886373;

  private R$style() {
  }
}
