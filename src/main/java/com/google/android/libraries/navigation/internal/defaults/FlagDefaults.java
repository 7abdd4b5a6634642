package com.google.android.libraries.navigation.internal.defaults;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableListMultimap;

/**
 * Holds the table of flags consulted by the flag gate.
 */
public final class FlagDefaults {
  /** Lazily supplies the table, which is built empty. */
  public static final Supplier<ImmutableListMultimap<String, String>> defaultFlags =
      Suppliers.memoize(FlagDefaults::createDefaultFlags);

  static ImmutableListMultimap<String, String> createDefaultFlags() {
    ImmutableListMultimap.Builder<String, String> builder = new ImmutableListMultimap.Builder<>();
    return builder.build();
  }
}
