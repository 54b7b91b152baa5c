/*
 * Integer layout identifiers; the splash activity sets its content view from
 * activity_bwt_splash_ad.
 */
package com.pro.top.pro_ad_flutter;

public final class R$layout {
  public static int activity_bwt_splash_ad = 2131427359;

  public static int unifiedlayout = 2131427968;

  private R$layout() {
  }
}
