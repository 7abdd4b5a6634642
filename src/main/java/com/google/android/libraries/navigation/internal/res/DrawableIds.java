/*
 * Static int fields that hold Android drawable resource IDs, each named after the hex form of its
 * own value; for example, 2130837527 is 0x7f020017. The fields are not final, so code can reassign
 * them.
 */
package com.google.android.libraries.navigation.internal.res;

/**
 * Android drawable resource IDs.
 */
public final class DrawableIds {

  public static int drawable7f020017 = 2130837527;

  public static int drawable7f020076 = 2130837622;

  public static int drawable7f020077 = 2130837623;

  public static int drawable7f02007b = 2130837627;

  public static int drawable7f0200be = 2130837694;

  public static int drawable7f020121 = 2130837793;

  public static int drawable7f020127 = 2130837799;

  public static int drawable7f02014a = 2130837834;

  public static int drawable7f02016b = 2130837867;

  public static int drawable7f0201a2 = 2130837922;
}
