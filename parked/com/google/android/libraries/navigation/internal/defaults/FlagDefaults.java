package com.google.android.libraries.navigation.internal.defaults;

import com.google.android.libraries.navigation.internal.aav.fb_2;
import com.google.android.libraries.navigation.internal.base.Supplier;
import com.google.android.libraries.navigation.internal.base.Suppliers;

/**
 * Holds the table of flags consulted by the flag gate.
 */
public final class FlagDefaults {
  /** Lazily supplies the table, which is built empty. */
  public static final Supplier<fb_2<String, String>> defaultFlags =
      Suppliers.a(FlagDefaults::createDefaultFlags);

  static fb_2<String, String> createDefaultFlags() {
    fb_2.a_2<String, String> builder = new fb_2.a_2<>();
    return (fb_2<String, String>) builder.a();
  }
}
