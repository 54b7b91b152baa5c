/*
 * Integer resource identifiers for three drawables, read as plain static fields.
 */
package com.pro.top.pro_ad_flutter;

public final class R$drawable {
  public static int bwt_ad_icon_loading = 2131165329;

  public static int bwt_ad_launch_background = 2131165330;

  public static int bwt_ad_loading_anim = 2131165331;

  private R$drawable() {
  }
}
