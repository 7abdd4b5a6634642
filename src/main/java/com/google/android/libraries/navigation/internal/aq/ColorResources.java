/*
 * Exposes color resource ids as int constants, each taken from an R.color entry. The field name is
 * the entry name with its mod_ prefix dropped and snake_case turned into camelCase:
 * mod_google_blue600 becomes googleBlue600 and mod_grey900_with_elevation_1 becomes
 * grey900WithElevation1. Code can then use these names in place of R.color.
 */
package com.google.android.libraries.navigation.internal.aq;

import com.google.android.libraries.navigation.R;

public final class ColorResources {
  /**
   * Names ending in AlphaNN keep the alpha part of the resource name, as blue200Alpha10 does for
   * mod_blue200_alpha10.
   */
  public static final int blue200Alpha10 = R.color.mod_blue200_alpha10;
  public static final int blue300Alpha24 = R.color.mod_blue300_alpha24;
  /**
   * The daynight and night words of the resource names carry over into daynightWhite,
   * nightBlackAlpha20 and nightBlue50.
   */
  public static final int daynightWhite = R.color.mod_daynight_white;
  public static final int googleBlack = R.color.mod_google_black;
  public static final int googleBlue100 = R.color.mod_google_blue100;
  public static final int googleBlue200 = R.color.mod_google_blue200;
  public static final int googleBlue300 = R.color.mod_google_blue300;
  public static final int googleBlue50 = R.color.mod_google_blue50;
  public static final int googleBlue600 = R.color.mod_google_blue600;
  public static final int googleBlue700 = R.color.mod_google_blue700;
  public static final int googleDarkRed600 = R.color.mod_google_dark_red600;
  public static final int googleGreen300 = R.color.mod_google_green300;
  public static final int googleGreen600 = R.color.mod_google_green600;
  public static final int googleGreen900 = R.color.mod_google_green900;
  public static final int googleGrey100 = R.color.mod_google_grey100;
  public static final int googleGrey200 = R.color.mod_google_grey200;
  public static final int googleGrey300 = R.color.mod_google_grey300;
  public static final int googleGrey500 = R.color.mod_google_grey500;
  public static final int googleGrey600 = R.color.mod_google_grey600;
  public static final int googleGrey700 = R.color.mod_google_grey700;
  public static final int googleGrey800 = R.color.mod_google_grey800;
  public static final int googleGrey900 = R.color.mod_google_grey900;
  public static final int googlePink200 = R.color.mod_google_pink200;
  public static final int googlePink700 = R.color.mod_google_pink700;
  public static final int googleRed300 = R.color.mod_google_red300;
  public static final int googleRed400 = R.color.mod_google_red400;
  public static final int googleRed500 = R.color.mod_google_red500;
  public static final int googleRed600 = R.color.mod_google_red600;
  /**
   * googleTransparent follows the same naming as the rest, coming from mod_google_transparent.
   */
  public static final int googleTransparent = R.color.mod_google_transparent;
  public static final int googleWhite = R.color.mod_google_white;
  public static final int grey200Alpha10 = R.color.mod_grey200_alpha10;
  public static final int grey200Alpha30 = R.color.mod_grey200_alpha30;
  public static final int grey50Alpha10 = R.color.mod_grey50_alpha10;
  public static final int grey650 = R.color.mod_grey650;
  public static final int grey650Alpha40 = R.color.mod_grey650_alpha40;
  public static final int grey800Alpha30 = R.color.mod_grey800_alpha30;
  public static final int grey900Alpha14 = R.color.mod_grey900_alpha14;
  /**
   * The trailing _1 of the resource name becomes the final 1 in the field name.
   */
  public static final int grey900WithElevation1 = R.color.mod_grey900_with_elevation_1;
  public static final int grey950 = R.color.mod_grey950;
  public static final int nightBlackAlpha20 = R.color.mod_night_black_alpha20;
  public static final int nightBlue50 = R.color.mod_night_blue50;
}
