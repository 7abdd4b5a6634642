/*
 * Trace starts sections only once code sets sectionsEnabled, false by default, to true.
 */
package com.google.android.libraries.navigation.internal.viewbinding;

public final class TraceFlags {
  public static boolean defaultOffFlag = false;

  public static boolean defaultOnFlag = true;

  /** 是否输出跟踪区段。 */
  public static boolean sectionsEnabled = false;
}
