/*
 * Integer view identifiers; the splash activity finds its container, background, logo and
 * bottom-bar views through four of them.
 */
package com.pro.top.pro_ad_flutter;

public final class R$id {
  public static int flContainer = 2131231135;

  public static int ivBackground = 2131231257;

  public static int ivLogo = 2131231260;

  public static int llBottom = 2131232072;

  public static int unified_container = 2131233095;

  public static int unified_container_img = 2131233096;

  private R$id() {
  }
}
