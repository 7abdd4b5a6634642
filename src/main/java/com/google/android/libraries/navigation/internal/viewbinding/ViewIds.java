/*
 * Holds view id constants as public static fields; none is final, so any code can reassign them at
 * runtime.
 */
package com.google.android.libraries.navigation.internal.viewbinding;

/**
 * 视图 ID。
 */
public final class ViewIds {
  public static int ID_7F08004F = 2131230799;

  public static int ID_7F080055 = 2131230805;

  public static int ID_7F080059 = 2131230809;

  public static int ID_7F08005A = 2131230810;

  public static int ID_7F080094 = 2131230868;

  public static int ID_7F080095 = 2131230869;

  public static int ID_7F0800D9 = 2131230937;

  public static int ID_7F0800DE = 2131230942;

  public static int ID_7F0800E3 = 2131230947;
}
